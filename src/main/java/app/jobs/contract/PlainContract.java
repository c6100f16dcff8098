/*
 * Empty presenter and view pair, with the view typed on this presenter.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class PlainContract {

    public interface PlainPresenter extends Presenter {

    }

    public interface PlainView extends PresenterView<PlainPresenter> {

    }
}

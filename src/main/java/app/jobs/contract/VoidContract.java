/*
 * Empty presenter and a view typed on it, grouped in one class.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class VoidContract {

    public interface VoidPresenter extends Presenter {

    }

    public interface VoidView extends PresenterView<VoidPresenter> {
    }
}

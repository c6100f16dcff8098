/*
 * Presenter with no methods and a view typed on it, for screens that need only the base MVP types.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class SimpleContract {


    public interface SimplePresenter extends Presenter {

    }

    public interface SimpleView extends PresenterView<SimplePresenter> {
    }
}

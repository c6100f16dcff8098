/*
 * Declares the presenter and view interfaces for the simplified task home. The presenter loads the
 * home data, and the view shows progress, the data, or an error state.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.SimplifyTaskHomeBean;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for the simplified task centre home.
 */
public class SimplifyTaskHomeContract {
    public interface SimplifyTaskHomePresenter extends e.g0.h.common.presenter.Presenter {
        void getNewTaskHome(boolean refresh);
    }

    public interface SimplifyTaskHomeView extends PresenterView<SimplifyTaskHomePresenter> {
        void showSwipeProgress();
        void hideSwipeProgress();
        void updateData(SimplifyTaskHomeBean dataBean);
        void severError();
        void showBadNet();
    }
}

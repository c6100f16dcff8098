/*
 * Declares a presenter with a single query call and a view that shows or hides swipe progress and
 * switches among content, no data and no network layouts.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.NewTaskHomeBean;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for the fast reward task list.
 */
public class FastRewardContract {
    public interface FastRewardPresenter extends e.g0.h.common.presenter.Presenter {
        void queryFastRewardTaskList();
    }

    public interface FastRewardView extends PresenterView<FastRewardPresenter> {
        void hideSwipeProgress();
        void showSwipeProgress();
        void showContentLayout(NewTaskHomeBean fastTaskHomeData);
        void showNoDataLayout();
        void showNoNetLayout();
    }
}

/*
 * Declares the calls between a trial task screen and its presenter: the presenter takes a task
 * base id to receive, and an apply id with an account and password to complete or release, while
 * the view gets one callback for each outcome.
 */
package app.task.ticket;


import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for a trial task: receiving, completing and releasing it.
 */
public class CompleteTaskContract {
    public interface CompleteTaskPresenter extends e.g0.h.common.presenter.Presenter {
        void receiveTask(long taskBaseId);
        void completeTask(long mTaskApplyId, String mAccount, String mPassword);
        void releaseTask(long mTaskApplyId, String mAccount, String mPassword);
    }

    public interface CompleteTaskView extends PresenterView<CompleteTaskPresenter> {
        void receiveSuccess(long taskApplyId);
        void showReceived();
        void showComplete();
        void showExit();
    }
}

package app.task.ticket;

import com.obdatix.customer.task.entity.TaskDetailSecBean;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for loading a task's detail before its page is chosen.
 */
public class TaskBadDetailContract {
    public interface TaskBadDetailPresenter extends e.g0.h.common.presenter.Presenter {
        void getTaskDetail(long taskBaseId);
    }

    public interface TaskBadDetailView extends PresenterView<TaskBadDetailPresenter> {
        void showBad();
        void showTaskDetail(TaskDetailSecBean bean);
    }
}

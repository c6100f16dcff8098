package app.task.ticket;

import com.obdatix.customer.task.entity.TaskBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for the task list of one tag, paged.
 */
public class TaskQueryContract {
    public interface TaskQueryPresenter extends e.g0.h.common.presenter.Presenter {
        void queryTaskList(int pageNum, int pageSize, long tagId);
    }

    public interface TaskQueryView extends PresenterView<TaskQueryPresenter> {
        void showNoNetLayout();
        void showNoDataLayout();
        void showTaskList(List<TaskBean> taskList, boolean hasMore);
    }
}

/*
 * Declares the presenter and view interfaces for a paged task list filtered by category, sort and
 * tab.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.PresenterView;

import io.reactivex.Observable;
import java.util.List;

/**
 * Presenter and view pair for a task list by category, sort and page, with the WeChat demo checks.
 */
public class TaskListContract {
    public interface TaskListPresenter extends e.g0.h.common.presenter.Presenter {
        void getTaskList(int foreClassifyId, int sortType, int pageNum, int pageSize, int quantity, int tabType);
        /**
         * The void methods answer through the view, but the two WeChat demo queries return
         * Observables that the caller subscribes to itself.
         */
        Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskId);
        void performWeChatDemo(long taskId);
        Observable<BaseResponse> getWeChatDemoApplyState(long taskId);
    }

    public interface TaskListView2 extends PresenterView<TaskListPresenter> {
        void noNet();
        void noData();
        /**
         * hasMore tells the list whether another page can be loaded.
         */
        void initTaskList(List<TaskBean> ls, boolean hasMore);
        void showDemoDialog(TaskDetailSecBean detailSecBean);
    }
}

package app.task.ticket;

import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for the signed-up task list, paged by type.
 */
public class SignTaskListContract {
    public interface SignTaskListPresenter extends e.g0.h.common.presenter.Presenter {
        void getSignTaskListTask(int pageNum, int pageSize, int type);
    }

    public interface SignTaskListView extends PresenterView<SignTaskListPresenter> {
        void showResult(BaseResponse<TaskListBean> result);
        void badNet();
        void refresh();
    }
}

package app.task.ticket;

import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for a demo task's detail and its apply state.
 */
public class DemoContract {
    public interface Presenter extends e.g0.h.common.presenter.Presenter {
        void getDemoApplyState(long taskId, boolean isShowDemo);
        void performWeChatDemo(long taskId);
    }

    public interface View extends PresenterView<Presenter> {
        void showDemoDetail(TaskDetailSecBean taskDetail);
        void showDemoBtn(BaseResponse response, boolean isClick);
    }
}

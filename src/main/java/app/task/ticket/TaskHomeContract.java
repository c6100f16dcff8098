/*
 * Declares the presenter and view interfaces for a task detail page. The presenter is started with
 * the page's Bundle and has its own onDestroy. The view hands out its FragmentActivity and shows
 * detail, tickets, the sign-up result, recommended tasks and resources.
 */
package app.task.ticket;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for a task's detail page: detail, tickets, sign-up, recommended tasks and sharing.
 */
public class TaskHomeContract {
    public interface TaskHomePresenter extends e.g0.h.common.presenter.Presenter {
        /**
         * ticketDetailId is a long here, unlike SubmitTaskPresenter's int.
         */
        void applyTask(long taskBaseId, long ticketDetailId, long activityId);
        void contractService();
        void getNetData();
        void getRecommandTask(long taskBaseId);
        void getSimplifyResource();
        void getTicketList(long taskBaseId);
        void jumpToList();
        void jumpToTaskDetail();
        void jumpToTaskLink();
        void onDestroy();
        void showShare();
        /**
         * Takes the Bundle the page passes in.
         */
        void start(Bundle bundle);
    }

    public interface TaskHomeView extends PresenterView<TaskHomePresenter> {
        /**
         * The one view method that returns something: the presenter reads the host activity from
         * the view.
         */
        FragmentActivity getActivity();
        void showTicketList(List<TicketBean> list);
        void showErrorFrag(int code);
        void showTaskDetail(TaskDetailBean detail);
        void showApplyResult(TaskApplyBean bean);
        void showLimitDialog(String message);
        void showRecommendTask(TaskListBean listBean);
        void showSimplifyResource(List<JumpEntity> entities);
    }
}

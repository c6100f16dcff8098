/*
 * Declares the presenter and view interfaces for a task's ticket page. The presenter loads the
 * detail and tickets and signs up, and the view shows each result or a limit dialog.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;

import e.g0.h.common.presenter.PresenterView;

import java.util.List;

/**
 * Presenter and view pair for a task's tickets and signing up with one.
 */
public class TicketContract {
    public interface TicketPresenter extends e.g0.h.common.presenter.Presenter {
        /**
         * Sign-up names the chosen ticket by ticketDetailId, along with the task and the activity.
         */
        void applyTask(long taskBaseId, long ticketDetailId, long activityId);
        void getTaskDetail(long taskBaseId);
        void getTicketList(long taskBaseId);
    }

    public interface TicketView extends PresenterView<TicketPresenter> {
        void showLimitDialog(String message);
        void showApplyResult(TaskApplyBean bean);
        void showTaskDetail(TaskDetailSecBean bean);
        void showTicketList(List<TicketBean> list);
    }
}

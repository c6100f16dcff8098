/*
 * Declares the presenter and view interfaces for a screenshot task page. The presenter takes the
 * page's requests by task base id, plus the apply id when saving or submitting. The view receives
 * results, limits and a chosen photo back.
 */
package app.task.ticket;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketMergeBean;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for a screenshot task: sign-up, tickets, photos, saving and submitting.
 */
public class SubmitTaskContract {
    public interface SubmitTaskPresenter extends e.g0.h.common.presenter.Presenter {
        void applyTask(long taskBaseId, int ticketDetailId, long activityId);
        void getTaskDetail(long taskBaseId, boolean isRefreshed);
        void receiveAndQueryTicket(long taskBaseId);
        void saveEdit(long taskBaseId, long taskApplyId, String content);
        void submitTask(long taskBaseId, long taskApplyId, String history);
        /**
         * Two ways to get a photo: takePhoto and takePhotoByLocal start it, and the matching
         * callbacks take the result, the local one through the returned Intent.
         */
        void takePhoto(FragmentActivity mContext);
        void takePhotoByLocal(FragmentActivity mContext);
        void takePhotoByLocalCallBack(Intent data);
        void takePhotoCallBack();
    }

    public interface SubmitTaskView extends PresenterView<SubmitTaskPresenter> {
        /**
         * Carries the reason the submit button cannot be used.
         */
        void setSubmitButtonUnavailable(String reason);
        void showLimitDialog(String message);
        void showSelectScreenshot(PhotoBean result);
        void showApplyResult(int ticketStatus, TaskApplyBean taskApplyBean, TaskDetailSecBean taskDetailSecBean);
        void showTicketList(TicketMergeBean response);
        void doRefresh(TaskDetailSecBean task);
        void editSuccess();
        void submitSuccess(SubmitZipResp resp);
    }
}

/*
 * Submits a complaint about a task with work, sign and job user ids, photos and reasons, and
 * returns a ComplainInfoResp to the view.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ComplainTaskContract {

    public interface ComplainTaskPresenter extends Presenter {
        void postComplainTask(String workId, String signId, String jobUserId, List<String> photos, String reasons, String otherReason);

        /**
         * Overload adding a coordinate string and a linked company string to the same six
         * arguments.
         */
        void postComplainTask(String workId, String signId, String jobUserId, List<String> photos, String reasons, String otherReason,
                              String infoCoordinate, String infoLinkCompany);
    }

    public interface ComplainTaskView extends PresenterView<ComplainTaskPresenter> {
        void showComplainResult(ComplainInfoResp resp);
    }
}

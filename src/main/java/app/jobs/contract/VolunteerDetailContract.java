/*
 * Fetches volunteer detail by job id and work code and hands the VolunteerDetailResp to the view's
 * showDetail.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface VolunteerDetailContract {

    interface VolunteerDetailPresenter extends Presenter {
        void fetchDetail(String jobId, String workCode);
    }

    interface VolunteerDetailView extends PresenterView<VolunteerDetailPresenter> {
        void showDetail(VolunteerDetailResp resp);
    }
}

/*
 * Uploads a remark for a job id and tells the view through uploadSuccess once it succeeds.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class RemarkContract {

    public interface RemarkPresenter extends Presenter {
        void uploadRemark(String jobId, String remark);
    }

    public interface RemarkView extends PresenterView<RemarkPresenter> {
        void uploadSuccess();
    }
}

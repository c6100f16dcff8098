/*
 * Presenter calls for cancelling a sign-up, applying to cancel, or applying to complete one, each
 * keyed by job id and mode; each outcome reaches the view as a BaseResponse through
 * handleSignResult.
 */
package app.jobs.contract;

import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class CancelSignContract {

    public interface CancelSignPresenter extends Presenter {
        void cancelSign(String jobId, String mode, String reason);

        void applyCancelSign(String jobId, String mode, String reason);
        void applyCompleteSign(String jobId, String mode);
    }

    public interface CancelSignView extends PresenterView<CancelSignPresenter> {
        void handleSignResult(BaseResponse resp);
    }
}

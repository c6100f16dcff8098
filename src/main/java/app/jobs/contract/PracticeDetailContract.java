/*
 * Declares the view and presenter for a practice detail screen. The presenter decodes a Bundle,
 * loads data, collects the entry, signs up, applies through a supplied Dialog and shares it. The
 * view shows the loaded model with its id and its favorite and apply flags, along with the
 * collection state and several dialogs: resume completion, no remaining applies, success, and
 * blacklist alerts.
 */
package app.jobs.contract;

import android.app.Dialog;
import android.os.Bundle;

import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class PracticeDetailContract {

    public interface PracticeDetailView extends PresenterView<PracticeDetailPresenter> {

        void showPerfectResumeDialog();

        void showLoadingDialog(String message);
        void setCollection(boolean isCollect);
        /**
         * Takes the id and both flags along with the model, so the view can set its collect and
         * apply controls from one call.
         */
        void setData(PracticeDetailMode mode, long practiceId, boolean hasFavorite, boolean hasApply);
        void onPracticeApplay(boolean applay);
        void showNoApplyNumber(ApplyResponseParam responseParam);
        void showSuccessDialog();
        void showToast(String info);
        void showBlackListAlert(String message);
        void finish();
    }

    public interface PracticeDetailPresenter extends Presenter {
        void getData();
        void decoBundle(Bundle bundle);
        long getPracticeId();

        boolean hasFavorite();
        void doCollect();
        void sign();
        void setPracticeApplay(Dialog dialog);
        boolean isDestroyed();

        void toShare();

    }
}

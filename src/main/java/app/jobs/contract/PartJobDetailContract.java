/*
 * Declares the view and presenter for a part-job detail screen. The presenter reads a Bundle,
 * exposes the job id and loads data. The view has six show methods, each taking a Bundle, so a
 * single screen can present one of several detail layouts. It also covers errors, toasts,
 * finishing, a destroyed check and toolbar setup.
 */
package app.jobs.contract;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class PartJobDetailContract {
    public interface PartJobDetailView extends PresenterView<PartJobDetailPresenter> {
        void finish();
        void getData();
        boolean isDestroy();
        void setNetError();
        void showNomal(Bundle bundle);
        void showPerfect(Bundle bundle);
        void showVolunteer(Bundle bundle);
        void showAnchor(Bundle bundle);
        void showFamous(Bundle bundle);
        void showAppPlay(Bundle bundle);
        void showToast(String msg);
        void setSupportActionBar(Toolbar mToolbar);
    }

    public interface PartJobDetailPresenter extends Presenter {
        /**
         * Expected before getPartJobId and getData, because the id those calls use is read from
         * the Bundle here.
         */
        void parseBundle(Bundle bundle);
        long getPartJobId();
        void getData();
    }
}

/*
 * Internship delivery contract: the presenter submits through toIntern with no arguments, and the
 * view shows toasts or a loading dialog, finishes, or refreshes with a PracticeApplyDetail.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 立即投递
 */
public class InternContract {

    public interface InternPresenter extends Presenter {

        /**
         * 立即投递
         */
        void toIntern();
    }

    public interface InternView extends PresenterView<InternPresenter> {

        void showToast(String msg);

        void showLoadingDialog(String msg);

        void finish();

        void updateUi(PracticeApplyDetail data);
    }
}

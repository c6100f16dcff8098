/*
 * Company profile contract: the presenter adds no methods, and the view gets company data with its
 * ids, name and user type, plus toast, progress and finish callbacks.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.CompanySummaryEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 企业简介
 */
public class CompanySummaryContract {

    public interface CompanySummaryPresenter extends Presenter {

    }

    public interface CompanySummaryView extends PresenterView<CompanySummaryPresenter> {

        void setCompanyWithData(String companyId, String jobId, CompanySummaryEntity data, String name, long userType);

        void showToast(String msg);

        @Override
        void hideProgress();

        void finish();
    }
}

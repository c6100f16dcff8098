/*
 * Sets up the part-time job list screen. The presenter fetches filter options and job pages and
 * opens three filter popups anchored to a view. The view shows the results, updates the sort and
 * class labels and closes each popup. getSortTxt lets the presenter read the current sort label
 * back from the view. JobListPresenter implements the presenter side.
 */
package velreno.contract;

import android.view.View;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.JobFilterEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * 名企兼职列表
 */
public class JobListContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void getJobFilter();

        void getJobList(int pageNum, int pageSize);

        void showClassFilterPopup(View anchor, JobFilterEntity filterEntity);

        void showNormalFilterPopup(View anchor, JobFilterEntity filterEntity);

        void showSortFilterPopup(View anchor, JobFilterEntity filterEntity);
    }

    public interface View2 extends PresenterView<Presenter> {

        void showFilter(JobFilterEntity entity);

        void showJobList(CompanyDetailEntity.PartJobEntity result);

        void setSortTxt(IFilterEntity e);

        String getSortTxt();

        void setClassTxt(IFilterClass f, IFilterClass l);

        void dismissSortPopup();

        void dismissClassPopup();

        void dismissNormalPopup();
    }
}

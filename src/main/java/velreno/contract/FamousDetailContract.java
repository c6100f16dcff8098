/*
 * Splits the famous-company page into two fetches keyed by the same brand id, the detail and
 * numbered job pages. The view has methods to show each result and to stop its refresh indicator.
 */
package velreno.contract;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.velreno.entity.DetailAndJobsEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousJobList;

import e.g0.h.common.presenter.PresenterView;

/**
 * 名企详情
 */
public class FamousDetailContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void getDetailData(String companyFamousBrandId);

        void getJobsData(String companyFamousBrandId, int pageNum);
    }

    public interface View2 extends PresenterView<Presenter> {

        void setDetailData(DetailAndJobsEntity detailAndJobsEntity);

        void setJobList(FamousJobList<RecommendWorkEntity> famousJobList);

        void setRefreshStop();
    }
}

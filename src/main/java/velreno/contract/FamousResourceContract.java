/*
 * The presenter loads resources, nearby areas and job pages by office, town and page number, and
 * takes a page type. The view shows jobs together with resources, or an error by type.
 */
package velreno.contract;

import com.obdatix.customer.jobs.velreno.entity.JobsAndResourceEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * 商圈名企兼职列表
 */
public class FamousResourceContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void getResource();

        void getNearByArea();

        void getPageList(int officeId, int actualTownId, int pageNum);

        void setPageType(int orderOfGeneral);
    }

    public interface View2 extends PresenterView<Presenter> {

        void setJobsData(JobsAndResourceEntity result);

        void showErrorFrag(int errorType);
    }
}

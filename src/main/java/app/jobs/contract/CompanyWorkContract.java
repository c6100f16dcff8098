package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 企业工作
 */
public class CompanyWorkContract {

    /**
     * Both calls take companyId as a long plus page and pageSize. getCompanyWork adds jobCount.
     * getCompanyIntern adds a long jobId.
     */
    public interface CompanyWorkPresenter extends Presenter {

        /**
         * 获取企业在招岗位信息的接口
         *
         * @param companyId 公司id
         * @param page      页码
         * @param pageSize  每页数目
         * @param jobCount  职位数量
         */
        void getCompanyWork(long companyId, int page, int pageSize, int jobCount);

        /**
         * 获取校招实习列表
         *
         * @param companyId 公司id
         * @param jobId     jobId
         * @param page      页码
         * @param pageSize  每页数目
         */
        void getCompanyIntern(long companyId, long jobId, int page, int pageSize);

    }

    /**
     * Each request has its own result callback with its own entity type.
     */
    public interface CompanyWorkView extends PresenterView<CompanyWorkPresenter> {

        void showCompanyWorkResult(CompanyWorkListEntity data);

        void showCompanyInternResult(PracticeEntity data);
    }
}

/*
 * Ties the company-detail presenter, which loads a company's detail a page at a time, to a view
 * that shows the data, an empty state or a no-network state.
 */
package velreno.contract;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * 企业详情
 */
public class CompanyDetailContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void getCompanyDetail(String companyId, int pageNum, int pageSize);
    }

    public interface View2 extends PresenterView<Presenter> {

        void showData(CompanyDetailEntity companyDetailEntity);

        void showEmptyView();

        void noNet();
    }
}

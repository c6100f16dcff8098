/*
 * Links the star-company presenter, which only starts loading, to a view that shows a banner and a
 * company list, each with a JumpEntity, or an empty state chosen by a status code.
 */
package velreno.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyStarListEntity;

import e.g0.h.common.presenter.PresenterView;

/**
 * 明星企业
 */
public class CompanyStarContract {

    public interface Presenter extends e.g0.h.common.presenter.Presenter {

        void initData();
    }

    public interface View2 extends PresenterView<Presenter> {

        void showBanner(JumpEntity jumpEntity);

        void setCompanyList(CompanyStarListEntity companyStarListEntity, JumpEntity jumpEntity);

        void showEmptyView(int status);

        void hideEmptyView();
    }
}

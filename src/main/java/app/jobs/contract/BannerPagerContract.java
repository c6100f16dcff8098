/*
 * Contract for a banner carousel and scrolling list: the presenter adds no methods, and the view
 * receives the banner jump entries and the volunteer resource items to display.
 */
package app.jobs.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.QTVolunteerResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 兼职轮播图已经滚动列表
 */
public interface BannerPagerContract {
    interface BannerPagerPresenter extends Presenter {

    }

    interface BannerPagerView extends PresenterView<BannerPagerPresenter> {
        void showBanner(List<JumpEntity> businessImages);

        void showPager(List<QTVolunteerResp.ResourcesBeanX> resourcesBeans);
    }
}

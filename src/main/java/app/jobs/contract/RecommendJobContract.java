/*
 * Recommended jobs contract: the presenter requests jobs for a type id and the view shows the
 * returned RecommendWorkEntity list.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 推荐兼职
 */
public interface RecommendJobContract {

    interface RecommendJobPresenter extends Presenter {

        void requestCommendJob(String typeId);
    }

    interface RecommendJobView extends PresenterView<RecommendJobPresenter> {

        void showRecommendJob(List<RecommendWorkEntity> beans);

    }
}

/*
 * Similar jobs contract: the presenter fetches recommendations for a type id and loads more
 * without one, so it keeps the type and paging position itself; the view shows the list and ends
 * the refresh.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 相似兼职
 */
public interface SimilarityJobsContract {

    interface SimilarityJobsPresenter extends Presenter {

        /**
         * 获取相似推荐兼职
         *
         * @param typeId 分类id
         */
        void getSimilarityJobs(String typeId);

        /**
         * 加载更多
         */
        void loadMoreSimilarityJobs();
    }

    interface SimilarityJobsView extends PresenterView<SimilarityJobsPresenter> {

        void showRecommendJob(List<RecommendWorkEntity> beans);

        void refreshComplete();
    }
}

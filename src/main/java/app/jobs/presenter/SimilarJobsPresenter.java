/*
 * Loads jobs similar to a given partJobId through the getRecommendJob endpoint and hands non-empty
 * results to the view. The request goes through the error-handling transformer and the lifecycle
 * binding. loadMoreSimilarityJobs and task are empty, so a single unpaged request is all this
 * presenter makes.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.SimilarityJobsContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimilarJobsPresenter extends BasePresenter<SimilarityJobsContract.SimilarityJobsView> implements SimilarityJobsContract.SimilarityJobsPresenter{

    public SimilarJobsPresenter(SimilarityJobsContract.SimilarityJobsView view) {
        super(view);
    }

    @Override
    public void task() {
    }

    /**
     * 获取相似职位列表
     * @param partJobId
     */
    @Override
    public void getSimilarityJobs(String partJobId) {
        Map<String,String> map = new HashMap<>();
        // A null id becomes the text "null" through String.valueOf.
        map.put("partJobId",String.valueOf(partJobId));
        ApiFactory.create(JobApi.class).getRecommendJob(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .filter(listResponse -> listResponse != null && listResponse.getData() != null && listResponse.getData().size()>0)
                .map(response -> response.getData())
                .subscribe(new HttpObserver<List<RecommendWorkEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(List<RecommendWorkEntity> data) {
                        view.showRecommendJob(data);
                    }

                    // refreshComplete runs on every successful completion, including when the
                    // filter dropped an empty result, so the view's refresh ends even without
                    // data.
                    @Override
                    public void onComplete() {
                       view.refreshComplete();
                    }
                });
    }

    @Override
    public void loadMoreSimilarityJobs() {

    }
}

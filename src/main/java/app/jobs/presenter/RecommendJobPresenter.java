/*
 * Fetches recommended jobs for a partJobId when requestCommendJob is called and shows them in the
 * view; task() does nothing. The presenter registers itself with the view in its constructor. The
 * request goes through the error-handling transformer and the lifecycle binding before it is
 * filtered.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.RecommendJobContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendJobPresenter implements RecommendJobContract.RecommendJobPresenter {

    public RecommendJobContract.RecommendJobView view ;

    public RecommendJobPresenter(RecommendJobContract.RecommendJobView view) {
        this.view = view;
        view.withPresenter(this);
    }

    @Override
    public void task() {
    }

    /**
     * 获取推荐职位列表
     *
     * @param partJobId
     */
    @Override
    public void requestCommendJob(String partJobId) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a null id into the text "null" instead of putting a null value in
        // the map.
        map.put("partJobId", String.valueOf(partJobId));
        ApiFactory.create(JobApi.class).getRecommendJob(map)
                .compose(new ErrorHandlingSubscriber<>(this.view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .filter(listResponse -> listResponse != null && listResponse.getData() != null && listResponse.getData().size() > 0)
                .map(response -> response.getData())
                .subscribe(new HttpObserver<List<RecommendWorkEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(List<RecommendWorkEntity> data) {
                        RecommendJobPresenter.this.view.showRecommendJob(data);
                    }

                    // Left empty: this request shows no progress, so completion needs no handling.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Backs the experience detail screen with three independent requests on one JobApi instance
 * created in the constructor. getData loads the detail entity, getRecommendJob loads up to four
 * related jobs, and applyExperience submits an application for a config id. Each request passes
 * through the error-handling transformer and the view's lifecycle binding before subscribing.
 * Results reach the view through the static getView helper. task() does nothing, so callers must
 * invoke these methods directly.
 */
package app.jobs.presenter;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.jobs.contract.ExperienceContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExperiencePresenter implements ExperienceContract.ExperiencePresenter {

    public ExperienceContract.ExperienceView view;
    /**
     * Created once in the constructor and shared by all three requests.
     */
    public JobApi jobApi;

    public ExperiencePresenter(ExperienceContract.ExperienceView view) {
        this.view = view;
        view.withPresenter(this);
        jobApi = ApiFactory.create(JobApi.class);
    }

    /**
     * 获取体验详情数据
     *
     * @param configId
     * @param showLoading 是否显示加载进度
     */
    @Override
    public void getData(String configId, boolean showLoading) {
        // Only configId is sent; for example, configId "12" yields the single pair configId=12.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("configId", configId);
        jobApi.getExperienceData(paramsMap)
                .compose(new ErrorHandlingSubscriber<>(this.view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // When showLoading is false no progress is shown, but onComplete still calls
                    // hideProgress either way.
                    if (showLoading) {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<ExperienceEvaluationEntity>>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        getView(ExperiencePresenter.this).badNet();
                    }

                    @Override
                    public void onNext(BaseResponse<ExperienceEvaluationEntity> entity) {
                        // A response without data is not shown; only its message is toasted.
                        if (entity.getData() != null)
                            getView(ExperiencePresenter.this).showData(entity.getData());
                        else
                            ToastUtil2.showShortStr(entity.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getView(ExperiencePresenter.this).hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取推荐职位
     *
     * @param configId
     */
    @Override
    public void getRecommendJob(String configId) {
        Map<String, String> paramsMap = new HashMap<>();
        // Always the first page with four items, so at most four recommended jobs are requested.
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "4");
        paramsMap.put("configId", configId);
        // This request shows no progress, which is why its onComplete has nothing to hide.
        jobApi.getExperienceRecommendData(paramsMap)
                .compose(new ErrorHandlingSubscriber<>(this.view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<ArrayList<JumpEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ArrayList<JumpEntity>> entity) {
                        if (entity.getData() != null)
                            getView(ExperiencePresenter.this).showRecommendJob(entity.getData());
                        else
                            ToastUtil2.showShortStr(entity.getMsg());
                    }

                    // Left empty because the recommendation request never showed a progress
                    // indicator.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 申请体验
     *
     * @param id
     */
    @Override
    public void applyExperience(String id) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("configId", id);
        jobApi.applyExperience(paramsMap)
                .compose(new ErrorHandlingSubscriber<>(this.view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    view.showProgress();
                })
                .subscribe(new BaseObserver<BaseResponse<ExperienceEvaluationEntity>>(view.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<ExperienceEvaluationEntity> entity) {
                        // The data goes to applySuccess without a null check, so the view receives
                        // whatever the response carries, possibly null.
                        getView(ExperiencePresenter.this).applySuccess(entity.getData());
                    }

                    @Override
                    public void onComplete() {
                        getView(ExperiencePresenter.this).hideProgress();
                    }
                });
    }

    @Override
    public void task() {

    }

    /**
     * Returns the presenter's view field; the anonymous observers use it to reach the view through
     * the outer instance.
     */
    public static ExperienceContract.ExperienceView getView(ExperiencePresenter presenter) {
        return presenter.view;
    }

}

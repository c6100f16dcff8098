/*
 * Presenter for a job-choice screen that sends four kinds of requests through JobApi: answers to a
 * job's questions, the recommendations for the sign-up success page, a recommendation module list,
 * and resume base data updates. Each request is an observable that passes through
 * ErrorHandlingSubscriber and the view's lifecycle binding. A BaseObserver or group callback then
 * consumes it and drives the view's progress indicator, dialogs and toasts. Results reach the
 * screen only through mView, and the presenter keeps no state besides its API handle.
 */
package app.jobs.presenter;

import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import api.jobdetail.JobApi;
import app.jobs.contract.ChooseInfoContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChooseInfoPresenter extends BasePresenter<ChooseInfoContract.ChooseInfoView> implements ChooseInfoContract.ChooseInfoPresenter {
    /**
     * API proxy created once per presenter and reused by the submit, success-page and resume
     * calls; getModuleList creates its own instead.
     */
    public JobApi jobApi = ApiFactory.create(JobApi.class);

    public ChooseInfoPresenter(ChooseInfoContract.ChooseInfoView view) {
        super(view);
    }

    @Override
    public void getChooseDailogInfo(long partJobId) {

    }

    @Override
    public void commitChooseInfo(long partJobId, String partJobApplyId, String content) {
        // The job id is sent as a decimal string and the apply ids as given; partJobProblemParam
        // carries the caller's content unchanged, so its format is whatever the caller built.
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "" + partJobId);
        params.put("partJobApplyIds", partJobApplyId);
        params.put("partJobProblemParam", content);
        jobApi.sendJobProblem(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                                   @Override
                                   public void accept(Disposable disposable) throws Exception {
                                       mView.showProgress();
                                   }
                               }
                )
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse t) {
                        // Only response code 4000 reacts here, by showing the resume dialog with
                        // false; any other code in a normal response leaves the screen as is,
                        // apart from the progress being hidden on completion.
                        if (t.getCode() == 4000) {
                            mView.showResumeDialog(false);
                        }

                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, so its own error handling still happens
                        // before the progress is dismissed.
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException exception) {
                        // Business error code 70880 opens the same resume dialog but with true;
                        // every other business error just toasts the server message.
                        if (exception.getCode() == 70880) {
                            mView.showResumeDialog(true);
                        } else {
                            ToastUtil2.showShortStr(exception.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getSuccessPageInfo(long partJobId) {
        Map<String, String> params = new HashMap<>();
        // Requests the recommendation data shown after a successful sign-up, subscribing on the IO
        // scheduler.
        params.put("partJobId", "" + partJobId);
        jobApi.batchApplyJobList(params)
                .subscribeOn(Schedulers.io())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .filter(response -> response != null)
                .subscribe(new BaseObserver<BaseResponse<SignSuccessPageEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignSuccessPageEntity> t) {
                        if (t.getData() != null) {
                            mView.showRecommend(t.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getModuleList(long partJobId) {
        // Builds a single-module request: module id 1037 is registered with its paging and
        // location parameters, and the resulting module JSON data is what getModuleList sends.
        GeneralModule generalModule = new GeneralModule();
        // The city is the location id read through SPUtil and is sent as actualTownId.
        int cityIdRequest = SPUtil.getLocationCityId(mView.getViewActivity());
        Map<String, String> params = new HashMap<>();
        // Asks for the first page of 20 entries, with recommendType 4 and the job id.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        params.put("actualTownId", String.valueOf(cityIdRequest));
        params.put("recommendType", "4");
        params.put("partJobId", partJobId + "");
        generalModule.addModule(1037, params);

        ApiFactory
                .create(JobApi.class)
                .getModuleList(generalModule.getModuleJsonData())
                .compose(mView.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(mView.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<Object> modules) {
                        // Guards against a missing view or module array; the grouped modules
                        // arrive keyed in a SparseArray and are handed to the view as is.
                        if (mView == null || modules == null) {
                            return;
                        }
                        mView.onGetModulesSuccess(modules);
                    }
                });

    }

    @Override
    public void updateResumeBaseData(Map<String, String> map) {
        // The caller's map is sent as the update body unchanged.
        jobApi.updateResumeBaseData(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse t) {
                        // A response flagged as success notifies the view, and any other response
                        // toasts the server message; progress is hidden on completion in both
                        // cases.
                        if (t.getSuccess()) {
                            mView.updateBaseInfoSuccess();
                        } else {
                            ToastUtil2.showShortStr(t.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException exception) {
                        // Business errors on this call hide the progress and toast their message.
                        mView.hideProgress();
                        ToastUtil2.showShortStr(exception.getMsg());
                    }
                });
    }

}

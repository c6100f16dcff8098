/*
 * Presenter for the sign-up history screen: it loads filtered pages of the user's applied jobs and
 * fetches the complaint status of one application. Both requests pass through JobApi,
 * ErrorHandlingSubscriber and the view's lifecycle binding. A static extractor then unwraps the
 * response data before a BaseObserver hands it to the view. The complaint request shows progress
 * on subscribe and hides it on completion or error. The list request hides progress on completion
 * and reports errors through netNull.
 */
package app.jobs.presenter;

import android.os.Bundle;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignListBean;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import api.jobdetail.JobApi;
import app.jobs.contract.SignListContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class JobHistoryPresenter extends BasePresenter<SignListContract.SignListView> implements SignListContract.SignListPresenter {
    /**
     *
     * @param view SignListContract.SignListView
     * @param bundle Bundle
     */
    public JobHistoryPresenter(@NotNull SignListContract.SignListView view, @NotNull Bundle bundle) {
        super(view);
    }

    @Override
    public void getComplainStatus( final int type, long partJobApplyId) {
        HashMap<String, String> requestParams = new HashMap<>();
        // The application id is sent as a decimal string under partJobApplyId.
        requestParams.put("partJobApplyId",String.valueOf(partJobApplyId));
        ApiFactory.create(JobApi.class)

                .getComplainStatusInfo(requestParams)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public final void accept(Disposable disposable) {
                        mView.showProgress();
                    }
                })
                .map(ComplainInfoExtractor.instance)
                .subscribe(new BaseObserver<ComplainInfoResp>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(@NotNull ComplainInfoResp info) {
                        mView.showComplainDialog(type,info);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        // Base error handling runs first, then the progress shown on subscribe is
                        // dismissed.
                        super.onError(t);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getSignJobList(int pageNum, int pageSize,
                               @NotNull String signType, @Nullable String keyWord,
                               @NotNull String jobType, @NotNull String timeEnum) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("pageNum",""+pageNum);
        requestParams.put("pageSize",""+pageSize);
        // Optional filters are added only when present: keyWord when non-empty, jobType when
        // non-empty after null is turned into a non-null string, and timeEnum when StringUtil2
        // reports it as non-null.
        if (!StringUtil2.isEmpty(keyWord)){
            requestParams.put("keyWord",""+keyWord);
        }
        if (!StringUtil2.isEmpty(StringUtil2.getNoNullString(jobType))){
            requestParams.put("jobType",""+jobType);
        }
        if (StringUtil2.isNotNull(timeEnum)){
            requestParams.put("timeEnum", timeEnum);
        }
        // signType must be non-null, since switching on a null string throws. It maps to queryType
        // as follows: all sends an empty value, signed_up sends 1, admitted 2 and isOver 3. Any
        // other value keeps the empty default and so sends the same as all; for example, admitted
        // puts queryType=2 in the request.
        String queryType = "";
        switch (signType) {
            case "all":
                queryType = "";
                break;
            case "signed_up":
                queryType = "1";
                break;
            case "admitted":
                queryType = "2";
                break;
            case "isOver":
                queryType = "3";
                break;
        }
        requestParams.put("queryType",queryType);
        ApiFactory.create(JobApi.class)

                .getJobHistoryList(requestParams)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(SignListExtractor.instance)
                .subscribe(new BaseObserver<SignListBean>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(@NotNull SignListBean signListBean) {
                        mView.onGetSignJobList(signListBean);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        super.onError(t);
                        // After the base handler, any failure switches the view to its no-network
                        // state.
                        mView.netNull();
                    }
                });
    }
}

/*
 * Sends two requests for multi-store jobs and hands their results to the view. One fetches the
 * store locations for a job type. The other submits an application built from the caller's fields.
 * Both build a string map, run the call through ErrorHandlingSubscriber and the view's lifecycle
 * binding, drop any response whose body or data is null, unwrap the data and deliver it in onNext.
 * Only the application request shows progress, and it hides progress when the stream completes.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.MultiStoreEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import api.jobdetail.JobApi;
import app.jobs.contract.MultiStoreContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MultiStorePresenterImpl extends BasePresenter<MultiStoreContract.MultiStoreView> implements MultiStoreContract.MultiStorePresenter {
    /**
     * Created once in the constructor and shared by both requests.
     */
    public JobApi jobApi;


    public MultiStorePresenterImpl(MultiStoreContract.MultiStoreView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    @Override
    public void getMultiStoreLocations(String partJobTypeId) {
        Map<String, String> map = new HashMap<>();
        map.put("jobTypeId", partJobTypeId);
        // Because of the filter, a null response or null data reaches neither onNext nor the view,
        // and the stream then just completes.
        jobApi.getMultiStoreLocations(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .filter(response -> response != null && response.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<MultiStoreEntity>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MultiStoreEntity www) {
                        view.showMultiStore(www);

                    }
                });
    }

    @Override
    public void signMultiStore(String partJobTypeId, String remark, String source, String userPartJobId, String companyId, String accountID, String openOsUserId, String shareUserId) {
        // Arguments are renamed to server keys: remark becomes userRemark, userPartJobId becomes
        // applyTypeId and accountID becomes accountIds.
        Map<String, String> map = new HashMap<>();
        map.put("partJobTypeId", partJobTypeId);
        map.put("userRemark", remark);
        map.put("applySourceType", source);
        map.put("applyTypeId", userPartJobId);
        map.put("companyId", companyId);
        map.put("accountIds", accountID);
        map.put("openOsUserId", openOsUserId);
        map.put("shareUserId", shareUserId);
        jobApi.signMultiStore(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .filter(response -> response != null && response.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<ApplyResponseParam>(view.getViewActivity()) {
                    // Progress shown in doOnSubscribe is hidden here, and this also runs when the
                    // filter dropped an empty response.
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(ApplyResponseParam applyResponseParam) {
                        view.signMultiStoreResult(applyResponseParam);

                    }
                });
    }
}

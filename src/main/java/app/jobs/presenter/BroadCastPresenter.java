/*
 * Loads the broadcast data for one job from the job API and hands the response payload to the
 * view. The request is bound to the view's lifecycle, and it runs through the shared error handler
 * before the observer sees it.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.velreno.entity.FamousBroadCastEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.jobs.contract.BroadCastContract;
import app.net.interceptor.ErrorHandlingSubscriber;

public class BroadCastPresenter extends JobDetailPresenter<BroadCastContract.BroadCastView> implements BroadCastContract.BroadCastPresenter {
    public BroadCastPresenter(BroadCastContract.BroadCastView view) {
        super(view);
    }

    @Override
    public void getBoradCast(String jdPartJobId) {
        ApiFactory.create(JobApi.class).getBroadCast(jdPartJobId)
                .compose(view.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .subscribe(new HttpObserver<BaseResponse<FamousBroadCastEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<FamousBroadCastEntity> response) {
                        // Passes only the data payload to the view, without checking the
                        // response's success flag.
                        view.setBoradCast(response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Uploads a remark for a part type and tells the view when the server answers.
 */
package app.jobs.presenter;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import api.jobdetail.JobApi;
import app.jobs.contract.RemarkContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

public class RemarkPresenterImpl extends BasePresenter<RemarkContract.RemarkView> implements RemarkContract.RemarkPresenter {
    public RemarkPresenterImpl(RemarkContract.RemarkView view) {
        super(view);
    }

    @Override
    public void uploadRemark(String remark, String partType) {
        // Each call gets a fresh JobApi from ApiFactory. The lifecycle binding is applied before
        // ErrorHandlingSubscriber here, and progress appears as soon as the request is subscribed.
        ApiFactory.create(JobApi.class)
                .uploadRemark(remark, partType)
                .compose(view.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<String>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> www) {

                        // Any delivered response counts as success; the body's success flag and
                        // data are not checked.
                        view.uploadSuccess();

                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}

/*
 * Sends requests to cancel a signed-up job, to mark it complete, or to apply for either, and
 * passes each response to the view. The three methods share one pattern: build a map keyed by
 * partJobApplyId, send it through ErrorHandlingSubscriber, show progress on subscribe and hide it
 * on completion. None of these requests is bound to the view's lifecycle.
 */
package app.jobs.presenter;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.CancelSignContract;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;

import java.util.HashMap;
import java.util.Map;

public class ResumeSignPresenter extends BasePresenter<CancelSignContract.CancelSignView> implements CancelSignContract.CancelSignPresenter {

    /**
     * Created once in the constructor and shared by all three requests.
     */
    public JobApi api;

    public ResumeSignPresenter(CancelSignContract.CancelSignView view) {
        super(view);
        api = ApiFactory.create(JobApi.class);
    }

    @Override
    public void applyCancelSign(String partJobApplyId, String nested, String reasonValue) {
        Map<String, String> map = new HashMap<>();
        map.put("partJobApplyId", partJobApplyId);
        map.put("reasonDesc", reasonValue);
        // The nested argument is sent unchanged as the reason code, and reasonValue as the
        // free-text description.
        map.put("reason", nested);
        api.applyCancelSign(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<Object>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Every response that reaches onNext is passed on, whatever its success
                        // flag; the view decides what to show.
                        view.handleSignResult(response);
                    }
                });
    }


    @Override

    public void applyCompleteSign(String partJobApplyId, String reasonValue) {
        Map<String, String> map = new HashMap<>();
        map.put("partJobApplyId", partJobApplyId);
        // Unlike the two cancel requests, this map carries no "reason" key, only the id and the
        // description.
        map.put("reasonDesc", reasonValue);
        api.applyCompleteSign(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<Object>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        view.handleSignResult(response);
                    }
                });
    }


    @Override
    public void cancelSign(String partJobApplyId, String nested, String reasonValue) {
        Map<String, String> map = new HashMap<>();
        map.put("partJobApplyId", partJobApplyId);
        map.put("reasonDesc", reasonValue);
        map.put("reason", nested);
        api.cancelSign(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<Object>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Both cancel methods end in the same handleSignResult, so the view cannot
                        // tell from the callback which request answered.
                        view.handleSignResult(response);
                    }
                });
    }
}

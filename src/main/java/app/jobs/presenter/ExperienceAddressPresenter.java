/*
 * Sends a delivery address (recipient, address and mobile number) for one experience configuration
 * to the job API and tells the view when the server accepts it. The constructor pairs the view and
 * the presenter both ways before any request. applyAddress runs the call through the
 * error-handling wrapper and the view's lifecycle binding, and shows progress while it runs.
 */
package app.jobs.presenter;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;
import app.jobs.contract.ApplyAddressContract;

import java.util.HashMap;
import java.util.Map;

public class ExperienceAddressPresenter implements ApplyAddressContract.ApplyAddressPresenter {
  private ApplyAddressContract.ApplyAddressView view;
  private JobApi api;

  public ExperienceAddressPresenter(ApplyAddressContract.ApplyAddressView view) {
    this.view = view;
    // Registers this presenter with the view, so the pairing is complete as soon as construction
    // ends.
    view.withPresenter(this);
    api = ApiFactory.create(JobApi.class);
  }
  @Override
  public void task() {

  }

  @Override
  public void applyAddress(String configId,String receiver,String address,String mobile) {
    Map<String, String> map = new HashMap<>();
    map.put("configId", configId);
    map.put("receiver", receiver);
    map.put("address", address);
    map.put("mobile", mobile);
    // Progress opens on subscribe and closes in onComplete; onNext only signals success, and the
    // response body is not passed on to the view.
    api.completeExperienceAddress(map)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(disposable -> {
          view.showProgress();
        })
        .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
          @Override
          public void onComplete() {
            view.hideProgress();
          }

          @Override
          public void onNext(BaseResponse response) {
            view.applyAddressResult();
          }
        });
  }
}

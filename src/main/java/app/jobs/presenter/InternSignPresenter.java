/*
 * Fetches one page of intern sign-up entries filtered by a type code and hands the response to the
 * view. The view given to the BasePresenter constructor is reached through the inherited view
 * field. The request is wrapped with error handling and the view's lifecycle binding, and network
 * failures also trigger the view's badNet callback.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.InternSignListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;
import app.jobs.contract.InternSignContract;

import java.util.HashMap;
import java.util.Map;

public class InternSignPresenter extends BasePresenter<InternSignContract.InternSignView> implements InternSignContract.InternSignPresenter {
  private JobApi api;

  public InternSignPresenter(InternSignContract.InternSignView view) {
    super(view);
    api = ApiFactory.create(JobApi.class);
  }

  @Override
  public void getInternSignListByType(final int pageNum, int pageSize, int type) {
    Map<String, String> map = new HashMap<>();
    // Every paging and filter value is sent as a string, e.g. page 1 of size 20 with type 2
    // becomes pageNum "1", pageSize "20", type "2".
    map.put("pageNum", String.valueOf(pageNum));
    map.put("pageSize", String.valueOf(pageSize));
    map.put("type", String.valueOf(type));
    api.getInternSignListByType(map)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .subscribe(new BaseObserver<BaseResponse<InternSignListBean>>(view.getViewActivity()) {
          @Override
          public void onComplete() {
          }

          @Override
          public void onBadNetError(Throwable t) {
            // The base observer's handling runs first, then the view's badNet hook.
            super.onBadNetError(t);
            view.badNet();
          }

          @Override
          public void onNext(BaseResponse<InternSignListBean> response) {
            // The whole BaseResponse, wrapper included, is forwarded rather than just its data.
            view.showInterSignResult(response);
          }
        });
  }
}

/*
 * Fetches a job's contact number from JobApi.getContactNo and hands it to a callback, showing a
 * loading dialog while the request runs. getQQContact first checks that the QQ client is
 * installed, otherwise it only shows a toast. The dialog is shown when the request is subscribed
 * and dismissed on a result, an error or completion, through two helpers that skip the dialog work
 * once an Activity context is finishing or destroyed.
 */
package e.g0.d.e.c.support;

import android.app.Activity;
import android.content.Context;

import com.obdatix.customer.jobs.job.entity.JobContactEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.AppUtil;
import app.util.ToastUtil2;
import app.dialog.LoadingDialog;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class QqContactHelper {

    public interface QqContactCallback{
        void onContact(String qq);
        void onComplete();
    }

    public Context context;
    public LoadingDialog loadingDialog;
    public JobApi contactService = ApiFactory.create(JobApi.class);
    public QqContactHelper(Context context) {
        this.context = context;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // The dialog is built once on first use and reused afterwards.
            loadingDialog = new LoadingDialog.Builder().build(context);
        }
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            // A non-Activity context has no lifecycle to check, so the dialog is shown directly.
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (context instanceof Activity) {
            // For an Activity the dialog is dismissed only while the Activity is alive and the
            // dialog has been built.
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing() && loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    public void getQQContact(long jobId, long applyId, int contactWay, QqContactCallback callback) {

        if (AppUtil.isQQClientAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            // All three ids are sent as strings.
            params.put("applyId", String.valueOf(applyId));
            params.put("partJobId", String.valueOf(jobId));
            params.put("contactWay", String.valueOf(contactWay));

            contactService.getContactNo(params)
                          .compose(new ErrorHandlingSubscriber<>(context))
                          .doOnSubscribe(new Consumer<Disposable>() {
                              @Override
                              public void accept(Disposable disposable) throws Exception {
                                  // Runs when the request is subscribed, so the dialog appears
                                  // before the call goes out.
                                  showLoadingDialog();
                              }
                          })
                          .subscribe(
                                  new BaseObserver<BaseResponse<JobContactEntity>>(context) {
                                      @Override
                                      public void onNext(BaseResponse<JobContactEntity> response) {
                                          // The contact number goes to the callback before the
                                          // dialog is dismissed; onComplete then dismisses again
                                          // and calls callback.onComplete.
                                          callback.onContact(response.getData().getContactNo());
                                          dismissLoadingDialog();
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // On error the base observer's handling runs, then the
                                          // dialog is dismissed; callback.onComplete is not reached
                                          // from here, as it reports the contact as made.
                                          super.onError(e);
                                          dismissLoadingDialog();
                                      }

                                      @Override
                                      public void onComplete() {
                                          dismissLoadingDialog();
                                          callback.onComplete();
                                      }

                                  }
                          );
        } else {
            // Without the QQ client no request is made and the callback is never called.
            ToastUtil2.showShortStr("请先安装QQ");
        }
    }
}

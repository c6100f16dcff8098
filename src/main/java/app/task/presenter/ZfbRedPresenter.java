package app.task.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.ticket.ZfbRedContract;
import app.task.api.TaskCenterApi;
import app.http.error.HttpObserver;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.functions.Function;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Fetches the red packet data and reports task completion. Each call creates its own
 * TaskCenterApi.
 */
public class ZfbRedPresenter extends BasePresenter<ZfbRedContract.View2> implements ZfbRedContract.Presenter {
    public ZfbRedPresenter(ZfbRedContract.View2 view, Bundle bundle) {
        super(view);
    }

    @Override
    public void task() {
        HashMap<String, String> header = new HashMap<>();
        ApiFactory.create(TaskCenterApi.class).getZfbRed(header)
                .compose(new ErrorHandlingSubscriber<BaseResponse<ZfbRedBean>>(view.getViewActivity()))
                .compose(view.<BaseResponse<ZfbRedBean>>bindToLifecycle())
                .map(new Function<BaseResponse<ZfbRedBean>, ZfbRedBean>() {
                    @Override
                    public ZfbRedBean apply(BaseResponse<ZfbRedBean> it) {
                        // A null return is rejected by RxJava 2, so the stream ends in onError and
                        // onGetZfbRed is not called.
                        return it.getData();
                    }
                })
                .subscribe(new BaseObserver<ZfbRedBean>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(ZfbRedBean redBean) {
                        view.onGetZfbRed(redBean);

                    }
                });
    }

    /**
     * 任务完成
     */
    @Override
    public void taskFinish() {
        HashMap<String, String> header = new HashMap<>();
        // This request is not bound to the view lifecycle, so its result can arrive after the
        // screen is gone. onNext checks the activity state for that reason.
        ApiFactory.create(TaskCenterApi.class).taskFinish(header)
                .compose(new ErrorHandlingSubscriber<BaseResponse<Object>>(view.getViewActivity()))
                .subscribe(new HttpObserver<BaseResponse<Object>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> it) {
                        if (view.getViewActivity() != null) {
                            // The callback fires only when the view is itself an Activity that is
                            // neither finishing nor destroyed. Views of any other type are never
                            // notified. Activity.isDestroyed needs API level 17 or higher.
                            if (view instanceof Activity) {
                                if (!((Activity) view).isFinishing() && !((Activity) view).isDestroyed()) {
                                    view.onTaskFinished();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                });
    }

}

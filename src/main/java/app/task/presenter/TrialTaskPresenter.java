package app.task.presenter;

import android.content.Context;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.qtracker.utils.EncryptionUtils;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.task.ticket.CompleteTaskContract;
import app.task.api.TaskApplyApi;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import io.reactivex.schedulers.Schedulers;

/**
 * 试用任务
 */
public class TrialTaskPresenter extends BasePresenter<CompleteTaskContract.CompleteTaskView> implements CompleteTaskContract.CompleteTaskPresenter {

    public static final String APPLET_TRY_SALT = "<applet-try-salt>";
    public TaskApplyApi taskApi;

    public TrialTaskPresenter(CompleteTaskContract.CompleteTaskView view) {
        super(view);
        taskApi = ApiFactory.create(TaskApplyApi.class);
    }

    @Override
    public void receiveTask(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("deviceOS", "Android");
        taskApi.applyTask(params)
                .compose(new ApplyErrorFilter<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskApplyBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> mBaseResponse) {
                        if (mBaseResponse.getCode() == 4000 || (mBaseResponse.getCode() == 4034 && mBaseResponse.getData() != null)) {
                            view.receiveSuccess(mBaseResponse.getData().taskApplyId);
                        } else if (mBaseResponse.getCode() == 4035) {
                            view.showReceived();
                        } else {
                            ToastUtil2.showShortStr(mBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void completeTask(long mTaskApplyId, String mAccount, String mPassword) {
        String generatedSecret = EncryptionUtils.MD5.getMD5FromString(mAccount + mPassword + mTaskApplyId + APPLET_TRY_SALT);
        Map<String, String> params = new HashMap<>();
        params.put("taskApplyId", String.valueOf(mTaskApplyId));
        params.put("secret", String.valueOf(generatedSecret));
        taskApi.finishTask(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse mBaseResponse) {
                        if (mBaseResponse.getCode() == 4000) {
                            view.showComplete();
                        } else {
                            ToastUtil2.showShortStr(mBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void releaseTask(long mTaskApplyId, String mAccount, String mPassword) {
        String generatedSecret = EncryptionUtils.MD5.getMD5FromString(mAccount + mPassword + mTaskApplyId + APPLET_TRY_SALT);
        Map<String, String> params = new HashMap<>();
        params.put("taskApplyId", String.valueOf(mTaskApplyId));
        params.put("secret", String.valueOf(generatedSecret));
        // result and errors are ignored
        taskApi.cancelTask(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse>>() {
                    @Override
                    public void accept(Response<BaseResponse> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public class ApplyErrorFilter<RS extends BaseResponse> extends ErrorHandlingSubscriber<RS> {

        public ApplyErrorFilter(Context context) {
            super(context);
        }

        @Override
        public boolean isErrorResponse(Integer code, String message, Boolean isEncrypted) {
            if (super.isErrorResponse(code, message, isEncrypted)) {
                if (code != 4034 && code != 4035) {
                    return true;
                }
            }
            return false;
        }
    }
}

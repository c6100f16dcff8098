/*
 * Presenter for a demo-task screen that makes two network calls keyed by a task id and routes the
 * results to its view. One call checks the task's apply state and always ends in a showDemoBtn
 * call, even on a business error. The other loads the task detail, which canReceiveTask then
 * accepts or rejects. Both chains pass errors through ErrorHandlingSubscriber and bind to the
 * view's lifecycle, so they stop with the view. Both show progress on subscribe and hide it on
 * completion.
 */
package app.task.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.task.api.TaskListApi;
import app.http.error.HttpObserver;
import app.http.error.BaseObserver;
import app.task.ticket.DemoContract;
import app.countdown.BasePresenter;
import app.http.ApiFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DemoTaskPresenter extends BasePresenter<DemoContract.View> implements DemoContract.Presenter {
    /**
     * Created once in the constructor through ApiFactory and shared by both requests, so the
     * presenter must be built before either method is called.
     */
    public TaskListApi taskApi;

    public DemoTaskPresenter(DemoContract.View view) {
        super(view);
        taskApi = ApiFactory.create(TaskListApi.class);
    }

    @Override
    public void getDemoApplyState(long taskId, final boolean isShowDemo) {
        Map<String, String> param = new HashMap<>();
        // The server takes the id as a string under "taskBaseId"; for example, task 42 is sent as
        // "42".
        param.put("taskBaseId", String.valueOf(taskId));
        taskApi.checkTaskApplyState(param)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the chain is subscribed, before the request result arrives, so
                        // the view shows progress for the whole call.
                        mView.showProgress();
                    }
                })
                .subscribe(new HttpObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.showDemoBtn(response, isShowDemo);
                    }

                    @Override
                    public void onBusinessError(BusinessException response) {
                        // A business error still reaches the view, as a built response marked
                        // unsuccessful, so the view can decide about the demo button instead of
                        // waiting; isShowDemo is passed on unchanged.
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setSuccess(false);
                        mView.showDemoBtn(baseResponse, isShowDemo);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void performWeChatDemo(long taskId) {
        Map<String, String> param = new HashMap<>();
        param.put("taskBaseId", String.valueOf(taskId));
        taskApi.getTaskDetail(param)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress(""))
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean entity) {
                        if (entity != null) {
                            // When the task cannot be taken, canReceiveTask has already shown a
                            // toast, and the screen is closed; the cast relies on getViewActivity
                            // returning an Activity.
                            if (canReceiveTask(entity)) {
                                mView.showDemoDetail(entity);

                            } else {
                                ((Activity) mView.getViewActivity()).finish();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After an error, onComplete is not called under the Rx contract, so
                        // progress is hidden here as well.
                        mView.hideProgress();
                    }
                });
    }

    /**
     * task 是否可以做
     */
    private boolean canReceiveTask(@NonNull TaskDetailSecBean task) {
        // This is what is left to claim; for example, quantity 10 with applyCnt 7 gives 3, and 10
        // with 10 gives 0.
        int residualAmount = task.quantity - task.applyCnt;
        // Only status 0 with a residual other than 0 reaches the final return true. Status 2,
        // status 1 and any other value each show a toast and return false. For example, status 0
        // with residual 3 returns true, and status 0 with residual 0 returns false.
        switch (task.status) {
            case 2:
                ToastUtil2.showShortStr("来晚啦，任务结束喽");
                return false;

            case 0:
                if (residualAmount == 0) {
                    ToastUtil2.showShortStr("来晚啦，任务做完喽");
                    return false;
                }

                break;

            case 1:
            default:
                ToastUtil2.showShortStr("无法领取该任务");
                return false;
        }


        return true;
    }



}

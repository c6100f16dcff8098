/*
 * Sends the task-application request and the task-detail and ticket-list queries for a ticket
 * view, then routes each result back to that view. Each method builds a string map of request
 * parameters and calls the TaskApplyApi created in the constructor. Each call then applies the
 * error-handling and lifecycle transformers, shows progress when subscribed and hides it in
 * onComplete. applyTask reads the response's success flag and code itself, while the two queries
 * unwrap the response to its data and hand it to the view unchecked.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskApplyApi;
import app.task.ticket.TicketContract;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskApplyPresenter extends BasePresenter<TicketContract.TicketView> implements TicketContract.TicketPresenter {

    /**
     * Created once by ApiFactory in the constructor and shared by all three requests; being
     * public, it can be replaced before a request is made.
     */
    public TaskApplyApi api;

    public TaskApplyPresenter(TicketContract.TicketView view) {
        super(view);
        api = ApiFactory.create(TaskApplyApi.class);
    }

    /**
     * Sends taskBaseId and activityId, plus a fixed deviceOS of "Android". For example,
     * applyTask(12, -1, 3) sends taskBaseId=12, activityId=3 and deviceOS=Android, with no
     * ticketDetailId key.
     */
    @Override
    public void applyTask(long taskBaseId, long ticketDetailId,long activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        map.put("activityId", String.valueOf(activityId));
        // -1 marks that no ticket was chosen, so the key is left out instead of being sent as
        // "-1".
        if (ticketDetailId != -1) {
            map.put("ticketDetailId", String.valueOf(ticketDetailId));
        }
        map.put("deviceOS", "Android");

        api.applyTask(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskApplyBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> taskApplyBeanBaseResponse) {
                        // An unsuccessful response never reaches showApplyResult: code 4009 opens
                        // the limit dialog with the server message, and any other code only shows
                        // that message as a toast.
                        if (!taskApplyBeanBaseResponse.getSuccess()) {
                            if (taskApplyBeanBaseResponse.getCode() == 4009) {
                                view.showLimitDialog(taskApplyBeanBaseResponse.getMsg());
                            } else {
                                ToastUtil2.showShortStr(taskApplyBeanBaseResponse.getMsg());
                            }
                            return;
                        }

                        // A successful response must also carry code 4000 to be shown as a result;
                        // success with any other code, for example 4001, only shows a toast.
                        if (taskApplyBeanBaseResponse.getCode() == 4000) {
                            view.showApplyResult(taskApplyBeanBaseResponse.getData());
                        } else {
                            ToastUtil2.showShortStr(taskApplyBeanBaseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * The response is mapped to its data before the observer sees it; RxJava 2 rejects a null from
     * map, so a response without data ends in an error instead of reaching showTaskDetail.
     */
    @Override
    public void getTaskDetail(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        api.getTaskDetail(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailSecBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(TaskDetailSecBean taskDetailSecBean) {
                        view.showTaskDetail(taskDetailSecBean);
                    }
                });
    }

    /**
     * Follows the same steps as getTaskDetail; the unwrapped list goes to the view as received, so
     * an empty list is passed on rather than handled here.
     */
    @Override
    public void getTicketList(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        api.getTicketList(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<TicketBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(List<TicketBean> ticketBeans) {
                        view.showTicketList(ticketBeans);
                    }
                });
    }
}

/*
 * Loads one task's detail for a view that switches to a bad state when the load fails.
 * getTaskDetail sends taskBaseId through TaskApplyApi and unwraps the response to its data. It
 * then subscribes an HttpObserver whose onNext shows the detail. Its onError runs the base error
 * handling, then hides progress and calls showBad.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskApplyApi;
import app.task.ticket.TaskBadDetailContract;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskBadDetailPresenter extends BasePresenter<TaskBadDetailContract.TaskBadDetailView> implements TaskBadDetailContract.TaskBadDetailPresenter {
    public TaskApplyApi api;

    public TaskBadDetailPresenter(TaskBadDetailContract.TaskBadDetailView view) {
        super(view);
        api = ApiFactory.create(TaskApplyApi.class);
    }

    @Override
    public void getTaskDetail(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        // Because the response is mapped to its data, a response with null data fails in RxJava
        // 2's map step, so it also ends in onError and the bad state.
        api.getTaskDetail(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<TaskDetailSecBean>(view.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean taskDetailSecBean) {
                        view.showTaskDetail(taskDetailSecBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs before the view hides progress and switches to
                        // its bad state.
                        super.onError(e);
                        view.hideProgress();
                        view.showBad();
                    }

                    // onComplete never follows onError, so onError hides progress itself and this
                    // hides it after a successful load.
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}

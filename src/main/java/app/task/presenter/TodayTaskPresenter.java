/*
 * Loads a page of today's tasks after first checking for a network connection. Online, it sends
 * pageNum and pageSize through a TaskListApi made for this call, then hands the response data to
 * setTaskList. Offline, it sends nothing: it shows a connection-failure toast, shows error
 * fragment 2 and hides progress. A failed request ends the same way, so both failure paths leave
 * the view in the same state.
 */
package app.task.presenter;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskListApi;
import app.task.ticket.TodayTaskContract;
import app.util.NetworkUtils;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class TodayTaskPresenter extends BasePresenter<TodayTaskContract.TodayTaskView> implements TodayTaskContract.TodayTaskPresenter{

    public TodayTaskPresenter(TodayTaskContract.TodayTaskView view) {
        super(view);
    }

    @Override
    public void getTaskList(int pageNum, int pageSize) {
        // Connectivity is checked before any request is built; the offline branch never
        // subscribes, so showProgress is not called there even though hideProgress is.
        if (NetworkUtils.isNetWork(view.getViewActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNum));
            map.put("pageSize", String.valueOf(pageSize));
            // The API is created on each call instead of being kept in a field as in the other
            // presenters.
            ApiFactory.create(TaskListApi.class)
                    .getTodayTaskList(map)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            view.showProgress();
                        }
                    })
                    .subscribe(new BaseObserver<BaseResponse<TodaySmallTaskEntity>>(view.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<TodaySmallTaskEntity> taskListResp) {
                            // The data is passed on without checking the success flag or code.
                            view.setTaskList(taskListResp.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On error, onComplete does not run, so this observer calls
                            // hideProgress on that path itself.
                            view.showErrorFrag(2);
                            view.hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }
                    });
        } else {
            // The toast helper is initialized with the activity before it shows the string
            // resource.
            ToastUtil2.init(view.getViewActivity());
            ToastUtil2.showShortStr(R.string.connect_server_fail_retry);
            // Passes the same argument as the request's onError, so being offline and a failed
            // request show the same error fragment.
            view.showErrorFrag(2);
            view.hideProgress();
        }
    }


}

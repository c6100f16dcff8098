/*
 * Fetches the task tab menu through TaskListApi and passes the returned list to the view's
 * initMenu. A bad-network error shows the no-network layout, and onComplete hides the progress
 * shown on subscribe.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.api.TaskListApi;
import app.task.ticket.TabContract;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class TaskTabPresenter extends BasePresenter<TabContract.TabView> implements TabContract.TabPresenter{
    public TaskListApi api;

    public TaskTabPresenter(TabContract.TabView view) {
        super(view);
        api = ApiFactory.create(TaskListApi.class);
    }

    @Override
    public void task() {

    }

    @Override
    public void getTab() {
        // The tab request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        api.getTab(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<List<TabResp>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<TabResp>> listBaseResponse) {
                        // The data goes to initMenu without checking the success flag or code, so
                        // the view receives whatever getData returns, null included.
                        view.initMenu(listBaseResponse.getData());
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.showNoNetLayout();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}

/*
 * Drives the bean task screen: it loads the task list, sends a finish-receive request and builds
 * the reward-show stream. getBeanTask shows progress, sends a response with no data to the empty
 * view, and passes any other data to showBeanTask. requestRewardShow returns an Observable for the
 * caller to subscribe to. Every request uses the same API instance and uses the view's activity
 * for error handling.
 */
package bean.mall.presenter;

import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioTaskEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RewardShowEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import com.obdatix.common.http.HttpResponseTransformer;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.weldelin.api.WeldeLinApi;
import weldelin.contract.TaskContract.TaskPresenter;
import weldelin.contract.TaskContract.TaskView;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;

public class TaskPresenterImpl extends BasePresenter<TaskView> implements TaskPresenter {
    public WeldeLinApi apiService = ApiFactory.create(WeldeLinApi.class);

    public TaskPresenterImpl(TaskView view) {
        super(view);
    }

    @Override
    public void finishEleReceiveRequest() {
        // Returns silently when no API instance exists.
        if (apiService == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The request carries an empty parameter map. Its response is not used; only
        // HttpObserver's error handling acts on it.
        apiService.finishEleReceiveRequest(param).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .subscribe(new HttpObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                });
    }

    @Override
    public void getBeanTask() {
        Map<String,String > param = new HashMap<>();
        apiService.getBeanTask(param)
                .compose(new HttpResponseTransformer<BaseResponse<BririVioTaskEntity>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .filter(response -> response != null)
                .doOnNext(response -> { if (response.getData() == null) view.showEmptyView(); })
                .filter(response -> response.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<BririVioTaskEntity>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable t) {
                        super.onBadNetError(t);
                        view.badNet();
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden on completion, which also happens after an empty
                        // response.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BririVioTaskEntity item) {
                        if (item == null){
                            view.showEmptyView();
                        }else {
                            view.showBeanTask(item);
                        }
                    }
                });
    }

    @Override
    public Observable<RewardShowEntity> requestRewardShow() {
        Map<String,String> param = new HashMap<>();
        // This method only composes error handling, lifecycle binding and unwrapping of the data
        // onto the request. The caller subscribes to the returned stream and handles its result.
        return apiService.rewardShow(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(response -> response.getData());
    }
}

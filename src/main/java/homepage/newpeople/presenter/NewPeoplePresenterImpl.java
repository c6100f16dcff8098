/*
 * Implements the new-user presenter: it loads pages of the task list, fetches red-package info
 * after each page that completes, and claims red packages. List loading checks the network first.
 * It then routes each response by page number to refresh, no-data, load-more or error calls on the
 * view. The other requests go through ErrorHandlingSubscriber and the view's lifecycle binding,
 * and the status and claim requests show progress on subscribe and hide it on completion.
 */
package homepage.newpeople.presenter;

import com.obdatix.customer.homepage.ui.newpeople.entity.NewPeopleEntity;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedInfo;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedStatus;
import com.obdatix.customer.homepage.ui.newpeople.entity.RedDetail;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.homepage.api.HomeApiService;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.NetworkUtils;
import app.util.ToastUtil2;

import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import homepage.newpeople.contract.NewPeopleContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class NewPeoplePresenterImpl extends BasePresenter<NewPeopleContract.NewPeopleView> implements NewPeopleContract.NewPeoplePresenter {


    public NewPeoplePresenterImpl(NewPeopleContract.NewPeopleView view){
        super(view);
    }

    @Override
    @Deprecated
    public void checkRedPackageStatus() {
        // Shows progress once subscribed and hides it when the request completes.
        ApiFactory.create(HomeApiService.class)
                .getRedPackageStatus(new HashMap<String, String>())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<NewUserRedStatus>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<NewUserRedStatus> newUserRedStatusBaseResponse) {
                        newUserRedStatusBaseResponse.getData();
                    }
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void getNewPeopleListData(final int pageNum, final int pageSize) {
        // With no network, only a toast is shown and no view state method is called.
        if(!NetworkUtils.isNetWork(view.getViewActivity())){
            ToastUtil2.showLongStr("加载失败，请检查网络后重试...");
            return;
        }
        // Paging values are sent as strings: page 2 of size 20 sends pageNum "2" and pageSize
        // "20".
        Map map = new HashMap();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // This chain skips ErrorHandlingSubscriber and yields the raw retrofit Response, so the
        // body is checked below. The request runs on the io scheduler and results arrive on the
        // main thread.
        ApiFactory.create(HomeApiService.class)
                .getNewPersonList(map)
                .compose(view.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Response<BaseResponse<NewPeopleEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<NewPeopleEntity>> response) {
                        // A missing response or body is reported as a load error instead of being
                        // read.
                        if (response == null || response.body() == null){
                            view.dealLoadDataError();
                            return;
                        }
                        NewPeopleEntity newPeopleData = response.body().getData();
                        // Page 1 replaces the list: non-null data refreshes it, and null shows the
                        // empty view.
                        if (pageNum == 1) {
                            if (newPeopleData != null) {
                                view.refreshTaskList(newPeopleData);
                            } else {
                                view.showNoDataView();
                            }
                        } else {
                            // Later pages need data down to resourcePage.results. Page 3 with a
                            // null resourcePage ends with loadNoData instead of appending.
                            if (newPeopleData == null || newPeopleData.getResourcePage() == null || newPeopleData.getResourcePage().results == null) {
                                view.loadNoData();
                            } else {
                                view.loadMoreFinish(newPeopleData);
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                        // Each page that completes triggers the red-package fetch; under RxJava a
                        // failed load ends in onError and skips it.
                        getNewPeopleRedPackageInfo();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After the superclass handling, the list view is also told the load
                        // failed.
                        view.dealLoadDataError();
                    }
                });
    }

    @Override
    public void getNewPeopleRedPackageInfo() {
        ApiFactory.create(HomeApiService.class)
                .getNewUserRedPackageInfo(new HashMap<String, String>())
                .debounce(1, TimeUnit.SECONDS)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<ArrayList<NewUserRedInfo>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ArrayList<NewUserRedInfo>> response) {
                        // The package list is passed to the view unchanged, possibly null.
                        view.showRedPackageStep(response.getData());
                    }
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void receiveRedPackage(int type) {
        Map<String, String> map = new HashMap<>();
        // The package type is sent as a decimal string under "type"; the returned detail is shown
        // in a popup.
        map.put("type", String.valueOf(type));
        ApiFactory.create(HomeApiService.class)
                .receiveRedPackage(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<RedDetail>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RedDetail> redDetailBaseResponse) {
                        view.showRedPopupWindow(redDetailBaseResponse.getData());
                    }
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}

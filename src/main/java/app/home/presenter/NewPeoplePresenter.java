/*
 * Drives the new-user page. start loads today's task status, and when that request completes or
 * fails it fires a zipped request for the resource entity and the ticket tip. Every result is
 * written into one shared containerEntity that the view reads. resourceFailed carries the first
 * request's failure into the second, so the empty view appears only when both fail. The other
 * methods are user actions: a reminder opt-in that reloads the page on success, claiming a
 * newcomer ticket, and claiming a red package with or without a loading dialog.
 */
package app.home.presenter;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.customer.homepage.entity.NewPeopleContainerEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.api2.NewPeopleApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import home.contract.NewPeopleContract;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPeoplePresenter extends BasePresenter<NewPeopleContract.NewPeopleView> implements NewPeopleContract.NewPeoplePresenter {
    /**
     * Reset to false at the start of each loadTodayTask and set to true in its onError, then read
     * by the follow-up request's onError.
     */
    public boolean resourceFailed;
    public NewPeopleApiService newPeopleApi;
    /**
     * A single container whose fields are overwritten by each load. The zip combiner returns this
     * same object, so the red-package data and the resource data sit side by side.
     */
    public NewPeopleContainerEntity containerEntity = new NewPeopleContainerEntity();//新人页数据的载体

    public NewPeoplePresenter(NewPeopleContract.NewPeopleView view) {
        super(view);
    }

    /**
     * Left empty; the page data is loaded through start instead.
     */
    @Override
    public void getNewPeopleData() {

    }

    /**
     * First step of the page load. The follow-up request is fired from both onComplete and
     * onError, so the resource and ticket data load whether or not the task status succeeded.
     */
    private void loadTodayTask() {//新人页红包数据
        resourceFailed = false;
        Map<String, String> paramBeen = new HashMap<>();
        ApiFactory.create(CommonApiService.class).getTodayTaskStatus(paramBeen)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle()) //绑定生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Refreshing is switched off when this request completes or fails, and
                        // in the onComplete of the chained resource request.
                        view.setRefreshing(true);
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<TodayTaskEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.setRefreshing(false);
                        // Resource and ticket data are requested here and from onError, so they
                        // load only after today's task has finished.
                        getNewPeopleResourceAndTicketInfo();
                    }

                    @Override
                    public void onBusinessError(BusinessException be) {
                        // Any other business code goes to the base observer's default handling.
                        if (be.getCode() != 101005) {
                            //错误码 101005 不做默认处理
                            super.onBusinessError(be);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Set before the follow-up request starts, so that request's onError can
                        // tell that the task status has already failed.
                        resourceFailed = true;
                        view.setRefreshing(false);
                        getNewPeopleResourceAndTicketInfo();
                    }

                    @Override
                    public void onNext(BaseResponse<TodayTaskEntity> baseResponse) {
                        if (containerEntity != null) {
                            // The data is written into the shared container before the list
                            // refresh, so updateList sees the new red-package data.
                            containerEntity.redPackageEntity = baseResponse.getData();
                            view.showRedPackageData(containerEntity.redPackageEntity);
                            view.updateList();
                        }
                    }
                });
    }

    /**
     * Public, so it can also be called on its own. The resource API is created lazily and kept,
     * while the ticket query builds a new service on each call. This chain has no doOnSubscribe,
     * so it never turns refreshing on itself.
     */
    public void getNewPeopleResourceAndTicketInfo() {
        if (newPeopleApi == null) {
            newPeopleApi = ApiFactory.create(NewPeopleApiService.class);
        }
        Map<String, String> paramBeen = new HashMap<>();
        Observable.zip(
                newPeopleApi.getNewPeopleResourceEntity(paramBeen)
                        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                        .map(new Function<BaseResponse<NewPeopleResourceEntity>, NewPeopleResourceEntity>() {
                            @Override
                            public NewPeopleResourceEntity apply(BaseResponse<NewPeopleResourceEntity> baseResponse) throws Exception {
                                return baseResponse.getData();
                            }
                        }),
                ApiFactory.create(NewPeopleApiService.class).queryTicket(new HashMap<>())
                        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                        .map(BaseResponse::getData)
                , (newPeopleResourceEntity, ticketTip) -> {
                    containerEntity.newPeopleResourceEntity = newPeopleResourceEntity;
                    containerEntity.ticketTip = ticketTip;
                    return containerEntity;
                })
                .subscribe(new BaseObserver<NewPeopleContainerEntity>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: the task request failed, so resourceFailed is true, and this
                        // zip fails too, so empty view 1 is shown. If the task request succeeded,
                        // its red-package data stays on screen and no empty view appears.
                        if (resourceFailed) {
                            view.showEmptyView(1);
                        }
                    }

                    @Override
                    public void onNext(NewPeopleContainerEntity containerEntity) {
                        view.showNewPeopleResourceData(containerEntity);
                        view.updateList();
                    }
                });
    }

    /**
     * Unlike the page loads, this chain is not bound to the view's lifecycle. On success a fixed
     * toast is shown and start() reloads the page from the task status onward. The loading dialog
     * is dismissed in onComplete or onError.
     */
    @Override
    public void openTomorrowRemind() {
        Map<String, String> paramBeen = new HashMap<>();
        ApiFactory.create(NewPeopleApiService.class).openTomorrowRemind(paramBeen).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtil2.showShortStr("团团会在明天早上9点准时提醒你哦！");
                        start();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                });
    }

    /**
     * The returned ticket list is ignored: any emitted item counts as success for the view. Null
     * data would instead be rejected by RxJava 2 and end in onError.
     */
    @Override
    public void receiveNewComerTicket() {
        Map<String, String> paramBeen = new HashMap<>();
        ApiFactory.create(NewPeopleApiService.class).receiveTicket(paramBeen)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                .map(new Function<BaseResponse<List<TicketDetailBean>>, List<TicketDetailBean>>() {
                    @Override
                    public List<TicketDetailBean> apply(BaseResponse<List<TicketDetailBean>> tipBaseResponse) throws Exception {
                        return tipBaseResponse.getData();
                    }
                })
                .subscribe(new HttpObserver<List<TicketDetailBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(List<TicketDetailBean> tips) {
                        view.receiveNewComerTicketSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * With showProgress, the request goes through ErrorHandlingSubscriber and shows a loading
     * dialog. Without it, the request runs silently, sets its own schedulers and unwraps the
     * retrofit Response itself. Neither path is bound to the lifecycle, and in both the award
     * dialog appears only when getSuccess is true.
     */
    @Override
    public void receiveRedPackage(boolean showProgress) {
        Map<String, String> paramBeen = new HashMap<>();
        if (showProgress) {
            ApiFactory.create(NewPeopleApiService.class).receiveRedPackage(paramBeen).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            view.showLoadingDialog();
                        }
                    }).subscribe(new BaseObserver<BaseResponse<NewPeopleRedPackageEntity.Sign>>(view.getViewActivity()) {
                @Override
                public void onNext(BaseResponse<NewPeopleRedPackageEntity.Sign> baseResponse) {
                    if (baseResponse.getSuccess()) {
                        view.showTaskAwardDialog(baseResponse.getData());
                    }
                }

                @Override
                public void onComplete() {
                    view.dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.dismissLoadingDialog();
                }

                @Override
                public void onBusinessError(BusinessException be) {
                    super.onBusinessError(be);
                }
            });
        } else {
            ApiFactory.create(NewPeopleApiService.class).receiveRedPackage(paramBeen)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<retrofit2.Response<BaseResponse<NewPeopleRedPackageEntity.Sign>>, BaseResponse<NewPeopleRedPackageEntity.Sign>>() {
                        @Override
                        public BaseResponse<NewPeopleRedPackageEntity.Sign> apply(retrofit2.Response<BaseResponse<NewPeopleRedPackageEntity.Sign>> baseResponse) throws Exception {
                            // Retrofit's body() is null for an unsuccessful HTTP response. Because
                            // RxJava 2 rejects null items, such a response ends in onError rather
                            // than onNext.
                            return baseResponse.body();
                        }
                    })
                    .subscribe(new HttpObserver<BaseResponse<NewPeopleRedPackageEntity.Sign>>(view.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<NewPeopleRedPackageEntity.Sign> response) {
                            if (response.getSuccess()) {
                                view.showTaskAwardDialog(response.getData());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onBusinessError(BusinessException be) {
                            super.onBusinessError(be);
                        }
                    });
        }
    }

    /**
     * Entry point for the page: the task status is loaded first and then triggers the resource and
     * ticket request.
     */
    @Override
    public void start() {
        loadTodayTask();
    }
}

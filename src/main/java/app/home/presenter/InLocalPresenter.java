/*
 * Loads the in-local page by running independent requests in parallel and merging them into one
 * InLocalZipEntity for the view. Logged-out users get the local data and the famous list.
 * Logged-in users also get simple profile info, whose resume-perfection value decides whether a
 * completion bar is shown. Observable.zip waits for one item from each source before combining, so
 * the view is updated once with every part, and an error from any source ends the whole zip. Both
 * branches apply the same null and destroyed-activity checks before calling showData.
 */
package app.home.presenter;

import e.g0.h.common.presenter.Presenter;
import android.text.TextUtils;

import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.customer.homepage.bean.HomeFamousEntity;
import com.obdatix.customer.homepage.entity.InLocalEntity;
import com.obdatix.customer.homepage.entity.InLocalZipEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import homepage.api.HomeApi;
import homepage.api.LocalDataApi;
import home.contract.HomeFamousContract;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.Map;

public class InLocalPresenter extends BasePresenter<HomeFamousContract.FamousView> implements HomeFamousContract.FamousPresenter {
    /**
     * Created in the constructor. The famous-list request instead builds a fresh HomeApi through
     * ApiFactory on each call.
     */
    public LocalDataApi localApi;

    public InLocalPresenter(HomeFamousContract.FamousView view) {
        super(view);
        localApi = ApiFactory.create(LocalDataApi.class);
    }

    /**
     * isLogin selects a two-source or a three-source zip. The empty parameter map goes to the
     * local-data request in either branch, while the other requests get their own new maps.
     */
    @Override
    public void getNetData(boolean isLogin) {
        Map<String, String> paramBeen = new HashMap<>();
        if (!isLogin) {
            // Progress is shown when the local-data source is subscribed and hidden in the zipped
            // observer's onComplete, so one spinner covers the whole combined load.
            Observable.zip(//做两个不相关的请求合并起来
                    localApi.localData(paramBeen)
                            .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                            .compose(view.bindToLifecycle())
                            .doOnSubscribe(disposable -> view.showProgress())
                            .map(new Function<BaseResponse<InLocalEntity>, BaseResponse<InLocalEntity>>() {
                                // Returns its input unchanged, so the stream keeps the
                                // BaseResponse wrapper that the zip combiner unwraps.
                                @Override
                                public BaseResponse<InLocalEntity> apply(BaseResponse<InLocalEntity> response) throws Exception {
                                    return response;
                                }
                            }),
                    ApiFactory.create(HomeApi.class).getHomeFamous(new HashMap<>())
                            .compose(new ErrorHandlingSubscriber<retrofit2.Response<BaseResponse<HomeFamousEntity>>, BaseResponse<HomeFamousEntity>>(view.getViewActivity()) {
                                @Override
                                public boolean isErrorResponse(Integer code, String msg, Boolean isHideAllToast) {
                                    return code == null;
                                }
                            })
                            .compose(view.bindToLifecycle())
                    , new BiFunction<BaseResponse<InLocalEntity>, BaseResponse<HomeFamousEntity>, InLocalZipEntity>() {
                        @Override
                        public InLocalZipEntity apply(BaseResponse<InLocalEntity> inLocalResponse, BaseResponse<HomeFamousEntity> entityBaseResponse) throws Exception {
                            InLocalZipEntity inLocalZipEntity = new InLocalZipEntity();
                            inLocalZipEntity.setInLocalEntity(inLocalResponse.getData());
                            inLocalZipEntity.setFamousEntity(entityBaseResponse.getData());
                            return inLocalZipEntity;
                        }
                    })
                    .compose(view.bindToLifecycle())//绑定生命周期
                    .subscribe(new BaseObserver<InLocalZipEntity>(view.getViewActivity()) {
                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }

                        // Because zip forwards the first error from any of its sources, a network
                        // failure on either request can end here and reach badNet.
                        @Override
                        public void onBadNetError(Throwable e) {
                            super.onBadNetError(e);
                            view.badNet();
                        }

                        @Override
                        public void onNext(InLocalZipEntity localZipEntity) {
                            // A destroyed activity gets no view calls. When the local entity is
                            // missing, the empty view is shown even if the famous list arrived.
                            if (localZipEntity == null) {
                                return;
                            }
                            if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {//对页面状态进行判断
                                return;
                            }
                            InLocalEntity localEntity = localZipEntity.getInLocalEntity();
                            if (localEntity == null) {
                                view.showEmptyView();
                                return;
                            }
                            // Logged-out users have no profile info, so the completion-bar flag is
                            // passed as false.
                            view.showData(localEntity, localZipEntity.getFamousEntity(), false);
                        }
                    });
        } else {
            // Logged-in branch: the same local-data and famous requests plus a third source for
            // simple profile info.
            Observable.zip(
                    localApi.localData(paramBeen)
                            .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                            .compose(view.bindToLifecycle())
                            .doOnSubscribe(disposable -> view.showProgress())
                            .map(new Function<BaseResponse<InLocalEntity>, BaseResponse<InLocalEntity>>() {
                                @Override
                                public BaseResponse<InLocalEntity> apply(BaseResponse<InLocalEntity> response) throws Exception {
                                    return response;
                                }
                            }),
                    localApi.getSimpleInfo(new HashMap<>())
                            .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                            .compose(view.bindToLifecycle())
                            .map(new Function<BaseResponse<SimpleInfoResp>, BaseResponse<SimpleInfoResp>>() {
                                // Identity map kept for symmetry with the local-data source. The
                                // wrapper is unwrapped in the Function3 combiner.
                                @Override
                                public BaseResponse<SimpleInfoResp> apply(BaseResponse<SimpleInfoResp> baseResponse) throws Exception {
                                    return baseResponse;
                                }
                            }),
                    ApiFactory.create(HomeApi.class).getHomeFamous(new HashMap<>())
                            .compose(new ErrorHandlingSubscriber<retrofit2.Response<BaseResponse<HomeFamousEntity>>, BaseResponse<HomeFamousEntity>>(view.getViewActivity()) {
                                @Override
                                public boolean isErrorResponse(Integer code, String msg, Boolean isHideAllToast) {
                                    return code == null;
                                }
                            })
                            .compose(view.bindToLifecycle())
                    , new Function3<BaseResponse<InLocalEntity>, BaseResponse<SimpleInfoResp>, BaseResponse<HomeFamousEntity>, InLocalZipEntity>() {
                        @Override
                        public InLocalZipEntity apply(BaseResponse<InLocalEntity> inLocalResponse, BaseResponse<SimpleInfoResp> simpleInfoResponse, BaseResponse<HomeFamousEntity> homeFamousEntityBaseResponse) throws Exception {
                            InLocalZipEntity inLocalZipEntity = new InLocalZipEntity();
                            inLocalZipEntity.setInLocalEntity(inLocalResponse.getData());
                            inLocalZipEntity.setSimpleInfoResp(simpleInfoResponse.getData());
                            inLocalZipEntity.setFamousEntity(homeFamousEntityBaseResponse.getData());
                            return inLocalZipEntity;
                        }
                    })
                    .compose(view.bindToLifecycle())
                    .subscribe(new BaseObserver<InLocalZipEntity>(view.getViewActivity()) {//最后数据操作的地方
                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }

                        @Override
                        public void onBadNetError(Throwable e) {
                            super.onBadNetError(e);
                            view.badNet();
                        }

                        @Override
                        public void onNext(InLocalZipEntity localZipEntity) {
                            if (localZipEntity == null) {
                                return;
                            }
                            if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {//对页面状态进行判断
                                return;
                            }
                            InLocalEntity localEntity = localZipEntity.getInLocalEntity();
                            if (localEntity == null) {
                                view.showEmptyView();
                                return;
                            }
                            // Example: a percent of "85" gives true and the bar is shown; "100"
                            // gives false. A null or empty percent, or missing simple info, leaves
                            // the flag false.
                            boolean isShowCompleteCheckBar = false;
                            SimpleInfoResp simpleInfoResp = localZipEntity.getSimpleInfoResp();
                            if (simpleInfoResp != null) {
                                String percent = simpleInfoResp.getResumePerfection();
                                if (!TextUtils.isEmpty(percent)) {
                                    isShowCompleteCheckBar = !("100".equals(percent));
                                }
                            }
                            view.showData(localEntity, localZipEntity.getFamousEntity(), isShowCompleteCheckBar);
                        }
                    });
        }
    }

    /**
     * Nothing is released here; each source and the zipped stream are tied to the view through
     * bindToLifecycle.
     */
    @Override
    public void destroy() {

    }
}

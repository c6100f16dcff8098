/*
 * Presenter for the sign-in screen. It starts sign-in and bag requests, opens red bags, reports
 * finished reward ads, loads combined sign detail and remote config, and passes each result to the
 * view. The shared state is billId: getRedBag and getLuckyBag store it from a successful bag
 * request, and openRedBag sends it, so openRedBag must follow one of them. Most requests go
 * through ErrorHandlingSubscriber and the view lifecycle, either directly or through
 * composeResponse from the base presenter. The sign-in and bag calls first send logged-out users
 * to the login route. The ad-report calls run on their own schedulers and check the raw HTTP
 * response.
 */
package app.task.presenter;

import com.google.gson.Gson;
import com.obdatix.customer.task.ad.SignBean;
import com.obdatix.customer.task.entity.BagRewardEntity;
import com.obdatix.customer.task.entity.BillIdEntity;
import com.obdatix.customer.task.entity.OnlyMoneyUserInfo;
import com.obdatix.customer.task.entity.RedBagSignResp;
import com.obdatix.customer.task.entity.SignInAcmEntity;
import com.obdatix.customer.task.entity.SignInDataSetBean;
import com.obdatix.customer.task.entity.SignInEntranceEntity;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.LoginUtil;
import app.task.ticket.RecruitContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.task.api.SignApi;
import com.quanovan.mobile.qtracker.plugin.agent.utils.EncryptUtil;
import app.remoteconfig.RemoteConfig;
import http.api.HttpCallback;
import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
public class SignInPresenter extends BasePresenter<RecruitContract.RecruitView> implements RecruitContract.RecruitPresenter {

    /**
     * Holds the bill id from the latest successful getRedBag or getLuckyBag response. It is null
     * until one succeeds, and each later success overwrites it.
     */
    public String billId;
    /**
     * Built once in the constructor and shared by every request method here.
     */
    public SignApi signApi;

    public SignInPresenter(RecruitContract.RecruitView view) {
        super(view);
        signApi = ApiFactory.create(SignApi.class);
    }

    @Override
    public void toSignIn(boolean isRepeatSign) {
        // A logged-out user is sent to the login route and no request is made; getRedBag and
        // getLuckyBag use the same guard.
        if (LoginUtil.isLogout(mView.getViewActivity())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // adType is "2" for a repeat sign and "1" for a first sign; getRedBag and getLuckyBag use
        // the same mapping.
        param.put("adType", isRepeatSign?"2":"1");
        param.put("paymentType", "1");
        composeResponse(signApi.toSignIn(param)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The ad loading state is shown before the request, so the user sees it while the
                // bill id is fetched.
                mView.showAdLoading(true, false);
            }
        }).subscribe(new BaseObserver<BaseResponse<BillIdEntity>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<BillIdEntity> response) {
                // The returned bill id entity goes to the view, which moves on to the ad; billId
                // here is not set from this response.
                mView.toWatchAd(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the loading shown on subscribe is dismissed after the base observer's
                // own error handling.
                mView.dismissAdLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void getRedBag(boolean isRepeatSign, boolean showLoading, RedBagSignResp redBagSignResp) {
        // Requests a red bag and only records its bill id for a later openRedBag. A success sends
        // nothing to the view; a failure dismisses loading using the caller's showLoading flag.
        // Unlike toSignIn and getLuckyBag, no paymentType is sent.
        if (LoginUtil.isLogout(mView.getViewActivity())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("adType", isRepeatSign?"2":"1");

        signApi.getBag(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<BillIdEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissAdLoading(showLoading);
                    }

                    @Override
                    public void onNext(BaseResponse<BillIdEntity> response) {
                        if (response != null && response.getData() != null) {
                            // The stored id stays unchanged if the response or its data is null.
                            billId = response.getData().getBillId();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getSignPopDetail() {
        // Fetches the V3 sign result and shows the success dialog only when data is present.
        // getDairyRedBagV3 calls the same endpoint but sends the data to a different view method.
        composeResponse(signApi.getSignResultDetailV3(new HashMap<>())).subscribe(new HttpObserver<BaseResponse<SignInResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<SignInResp> signInRespBaseResponse) {
                SignInResp data = signInRespBaseResponse.getData();
                if (data != null) {
                    mView.showSignSuccessDialog(data);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getDairyRedBagV3() {
        composeResponse(signApi.getSignResultDetailV3(new HashMap<>())).subscribe(new HttpObserver<BaseResponse<SignInResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<SignInResp> signInRespBaseResponse) {
                if (signInRespBaseResponse != null && signInRespBaseResponse.getData() != null) {
                    // Both the response and its data are checked before the view is called.
                    mView.showDairyRedBagDetailV3(signInRespBaseResponse.getData());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void openRedBag() {

        Map<String, String> params = new HashMap<>();
        // billId comes from an earlier bag request; if none has succeeded yet, the map holds null
        // under "billId".
        params.put("billId", billId);

        signApi.openBagV3(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<BagRewardEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BagRewardEntity> response) {
                        if (response != null && response.getData() != null) {
                            mView.showRedBagRewardDialog(response.getData());
                            // After the reward dialog is shown, the V3 red bag detail is fetched
                            // again so the view gets the state after the bag has been opened.
                            getDairyRedBagV3();

                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getDairyRedBag() {
        composeResponse(signApi.getSignResultDetail(new HashMap<>())).subscribe(new HttpObserver<BaseResponse<RedBagSignResp>>(mView.getViewActivity()) {

            @Override
            public void onNext(BaseResponse<RedBagSignResp> response) {
                // The data is passed to the view as received; this method uses the older sign
                // result endpoint, unlike getDairyRedBagV3.
                mView.showDairyRedBagDetail(response.getData());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getLuckyBag(boolean isRepeatSign, boolean showLoading, int isLucky) {
        // Requests a bag of the type given by isLucky, stores its bill id for openRedBag, and lets
        // the view show the ad bag. Failures always dismiss loading with false, whatever
        // showLoading is.
        if (LoginUtil.isLogout(mView.getViewActivity())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("adType", isRepeatSign?"2":"1");
        // The int is sent as its decimal string; for example, 1 becomes "1".
        params.put("bagType", String.valueOf(isLucky));
        params.put("paymentType", "1");

        signApi.getBag(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<BillIdEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissAdLoading(false);
                    }

                    @Override
                    public void onNext(BaseResponse<BillIdEntity> response) {
                        if (response != null && response.getData() != null) {
                            billId = response.getData().getBillId();
                            // billId is set before the view is told, so an openRedBag started from
                            // the view sees the new id.
                            mView.showAdLuckyBag(showLoading, response.getData(), isLucky);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void fullADComplete(boolean isRewardSuccess, int platform, TaskIncentiveResp.VideoBean videoBean) {

        // Platform 1 reports through updateRewardStatus, and every other value through
        // updateYlhRewardStatus. Each signs the request as SHA-256 of the secret, then ":", then
        // the transaction id. For example, transId "t7" is hashed as the secret followed by ":t7".
        // On platform 1 the secret depends on isRewardSuccess.
        if (platform == 1) {
            String secret = isRewardSuccess ? "YOUR_REWARD_SUCCESS_SECRET" : "YOUR_REWARD_FAIL_SECRET";
            String sign = EncryptUtil.Encrypt(secret + ":" + videoBean.getTransId(), "SHA-256");

            // The uid is turned into a string by concatenation. This chain does not use
            // ErrorHandlingSubscriber; it runs on the io scheduler and delivers on the main
            // thread.
            signApi.updateRewardStatus(videoBean.getUid() + "", videoBean.getTransId(), sign, videoBean.getMediaExtra())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.hideLoading();
                        }
                    }).subscribe(new Consumer<Response<SignBean>>() {
                @Override
                public void accept(Response<SignBean> jkBeanHttpResponse) throws Exception {
                    // The Response wrapper lets non-2xx statuses arrive here as values rather than
                    // errors, so isSuccessful is checked before the view is told the ad finished.
                    if (!jkBeanHttpResponse.isSuccessful()) {
                        mView.hideLoading();
                        return;
                    }
                    mView.showFullAdComplete(isRewardSuccess);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    mView.hideLoading();
                }
            });

        } else {
            // This branch uses one secret whatever the outcome, while the view still gets
            // isRewardSuccess as passed in.
            String secret = "YOUR_YLH_REWARD_SECRET";
            String sign = EncryptUtil.Encrypt(secret + ":" + videoBean.getTransId(), "SHA-256");
            signApi.updateYlhRewardStatus(videoBean.getUid() + "", videoBean.getTransId(), sign, videoBean.getMediaExtra())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.hideLoading();
                        }
                    }).subscribe(new Consumer<Response<SignBean>>() {
                @Override
                public void accept(Response<SignBean> jkBeanHttpResponse) throws Exception {
                    if (!jkBeanHttpResponse.isSuccessful()) {
                        mView.hideLoading();
                        return;
                    }
                    mView.showFullAdComplete(isRewardSuccess);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    mView.hideLoading();
                }
            });
        }
    }

    @Override
    public void getSignDetail() {
        // Each of the two requests is unwrapped to its data so that zip can pair the plain beans.
        Observable<SignInResp> signCenterOb1 = signApi.getSignResultDetailV3(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(new Function<BaseResponse<SignInResp>, SignInResp>() {
                    @Override
                    public SignInResp apply(BaseResponse<SignInResp> signInEntranceEntity) throws Exception {

                        return signInEntranceEntity.getData();
                    }
                });
        Observable<SignInEntranceEntity> signCenterOb2 = signApi.getSignAdDetail(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(new Function<BaseResponse<SignInEntranceEntity>, SignInEntranceEntity>() {
                    @Override
                    public SignInEntranceEntity apply(BaseResponse<SignInEntranceEntity> signInEntranceEntity) throws Exception {
                        return signInEntranceEntity.getData();
                    }
                });
        // zip emits only once both requests have produced a value, pairing the sign result with
        // the ad entrance data in one bean. If either request fails, the combined stream fails and
        // showSignDetail is not called.
        Observable.zip(signCenterOb1, signCenterOb2, new BiFunction<SignInResp, SignInEntranceEntity, SignInDataSetBean>() {
            @Override
            public SignInDataSetBean apply(SignInResp signCenterEntity, SignInEntranceEntity entranceEntity) throws Exception {
                SignInDataSetBean signCenterDetailWithAdEntity = new SignInDataSetBean();
                signCenterDetailWithAdEntity.setSignInResp(signCenterEntity);
                signCenterDetailWithAdEntity.setSignInEntranceEntity(entranceEntity);
                return signCenterDetailWithAdEntity;
            }
        }).subscribe(new HttpObserver<SignInDataSetBean>(mView.getViewActivity()) {
            @Override
            public void onNext(SignInDataSetBean signCenterDetailWithAdEntity) {
                if (signCenterDetailWithAdEntity != null) {
                    mView.showSignDetail(signCenterDetailWithAdEntity);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void requestOtherUserInfo() {
        // When logged out this returns silently; unlike the sign and bag methods, it does not open
        // the login route.
        if (LoginUtil.isLogout(mView.getViewActivity()))
            return;
        signApi.getOtherUserInfo(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .filter(new Predicate<BaseResponse<OnlyMoneyUserInfo>>() {
                    @Override
                    public boolean test(BaseResponse<OnlyMoneyUserInfo> mineCenterUserBeanBaseResponse) throws Exception {
                        // Responses with no data are dropped here, so the following map never
                        // returns null.
                        return mineCenterUserBeanBaseResponse != null && mineCenterUserBeanBaseResponse.getData() != null;
                    }
                })
                .map(new Function<BaseResponse<OnlyMoneyUserInfo>, OnlyMoneyUserInfo>() {
                    @Override
                    public OnlyMoneyUserInfo apply(BaseResponse<OnlyMoneyUserInfo> mineCenterUserBeanBaseResponse) throws Exception {
                        return mineCenterUserBeanBaseResponse.getData();
                    }
                }).subscribe(new HttpObserver<OnlyMoneyUserInfo>(mView.getViewActivity()) {
            @Override
            public void onNext(OnlyMoneyUserInfo mineCenterUserBean) {
                if (getContext() == null || mineCenterUserBean == null)
                    return;
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
            @Override
            public void onComplete() {
            }
        });
    }



    @Override
    public void getAcmConfig() {
        // Fetches remote config with fixed keys and parses the JSON string with Gson into
        // SignInAcmEntity. The view is called only when parsing gives a non-null object; malformed
        // JSON makes fromJson throw inside onSuccess. onComplete and onError take no action.
        RemoteConfig.updateConfigs("student", "com.obdatix.mobile.android", new HttpCallback() {
            @Override
            public void onSuccess(@NotNull String json) {
                Gson gson=new Gson();
                SignInAcmEntity signAcmEntity=gson.fromJson(json,SignInAcmEntity.class);
                if(signAcmEntity!=null){
                    mView.setAcmConfig(signAcmEntity);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }
}

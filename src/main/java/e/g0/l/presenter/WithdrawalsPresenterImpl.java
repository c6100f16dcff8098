/*
 * Drives the withdraw screen. Each method builds a string form map, creates a new API through
 * ApiFactory, passes the call through the shared error-handling transformer and the view's
 * lifecycle binding, and forwards non-null results to a WithdrawalsView callback. Loading the
 * option list triggers a video-draw state check for at most one option. fetchOrderId obtains an ad
 * order id for the view to play, and performAdDone reports that order back with a signed key.
 * getAlipayAuthInfo and submitWithdrawals cover authorization and the withdrawal itself.
 */
package e.g0.l.presenter;

import android.text.TextUtils;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.AdDoneResp;
import com.obdatix.point.entity.VideoDrawResp;
import com.obdatix.point.entity.WithdrawalsItemEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

import app.countdown.BasePresenter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.logging.DebugLog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.point.api.PointTaskApi;
import app.point.api.WithdrawalApi;
import e.g0.l.contract.GoldCoinContract;
import app.net.OrderSigner;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsPresenterImpl extends BasePresenter<GoldCoinContract.WithdrawalsView> implements GoldCoinContract.WithdrawalsPresenter {
    public WithdrawalsPresenterImpl(GoldCoinContract.WithdrawalsView view) {
        super(view);
    }

    @Override
    public void task() {

    }

    @Override
    public void fetchOrderId() {
        Map<String, String> map = new HashMap<>();
        // Same getAdOrder endpoint as SignPresenterImpl.fetchOrderIdToSign, but with type 3009
        // instead of 3008.
        map.put("type", "3009");
        ApiFactory.create(PointTaskApi.class)
                .getAdOrder(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new HttpObserver<BaseResponse<String>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then progress is hidden.
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<String> t) {
                        // A null order id leaves the view without an ad request, and progress is
                        // still hidden in onComplete.
                        if (t.getData() != null) {
                            mView.showViewAd(t.getData());
                        }
                    }
                });
    }

    @Override
    public void fetchVideoState(String drawType) {
        Map<String, String> map = new HashMap<>();
        // payChannel is fixed to 2 here, while submitWithdrawals sends whatever channel its caller
        // passes.
        map.put("payChannel", "2");
        map.put("drawType", drawType);
        ApiFactory.create(WithdrawalApi.class)
                .getVideoDrawState(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<VideoDrawResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<VideoDrawResp> t) {
                        if (t.getData() != null) {
                            // Only the boolean isVideoDraw flag is passed on, not the whole
                            // response.
                            mView.showVideoDraw(t.getData().isVideoDraw());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getAlipayAuthInfo() {
        // The request carries an empty form map.
        Map<String, String> map = new HashMap<>();
        ApiFactory.create(WithdrawalApi.class)
                .getAlipayAuthInfo(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        DebugLog.ui(e != null ? e.getMessage() : "失败");
                    }

                    @Override
                    public void onNext(BaseResponse<String> data) {
                        // TextUtils.isEmpty rejects both null and an empty string, so neither
                        // reaches invokeAlipayAuth.
                        if (!TextUtils.isEmpty(data.getData())) {
                            mView.invokeAlipayAuth(data.getData());
                        }
                    }
                });
    }

    @Override
    public void getWithdrawalsItemList() {
        // The options request also sends an empty form map, like getAlipayAuthInfo.
        Map<String, String> map = new HashMap<>();
        ApiFactory.create(WithdrawalApi.class)
                .getWithdrawalsIndex(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<WithdrawalsPageResultEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        DebugLog.ui(e != null ? e.getMessage() : "失败");
                    }

                    @Override
                    public void onNext(BaseResponse<WithdrawalsPageResultEntity> data) {
                        if (data.getData() != null) {
                            // The view is updated before the option scan, so it refreshes even
                            // when no option matches.
                            mView.updateView(data.getData());

                            // Check the video-draw state for the first new-user option of money type 2.
                            if (!ListUtils.isEmpty(data.getData().drawOptionList)) {
                                // Example: options A (TYPE_ALI, not new-user), B (TYPE_ALI,
                                // new-user) and C (TYPE_ALI, new-user) lead to one fetchVideoState
                                // call with B's drawType. C is skipped by the break.
                                for (WithdrawalsItemEntity entity : data.getData().drawOptionList) {
                                    if (entity.moneyType == WithdrawalsItemEntity.TYPE_ALI && entity.newUser) {
                                        // String concatenation converts drawType to text for the
                                        // form map.
                                        fetchVideoState(entity.drawType + "");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void performAdDone(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The key is computed from the order id by OrderSigner, the same pairing that
        // SignPresenterImpl.performVideoDone sends.
        map.put("key", OrderSigner.getOrderId(orderId));
        ApiFactory.create(PointTaskApi.class)
                .postAdDone(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<AdDoneResp>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<AdDoneResp> t) {

                    }
                });
    }

    @Override
    public void submitWithdrawals(int drawChannel, int drawMoneyId, String openId) {
        Map<String, String> map = new HashMap<>();
        // All values become strings, and drawMoneyId is sent under the drawType key:
        // submitWithdrawals(1, 7, "abc") sends {payChannel=1, drawType=7, openId=abc}.
        map.put("payChannel", String.valueOf(drawChannel));
        map.put("drawType", String.valueOf(drawMoneyId));
        map.put("openId", openId);
        ApiFactory.create(WithdrawalApi.class)
                .withDrawals(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<WithdrawalsResult>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        // Logs a fixed message whatever the error, unlike the other handlers here,
                        // which log e's message.
                        DebugLog.ui("提现服务暂不可用，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseResponse<WithdrawalsResult> result) {
                        if (result.getData() != null) {
                            // drawChannel is the method argument captured by the observer, so the
                            // view learns which channel the result belongs to.
                            mView.showWithdrawalsResult(result.getData(), drawChannel);
                        }
                    }
                });
    }
}

/*
 * Drives a bet-detail screen by sending five kinds of request through one BetApi built in the
 * constructor and pushing the results to the view. Every request follows the same chain: a HashMap
 * of string parameters, an HttpResponseTransformer bound to the view's activity, the view's
 * lifecycle binding, showProgress on subscribe and hideProgress in onComplete. The view gets
 * results only when the response's success flag is set, and for data-bearing calls only when the
 * data is non-null. fetchPreciousDetail also keeps the latest detail in a field and picks the
 * screen state from the numeric robStatus and userStatus fields.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.resp.BetDetailResp;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.BetApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import e.g0.h.common.presenter.BasePresenter;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ToastUtil2;
import bririvio.contract.BetDetailContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class BetPresenter extends BasePresenter<BetDetailContract.BetDetailView> implements BetDetailContract.BetDetailPresenter {

    /**
     * Created once in the constructor and reused by every request method, so the view must already
     * be usable when the presenter is constructed.
     */
    private BetApi betApi;
    /**
     * Overwritten on each successful fetchPreciousDetail response that carries data; a failed or
     * empty response leaves the previous value in place.
     */
    private BetDetailResp detail;

    public BetPresenter(BetDetailContract.BetDetailView betDetailView) {
        super(betDetailView);
        betApi = ApiFactory.create(BetApi.class);
    }

    @Override
    public void doAward(String title, long robActivityId, long addressId) {
        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns the long into its decimal text, e.g. 42 becomes "42";
        // addressId below is converted the same way.
        params.put("robActivityId", "" + robActivityId);
        params.put("addressId", "" + addressId);
        // The transformer is applied before the lifecycle binding, so the response is first
        // unwrapped for the activity and then tied to the view's lifecycle.
        betApi.performAward(params)
                .compose(new HttpResponseTransformer<BaseResponse>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // There is no else branch: a response whose success flag is false changes
                        // nothing on screen except the progress indicator hidden in onComplete.
                        if (response.getSuccess()) {
                            view.showAwardSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void doBet(long robActivityId, int paidCount, long shareUserId, long shareTime, boolean free) {
        HashMap<String, String> params = new HashMap<>();
        params.put("robActivityId", "" + robActivityId);
        params.put("paidCount", "" + paidCount);
        params.put("shareUserId", "" + shareUserId);
        params.put("shareTime", "" + shareTime);
        // Concatenating the boolean sends the text "true" or "false".
        params.put("free", "" + free);
        betApi.performPaid(params)
                .compose(new HttpResponseTransformer<BaseResponse>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getSuccess()) {
                            // paidCount is captured from the method parameter, so the view is told
                            // the count that was requested, not one read back from the response.
                            view.showBetSuccess(paidCount);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void fetchAllCode(long robActivityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("robActivityId", "" + robActivityId);
        betApi.fetchAllCode(params)
                .compose(new HttpResponseTransformer<BaseResponse<List<BillsBean>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<List<BillsBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<BillsBean>> response) {
                        // Both checks must pass; an empty but non-null list still reaches
                        // showCodeList.
                        if (response.getSuccess() && response.getData() != null) {
                            view.showCodeList(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void fetchPreciousDetail(long robActivityId, boolean showReceive) {
        HashMap<String, String> params = new HashMap<>();
        params.put("robActivityId", "" + robActivityId);
        betApi.getDetail(params)
                .compose(new HttpResponseTransformer<BaseResponse<BetDetailResp>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<BetDetailResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BetDetailResp> response) {
                        if (response.getSuccess() && response.getData() != null) {
                            // showCommonDetail and showMarquee run for every successful response
                            // before any state is chosen, so they also run when no status branch
                            // below matches.
                            view.showCommonDetail(response.getData());
                            view.showMarquee(response.getData().getUsers());
                            detail = response.getData();
                            // For robStatus 10 the choice depends only on the bills list: a null
                            // or size-0 list gives showNormalState, while a list of, say, 3 bills
                            // gives showBetReceiveState, with the caller's showReceive flag passed
                            // through unchanged.
                            if (response.getData().getRobStatus() == 10) {
                                if (response.getData().getBills() == null || response.getData().getBills().size() == 0) {
                                    view.showNormalState(response.getData());
                                } else {
                                    view.showBetReceiveState(response.getData(), showReceive);
                                }
                            } else if (response.getData().getRobStatus() == 20) {
                                // Under robStatus 20 each of the userStatus values 0, 10, 20, 30
                                // and -1 maps to exactly one view state; any other value shows
                                // only the common detail and marquee.
                                switch (response.getData().getUserStatus()) {
                                    case 0:
                                        view.showBetOutState(response.getData());
                                        break;
                                    case 10:
                                        view.showWinnerState(response.getData());
                                        break;
                                    case 20:
                                        view.showBetGetState(response.getData());
                                        break;
                                    case 30:
                                        view.showBetOutTimeState(response.getData());
                                        break;
                                    case -1:
                                        view.showUnJoinState(response.getData());
                                        break;
                                }
                            } else if (response.getData().getRobStatus() == 25) {
                                // robStatus 25 ignores userStatus entirely.
                                view.showBetFailState(response.getData());
                            } else if (response.getData().getRobStatus() == 30) {
                                // Under robStatus 30 only userStatus 0, 30 and -1 are handled; 10
                                // or 20 here fall through with no state call. Any robStatus other
                                // than 10, 20, 25 or 30 also ends with no state call.
                                switch (response.getData().getUserStatus()) {
                                    case 0:
                                        view.showBetOutState(response.getData());
                                        break;
                                    case 30:
                                        view.showBetOutTimeState(response.getData());
                                        break;
                                    case -1:
                                        view.showUnJoinState(response.getData());
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void setNotify(long robActivityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("robActivityId", "" + robActivityId);
        betApi.setNotice(params)
                .compose(new HttpResponseTransformer<BaseResponse>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {

                        // Shown only when getSuccess is true.
                        if (response.getSuccess()) {
                            // On success the only feedback is this fixed short toast; the view
                            // itself is not notified.
                            ToastUtil2.showShortStr("设置成功");
                        }

                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}

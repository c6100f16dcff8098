/*
 * Backs an order detail screen for one order, whose id is held in orderId. The id is set by the
 * constructor or by setUpOrderId. getDetail requests the order and the user's balance together,
 * copies the balance score into the order's green beans, shows the result and stores the courier
 * number and company. checkExpress needs those stored values before it can open the express
 * dialog. Cancel and delete go through a confirmation dialog from the view and send their request
 * only from the dialog's click listener. Cancelling during delivery reloads the detail after a
 * reply, and paying hands the returned pay info to the view.
 */
package app.bririvio.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import app.bririvio.api.ShopApi;
import bririvio.contract.OrderDetailContract;
import app.http.ApiFactory;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailPresenter {
    public ShopApi api = ApiFactory.create(ShopApi.class);
    /**
     * The order every action acts on; getDetail is the one method that takes its own id instead.
     */
    public String orderId;
    /**
     * Filled only by a successful getDetail, so it stays null until then and checkExpress does
     * nothing before the first load.
     */
    public String courierNumber;
    public String courierCompany;

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view, String orderId) {
        super(view);
        this.orderId = orderId;
    }

    /**
     * Builds no request itself: the cancel request is sent only when the user confirms in the
     * dialog the view shows.
     */
    @Override
    public void cancelOrder() {
        view.showCancelOrderDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the dialog click for tracking before the cancel request is built.
                ClickTracker.onClick(this, dialog, which);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                composeResponse(api.cancelOrder(params))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                view.showProgress();
                            }
                        })
                        .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                            @Override
                            public void onNext(BaseResponse response) {
                                // Only a reply whose success flag is set shows the cancel-success
                                // state; any other reply just ends with the progress hidden.
                                if (response.getSuccess()) {
                                    view.showCancelSuccess();
                                }
                            }

                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }
                        });
            }
        });
    }

    /**
     * Refunds an order that is already being delivered, sending the user id from SPUtil together
     * with the order id.
     */
    @Override
    public void cancelOrderOnDelivering() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", SPUtil.getUserId(view.getViewActivity()));
        composeResponse(api.refundOrderOnD(params))
                .compose(loadingDialog())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Any reply that reaches onNext, with no success check, shows a long toast
                        // about the refund and then reloads the order.
                        ToastUtil2.showLongStr("取消成功，青豆和金额将原路退还");
                        getDetail(orderId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void checkExpress() {
        // Both courier values must be non-empty; otherwise the call silently does nothing.
        if (!TextUtils.isEmpty(courierNumber) && !TextUtils.isEmpty(courierCompany)) {
            view.showCheckExpressDialog(courierNumber, courierCompany);
        }
    }

    /**
     * Same confirmation-then-request flow as cancelOrder, ending in the view's delete-success
     * state on a successful reply.
     */
    @Override
    public void deleteOrder() {
        view.showDeleteOrderDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                composeResponse(api.deleteOrder(params))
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
                                    view.showDeleteSuccess();
                                }
                            }

                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }
                        });
            }
        });

    }

    /**
     * The orderId parameter shadows the field, so the request uses the argument and does not
     * update the stored id.
     */
    @Override
    public void getDetail(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Progress is shown directly here rather than in doOnSubscribe, before the two requests
        // are combined.
        view.showProgress();
        // zip waits for one reply from each stream before calling the combiner. Each stream gets
        // its own transformer and lifecycle binding, so both must succeed for onNext to run.
        Observable.zip(api.getUserOrderDetails(params).compose(new HttpResponseTransformer<BaseResponse<OrderDetailResp>>(view.getViewActivity())).compose(view.<BaseResponse<OrderDetailResp>>bindToLifecycle()),
                api.getBalance().compose(new HttpResponseTransformer<BaseResponse<ScoreEntity>>(view.getViewActivity())).compose(view.<BaseResponse<ScoreEntity>>bindToLifecycle()),
                new BiFunction<BaseResponse<OrderDetailResp>, BaseResponse<ScoreEntity>, BaseResponse<OrderDetailResp>>() {
                    @Override
                    public BaseResponse<OrderDetailResp> apply(BaseResponse<OrderDetailResp> orderDetailRespBaseResponse, BaseResponse<ScoreEntity> scoreEntityBaseResponse) throws Exception {
                        // The balance is merged only when both replies succeed and both carry
                        // data; for example, a balance score of 120 becomes the order's green
                        // beans of 120. Otherwise the order reply is returned unchanged.
                        if (orderDetailRespBaseResponse.getData() != null && scoreEntityBaseResponse.getData() != null && orderDetailRespBaseResponse.getSuccess() && scoreEntityBaseResponse.getSuccess()) {
                            orderDetailRespBaseResponse.getData().setGreenBeans(scoreEntityBaseResponse.getData().getScore());
                        }
                        return orderDetailRespBaseResponse;
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<OrderDetailResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<OrderDetailResp> response) {
                        // On an unsuccessful reply nothing is shown and the courier fields keep
                        // their previous values.
                        if (response.getSuccess()) {
                            view.showDetail(response.getData());
                            // Stored for checkExpress, which reads these values later when the
                            // user asks to see the shipment.
                            courierNumber = response.getData().getCourierNumber();
                            courierCompany = response.getData().getCourierCompany();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                });
    }

    @Override
    public void modifyAddress() {
        view.toModifyAddress();
    }

    /**
     * Asks the server to pay the stored order with the given payment method.
     */
    @Override
    public void performPay(String method) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("appId", "YOUR_WECHAT_APP_ID");
        params.put("paymentMethod", String.valueOf(method));
        composeResponse(api.payOrder(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<PayInfoEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<PayInfoEntity> response) {
                        // The returned pay info goes to the view, which carries out the payment.
                        view.setPayInfo2Pay(response.getData());
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Sends no request; it only opens the payment popup.
     */
    @Override
    public void prePay() {
        view.showPayPop();
    }

    /**
     * Replaces the id used by later actions without reloading the detail; getDetail must be called
     * separately to refresh the screen.
     */
    @Override
    public void setUpOrderId(String orderId) {
        this.orderId = orderId;
    }

}

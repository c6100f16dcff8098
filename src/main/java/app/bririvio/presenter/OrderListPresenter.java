/*
 * Pages through the user's orders for one orderStatus fixed at construction, and runs order
 * actions such as cancel, delete, pay and a balance check before paying. Paging state is shared
 * across calls: fetchList resets pageNum to 1, loadMore advances it only when isEnd is false and
 * no page is in flight, and each response updates isEnd and tells the view whether more can load.
 * Cancel and delete send their request only after the user confirms the dialog the view shows.
 * Most requests go through composeResponse from ShopPresenter, while prePay builds its chain
 * directly.
 */
package app.bririvio.presenter;

import android.content.DialogInterface;
import android.util.ArrayMap;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.tracking.ClickTracker;
import bririvio.contract.OrderListContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends ShopPresenter<OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {

    /**
     * Sent as pageSize with every page request.
     */
    public static final int PAGE_SIZE = 10;
    private ShopApi orderApi;
    private int orderStatus;
    private int pageNum;
    private boolean isEnd;
    private boolean loading;

    /**
     * isEnd starts true, so loadMore does nothing until a fetchList response reports that more
     * pages exist.
     */
    public  OrderListPresenter(OrderListContract.OrderListView orderListView, int orderStatus) {
        super(orderListView);
        this.orderStatus = orderStatus;
        this.orderApi = ApiFactory.create(ShopApi.class);
        pageNum = 1;
        isEnd = true;
        loading = false;
    }

    /**
     * The parameter shadows the field: the request sends this argument, while the response handler
     * reads the field.
     */
    private void loadOrderPage(int pageNum){
        Map<String, String> params = new ArrayMap<>();
        params.put("orderStatus", Integer.toString(this.orderStatus));
        params.put("pageNum", Integer.toString(pageNum));
        params.put("pageSize", Integer.toString(PAGE_SIZE));
        composeResponse(orderApi.getUserOrderList(params)).subscribe(new HttpObserver<BaseResponse<BaseList<OrderItemResp>>>(view.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<BaseList<OrderItemResp>> response) {
                // A null data object skips everything, including the isLoadMore update, so the
                // load-more state stays as it was.
                if (response.getData()!= null) {
                    isEnd = response.getData().isIsEnd();
                    // the current page is read when the response arrives
                    if (OrderListPresenter.this.pageNum == 1){
                        // On the first page a null or empty result list shows the empty state
                        // instead of the list.
                        if (response.getData().getResults() != null && response.getData().getResults().size() != 0) {
                            view.showListContent(response.getData().getResults());
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        // Later pages are appended with no null or empty check on the results.
                        view.showMoreContent(response.getData().getResults());
                    }
                    // The view is told the negation of isEnd, i.e. true while more pages remain.
                    view.isLoadMore(!isEnd);
                }
            }

            @Override
            public void onComplete() {
                view.finishComplete();
                // Clearing the flag here is what allows the next loadMore call to send a request.
                loading = false;
            }
        });
    }

    @Override
    public void cancelOrder(final long orderId, final int position) {
        this.view.showCancelOrderDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click is recorded before the cancel request is built.
                ClickTracker.onClick(this, dialog, which);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", Long.toString(orderId));
                composeResponse(orderApi.cancelOrder(params)).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {

                        if (response.getSuccess()){
                            // The position given by the caller is passed back unchanged, so it
                            // must still match the row when the response arrives.
                            view.showCancelSuccess(position);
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

    @Override
    public void checkExpress(String expressCompany, String expressNumber) {
        // No request is made; the company and number are forwarded to the view as given.
        view.showCheckExpressDialog(expressCompany, expressNumber);
    }

    @Override
    public void deleteOrder(final long orderId, final int position) {
        // Same pattern as cancelOrder: nothing is sent until the dialog's click listener fires.
        view.showDeleteOrderDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", Long.toString(orderId));
                composeResponse(orderApi.deleteOrder(params)).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getSuccess()){
                            view.showDeleteSuccess(position);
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

    @Override
    public void fetchList() {
        // Unlike loadMore, this ignores the loading flag and always restarts from page 1.
        pageNum = 1;
        loadOrderPage(pageNum);
    }

    @Override
    public void loadMore() {
        if (!isEnd && !loading){
            loading = true;
            // The pre-increment updates the field before the call, e.g. pageNum 1 requests page 2
            // and stores 2.
            loadOrderPage(++ pageNum);
        }
    }

    @Override
    public void pay(final long orderId, int paymentMethod) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", Long.toString(orderId));
        params.put("appId", "YOUR_WECHAT_APP_ID");
        params.put("paymentMethod", String.valueOf(paymentMethod));
        composeResponse(orderApi.payOrder(params)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse<PayInfoEntity>>(view.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<PayInfoEntity> response) {
                // The pay info is handed to the view together with the captured orderId, with no
                // success or null check.
                view.setPayInfo2Pay(orderId, response.getData());
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }
        });
    }

    @Override
    public void prePay(final long orderId, final String amount) {
        // Fetches the balance first; the pay popup opens only if the response carries data.
        orderApi.getBalance()
                .compose(new HttpResponseTransformer<BaseResponse<ScoreEntity>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<ScoreEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ScoreEntity> entityBaseResponse) {
                        if (entityBaseResponse.getData() != null){
                            // Concatenation turns the score into text, e.g. a score of 120 becomes
                            // "120".
                            view.showPayPop(orderId, amount, entityBaseResponse.getData().getScore()+"");
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void task() {

    }
}

/*
 * Order list contract whose view reuses the shared OrderOperationView dialogs. Its presenter
 * extends plain Presenter, so it does not inherit the parameterless operations. Instead its
 * cancel, delete and pay actions take an order id and a list position, and the matching success
 * callbacks report that position back.
 */
package bririvio.contract;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;

public interface OrderListContract {

    interface OrderListView extends OrderOperationContract.OrderOperationView<OrderListPresenter> {

        void showListContent(@NonNull List<OrderItemResp> list);

        void showMoreContent(List<OrderItemResp> list);

        void isLoadMore(boolean isHasNext);

        void showCancelSuccess(int position);

        void showDeleteSuccess(int position);

        void showPaySuccess(int position);

        /**
         * Both pay callbacks carry the order status as a long alongside the order data.
         */
        void showPayPop(long orderStatus, String orderId, String payNum);

        void setPayInfo2Pay(long orderStatus,PayInfoEntity payInfoEntity);

        void showEmpty();

        void finishComplete();
    }

    interface OrderListPresenter extends Presenter {

        void fetchList();

        void loadMore();

        /**
         * Order ids are longs here, but getDetail in the detail contract takes a String.
         */
        void cancelOrder(long orderId, int position);

        void deleteOrder(long orderId, int position);

        void checkExpress(String company, String trackingNumber);

        void pay(long ordrdId, int position);

        void prePay(long orderId,String orderAmount);

    }
}

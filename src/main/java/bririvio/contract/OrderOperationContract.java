/*
 * Defines the dialog callbacks and parameterless order actions that the detail and list contracts
 * build on. Cancel and delete dialogs take a DialogInterface.OnClickListener, so the caller
 * supplies what runs on each button.
 */
package bririvio.contract;

import android.content.DialogInterface;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 列表与详情页的相同操作：进行支付操作、修改地址操作、查看物流操作、取消订单、删除订单
 */
public interface OrderOperationContract {

    /**
     * T lets each screen bind its own presenter type while sharing these three dialogs.
     */
    interface OrderOperationView<T extends Presenter> extends PresenterView<T> {

        void showCheckExpressDialog(String expressName, String trackingNumber);

        void showCancelOrderDialog(DialogInterface.OnClickListener listener);

        void showDeleteOrderDialog(DialogInterface.OnClickListener listener);
    }

    interface OrderOperationPresenter extends Presenter{

        void cancelOrder();

        void deleteOrder();

        void checkExpress();

        void cancelOrderOnDelivering();

        void modifyAddress();

        void prePay();

        /**
         * The payment password is passed as a plain String.
         */
        void performPay(String payPwd);

    }
}

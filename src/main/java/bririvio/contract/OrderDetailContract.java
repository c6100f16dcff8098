/*
 * Extends the shared order operation contract for the detail page. The presenter adds lookup by a
 * string order id, and the view adds cancel, delete, address, pay and detail callbacks on top of
 * the inherited dialogs.
 */
package bririvio.contract;

import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

public interface OrderDetailContract {


    interface OrderDetailPresenter extends OrderOperationContract.OrderOperationPresenter {

        void getDetail(String orderId);

        void setUpOrderId(String orderId);
    }

    /**
     * The view passes OrderDetailPresenter as the type argument, so the inherited PresenterView is
     * bound to this presenter.
     */
    interface OrderDetailView extends OrderOperationContract.OrderOperationView<OrderDetailPresenter> {

        void showCancelSuccess();

        void showDeleteSuccess();

        void toModifyAddress();

        void showPayPop();

        void setPayInfo2Pay(PayInfoEntity payInfoEntity);

        void showDetail(OrderDetailResp data);
    }
}

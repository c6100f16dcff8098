/*
 * Groups the buy flow in a class rather than an interface, so its nested interfaces are declared
 * public explicitly; without that they would be package-private.
 */
package bririvio.contract;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class BuyContract {
    public interface BuyPresenter extends Presenter {
        /**
         * Price, receiveBoy and num are ints while giveFriendId is a long; all six arguments are
         * positional, so callers must keep this order.
         */
        void buildOrder(int price, String receiversName, int receiveBoy
                , int num, String WxWorkNick, long giveFriendId);

        void getBalance();

        void getAdressInfo();
    }

    public interface BuyView extends PresenterView<BuyPresenter> {
        void buyWithError();

        void setPayInfo2Pay(PayInfoEntity payInfoEntity);

        void setBalance(ScoreEntity scoreEntity);

        void setAdress2View(AddressDetailResp addressDetailRespBeans);

        void showTicketCount(int count);
    }
}

/*
 * Pairs a flash sale presenter that loads data for a time passed as a string with a view that sets
 * itself up from the resulting FlashSaleList list.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class FlashSaleContract {
    public interface FlashSaleView extends PresenterView<FlashSalePresenter> {
        void setViewByData(List<FlashSaleList> data);
    }

    public interface FlashSalePresenter extends Presenter {
        void getData(String nowTime);
    }
}

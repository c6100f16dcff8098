/*
 * Pairs a treasure presenter that loads a list by int type with a view that receives a single
 * MyTreasureEntity.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.MyTreasureEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class TreasureContract {
    public interface TreasureView extends PresenterView<TreasurePresenter> {
        void setTreasureList(MyTreasureEntity data);
    }

    public interface TreasurePresenter extends Presenter {
        void getTreasureList(int type);
    }
}

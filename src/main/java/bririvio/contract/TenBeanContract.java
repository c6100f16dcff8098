/*
 * Pairs a presenter that loads goods by an int category id with a view that receives them as a
 * BaseList of BaseGoodEntity.
 */
package bririvio.contract;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class TenBeanContract {
    public interface TenBeanView extends PresenterView<TenBeanPresenter> {
        void setGoods(BaseList<BaseGoodEntity> data);
    }

    public interface TenBeanPresenter extends Presenter {

        void getTenBeanGoods(int cid);
    }
}

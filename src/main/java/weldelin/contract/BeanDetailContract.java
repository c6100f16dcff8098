/*
 * Pairs the bean detail view with its presenter. The presenter fetches pages by number and size,
 * and the view renders the result, an empty state or a network failure.
 */
package weldelin.contract;

import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioDetailEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class BeanDetailContract {
    public interface BeanDetailView extends PresenterView<BeanDetailPresenter> {
        void showDetail(BririVioDetailEntity entity);

        void showEmpty();

        void badNet();
    }

    public interface BeanDetailPresenter extends Presenter {
        void getBeanDetail(int pageNum, int pageSize);
    }
}

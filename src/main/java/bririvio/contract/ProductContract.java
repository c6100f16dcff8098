/*
 * Pairs a product view with a presenter offering three getProductData overloads. The shortest
 * takes type, cid and scene, and the longest adds coupon data, a long threshold and a shop id.
 */
package bririvio.contract;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ProductContract {

    public interface ProductView extends PresenterView<ProductPresenter> {
        void showProduct(BaseList<BaseGoodEntity> data);
    }

    public interface ProductPresenter extends Presenter {
        void getProductData(int type, int cid, int scene, String uuid, int couponValue, String couponIntro
                , long couponMoneyThreshold, String shopId);

        void getProductData(int type, int cid, int scene);

        /**
         * This differs from the eight-argument overload only by lacking the long threshold, so a
         * seven-argument call resolves here.
         */
        void getProductData(int type, int cid, int scene, String uuid, int couponvalue, String couponIntro, String shopId);
    }
}

package bririvio.contract;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 优惠券适用的商品列表
 */
public class CouponProductContract {

    public interface CouponProductView extends PresenterView<CouponProductPresenter> {

        /**
         * The first page arrives together with its coupon, while showMoreProduct receives only the
         * page.
         */
        void showProduct(BaseList<BaseGoodEntity> data, CouponBean couponBean);

        void showMoreProduct(BaseList<BaseGoodEntity> result);

        void refreshComplete();

        void showNetError();
    }

    /**
     * Both methods take the same parameter list, so a new parameter must be added to both.
     */
    public interface CouponProductPresenter extends Presenter {
        /**
         * 拉商品
         *
         * @param couponValue 优惠的面额
         * @param couponMoneyThreshold 优惠券优惠的满减的最低金额
         * @param uuid 优惠券的id
         * @param couponIntro 优惠券类型对应的话术
         */
        void fetchCouponProductData(int type, int cid, int couponValue,String couponIntro
                , int couponMoneyThreshold,String uuid,long goodsPerPeoplePrice);

        /**
         * 加载更多
         *
         * @param couponValue 优惠的面额
         * @param couponMoneyThreshold 优惠券优惠的满减的最低金额
         * @param uuid 优惠券的id
         * @param couponIntro 优惠券类型对应的话术
         */
        void loadMoreCouponProductData(int type, int cid, int couponValue, String couponIntro
                , int couponMoneyThreshold, String uuid, long goodsPerPeoplePrice);

    }


}

/*
 * Holds shared int constants and a small view and presenter hierarchy for coupons. CouponBaseView
 * gives every coupon view the same net-error, empty, content and refresh callbacks and is
 * parameterised by its presenter. Three presenters extend CouponBasePresenter, which declares
 * nothing itself.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface CouponContract {

    /**
     * Fields of an interface are implicitly public static final, so these are compile-time
     * constants shared by every implementer.
     */
    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
    int typeZero = 0;
    //有效
    int valueTen = 10;
    //已用
    int valueTwenty = 20;

    int flagOff = 0;
    int flagOn = 1;

    interface CouponBasePresenter extends Presenter {
    }

    /**
     * T lets each concrete view name its own presenter type while reusing these four callbacks.
     */
    interface CouponBaseView<T extends Presenter> extends PresenterView<T> {
        void showNetError();

        void showEmpty();

        void showContent(List<CouponBean> data);

        void refreshComplete();
    }

    interface CouponListPresenter extends CouponBasePresenter {
        void performVisibleCouponList();
    }

    interface CouponListView extends CouponBaseView<CouponListPresenter> {

    }

    /**
     * This view is bound to CouponVisiblePresenter, whose performVisibleCouponList takes a long
     * buy price, unlike the parameterless versions of the other two presenters.
     */
    interface CouponTopTipsView extends CouponBaseView<CouponVisiblePresenter> {
        void showTopTips();
    }

    interface CouponSecondPresenter extends CouponBasePresenter {
        void performVisibleCouponList();
    }

    interface CouponSecondView extends CouponBaseView<CouponSecondPresenter> {

    }

    interface CouponVisiblePresenter extends CouponBasePresenter {
        void performVisibleCouponList(long mBuyPrice);
    }
}

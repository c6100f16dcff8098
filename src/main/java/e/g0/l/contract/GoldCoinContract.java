/*
 * Declares the view and presenter interfaces for two screens: a paged coin history and a withdraw
 * flow. Each presenter is called by its view and reports back through that view's callbacks. The
 * withdraw pair covers loading the options, fetching an ad order id, reporting the watched ad,
 * Alipay authorization and submitting a withdrawal.
 */
package e.g0.l.contract;

import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class GoldCoinContract {

    public interface GoldCoinView extends PresenterView<GoldCoinPresenter> {

        void badNet();

        void showEmpty();

        void showGoldCoinDetail(GoldCoinHistoryResultEntity entity);
    }

    public interface GoldCoinPresenter extends Presenter {
        /**
         * Arguments come in the order pageSize, then pageNum.
         */
        void getGoldCoinDetail(int pageSize, int pageNum);
    }

    public interface WithdrawalsView extends PresenterView<WithdrawalsPresenter> {

        void showVideoDraw(boolean videoDraw);

        void showViewAd(String orderId);

        void invokeAlipayAuth(String authResult);

        void updateView(WithdrawalsPageResultEntity entity);

        /**
         * payChannel is the same channel the caller passed to submitWithdrawals as drawChannel.
         */
        void showWithdrawalsResult(WithdrawalsResult entity, int payChannel);
    }

    public interface WithdrawalsPresenter extends Presenter {

        void fetchOrderId();

        void fetchVideoState(String drawType);

        void getAlipayAuthInfo();

        void getWithdrawalsItemList();

        void performAdDone(String orderId);

        void submitWithdrawals(int drawChannel, int drawMoneyId, String openId);
    }

}

/*
 * Defines the bet detail screen as a presenter whose every action takes a long game id, and a view
 * with one show method per bet state. Each state method receives the full BetDetailResp. Separate
 * callbacks carry code lists, the marquee users and bet or award success. The view is bound to
 * BetDetailPresenter through PresenterView.
 */
package bririvio.contract;

import androidx.annotation.NonNull;

import com.obdatix.customer.greenbeanshop.entity.resp.BetDetailResp;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;
import com.obdatix.customer.greenbeanshop.entity.resp.EnjoyUsersBean;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface BetDetailContract {

    interface BetDetailView extends PresenterView<BetDetailPresenter> {

        /**
         * This is the only state method that takes a boolean besides the response; it has the same
         * name as the flag passed to fetchPreciousDetail.
         */
        void showBetReceiveState(BetDetailResp data,boolean showSuccessDialog);

        void showBetGetState(BetDetailResp data);

        void showBetFailState(BetDetailResp data);

        void showNormalState(BetDetailResp data);

        void showWaitState(BetDetailResp data);

        void showWinnerState(BetDetailResp data);

        void showLotteryState(BetDetailResp data);

        void showCodeList(List<BillsBean> list);

        void showBetSuccess(int shareVisible);

        //awardState成功处理
        void showAwardSuccess();

        void showBetOutState(BetDetailResp data);

        void showMarquee(List<EnjoyUsersBean> list);

        void showBetOutTimeState(BetDetailResp data);

        void showUnJoinState(BetDetailResp data);

        void showCommonDetail(@NonNull BetDetailResp it);
    }

    interface BetDetailPresenter extends Presenter {
        void fetchPreciousDetail(long gameId,boolean showSuccessDialog);

        void setNotify(long gameId);

        void fetchAllCode(long gameId);

        void doAward(String awardId, long periodId, long gameId);

        /**
         * The price is a long and the count an int, so callers passing a computed price must not
         * narrow it.
         */
        void doBet(long itemId, int betCount, long price, long gameId, boolean isVerifyFree);
    }
}

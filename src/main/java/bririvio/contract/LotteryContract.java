/*
 * Pairs a lottery presenter, whose three actions each take a long lottery id, with a view that
 * receives the detail entity, a draw result, a winner name or a failure type, plus error and empty
 * signals.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface LotteryContract {
    interface LotteryView extends PresenterView<LotteryPresenter> {
        void updateData(DailyLotteryDetailEntity data);

        void setNetError();

        void setNoData();

        void showSuccessWindow(String winName);

        /**
         * Failure is reported only as an int type and success only as a name string, so the view
         * builds each window from that alone.
         */
        void showFailedWindow(int type);

        void getDrawStatus(DailyLotteryDrawResultEntity data);
    }

    interface LotteryPresenter extends Presenter {
        void fetchLotteryDetail(long id);

        void queryResult(long lotteryId);

        void raffle(long lotteryId);
    }
}

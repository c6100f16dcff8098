/*
 * Pairs a bet history presenter with its view. One fetch method takes an append flag, and the view
 * has separate callbacks for a first list, appended pages, an empty result and completion.
 */
package bririvio.contract;

import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface BetHistoryContract {

    interface BetHistoryView extends PresenterView<BetHistoryPresenter> {

        void showEmpty(BetHistoryResp data);

        /**
         * Both list callbacks also take isHasNext, so the view learns from each page whether
         * another one follows.
         */
        void showHistoryList(List<BetHistoryBean> data, boolean isHasNext);

        void showAppendHistoryList(List<BetHistoryBean> data, boolean isHasNext);

        void finishComplete();
    }

    interface BetHistoryPresenter extends Presenter {
        void fetchHistoryList(boolean isAppend);

    }
}

/*
 * Pairs the view and presenter of a personal account page. The presenter's methods each load or
 * act on one part of the page. The view has show methods for user info, balance, task, practice
 * and sign histories, sign state, résumé percentage, banner, daily tasks, earn modules, gold
 * coins, coin states and a limit money amount. Several show methods accept null, so
 * implementations must handle absent data. showUnLogin covers a user who is not logged in.
 */
package app.contract;

import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.me.entity.CoinState;
import com.obdatix.customer.me.entity.LimiteMoney;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.entity.UserApplyStatisticBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.UserPracticeApplyStatisticsBean;
import com.obdatix.customer.me.entity.UserTaskApplyStatisticsBean;
import com.obdatix.customer.me.service.response.GoldCoinInfo;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface MineContract {
    interface MineView extends PresenterView<MinePresenter> {
        void showUnLogin();
        void showUserInfo(@Nullable UserEntity entity);
        /**
         * Takes a UserEntity rather than a separate balance type, so the balance is read from that
         * entity.
         */
        void showBalance(@Nullable UserEntity balance);
        void showTaskHistory(@Nullable UserTaskApplyStatisticsBean taskHistory);
        void showPracticeHistory(@Nullable UserPracticeApplyStatisticsBean practiceHistory);
        void showSignHistory(@Nullable UserApplyStatisticBean signHistory);
        void showSignState();
        void showUnSignState();
        void showAvatar(Uri uri);
        void showPercentage(SimpleInfoResp resp);
        void showBanner(@Nullable List<JumpEntity> banner);
        void showDairyTask(@Nullable List<TaskEntity> diary);
        void addTenBeanTreasureItem(TreasureIndexEntity treasureIndexEntity);
        /**
         * Takes a map of the same shape GroupedResultCallback builds, where each groupId maps to
         * that group's BaseResponse.
         */
        void showEarnModule(SparseArray<BaseResponse<?>> result);
        void showGoldCoin(GoldCoinInfo resp);
        void showCoinStatus(List<CoinState> coinStates);
        /**
         * Takes the same GoldCoinInfo type as showGoldCoin, so implementations tell the two apart
         * by which method is called, not by the payload type.
         */
        void showGetNewGoldCoinsResult(GoldCoinInfo resp);
        void showLimitMoney(LimiteMoney limitMoney);
    }

    interface MinePresenter extends Presenter {
        void performUserInfo();
        void performUserTask();
        void performLimitMoney();
        void performMineRes();
        void performMineDetail();
        void performUserDetailInfo();
        void performEveryDaySignState();
        void gotoEditResume();
        void getResumePercent();
        void getTreasure();
        void getEarnModuleList();
        void performGoldCoinInfo();
        void fetchCoinStatus();
        void getNewUserGoldCoins();
    }
}

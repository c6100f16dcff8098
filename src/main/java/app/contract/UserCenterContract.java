/*
 * Pairs the user center view and presenter. The presenter refreshes the page and requests user
 * info, credit score, limit money and Zhima authorization, and its goto methods open other
 * screens. The view shows the user, credit, Zhima result, limit money, tasks, résumé tab, reward
 * bean state and a not-logged-in message with its button text.
 */
package app.contract;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.obdatix.customer.me.entity.LimiteMoney;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.ZhiMaResp;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;
import com.trello.rxlifecycle2.LifecycleTransformer;
public interface UserCenterContract {
    interface UserCenterPresenter extends Presenter {
        void refresh();

        void initBroadcast();

        void unregisterReceiver();

        void getYunReadJumpUrl(boolean isUser);

        void gotoYunRead();

        void gotoCollect();

        void gotoHealthCert();

        void gotoQingDou();

        void gotoCommander(String title);

        void gotoCreditMain();

        void gotoEditResume();

        void gotoAccountBalance();

        void finishEleReceiveRequest();

        void requestRewardShow();

        void queryZhiMaAuth();

        void requestUserInfo();

        void getLimiteMoney();

        void getCreditScore();

    }

    interface UserCenterView extends PresenterView<UserCenterContract.UserCenterPresenter> {
        void showUserInfo(UserEntity entity);

        void showCredit(String content);

        /**
         * credit is never null here, so implementations need no null check on it.
         */
        void showZhiMa(@NonNull ZhiMaResp credit);

        void showLimiteMoney(LimiteMoney limiteMoney);

        /**
         * Marked deprecated, so new code should not call it. It takes the same UserEntity.IntTask
         * parameter type as showYunRead.
         */
        @Deprecated
        void showCommander(UserEntity.IntTask yunReadTask);

        void showYunRead(UserEntity.IntTask yunReadTask);

        void showHealthCert(String resume);

        void showAvatar(Uri uri);

        /**
         * Takes all three strings from the caller, so the message, its detail and the button label
         * are set per call rather than fixed in the view.
         */
        void showUnLogin(String messageStr, String messageDetail, String button);

        void showMyResume(String tabStr, String valueStr);

        void showUserCredit(int count);

        void showTasks(List<TaskEntity> mineTasks);

        void showOtherInfo(UserEntity userEntity);

        void showRewardBean(boolean enable);

        /**
         * Redeclared here with a LifecycleTransformer<K> return type, so implementations must return that type.
         */
        @Override
        <K> LifecycleTransformer<K> bindToLifecycle();
    }
}

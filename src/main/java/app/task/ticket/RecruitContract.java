/*
 * Declares the calls between the daily sign-in screen and its presenter. The presenter signs in,
 * fetches sign details and popup details, opens or fetches red bags and lucky bags, reports a
 * finished full-screen ad with its platform and video data, and loads other user info and a config
 * entity. The view receives each result as a dialog or detail, and controls ad loading.
 */
package app.task.ticket;

import com.obdatix.customer.task.entity.BagRewardEntity;
import com.obdatix.customer.task.entity.BillIdEntity;
import com.obdatix.customer.task.entity.RedBagSignResp;
import com.obdatix.customer.task.entity.SignInAcmEntity;
import com.obdatix.customer.task.entity.SignInDataSetBean;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for the daily sign-in: signing, red bags, lucky bags and the reward ads.
 */
public class RecruitContract {
    /**
     * Several calls take isRepeatSign and showLoading flags, and getRedBag also takes the
     * RedBagSignResp it works from; getLuckyBag takes isLucky as an int rather than a boolean.
     */
    public interface RecruitPresenter extends e.g0.h.common.presenter.Presenter {
        void toSignIn(boolean isRepeatSign);
        void getRedBag(boolean isRepeatSign, boolean showLoading, RedBagSignResp redBagSignResp);
        void getSignPopDetail();
        void getDairyRedBagV3();
        void openRedBag();
        void getDairyRedBag();
        void getLuckyBag(boolean isRepeatSign, boolean showLoading, int isLucky);
        void fullADComplete(boolean isRewardSuccess, int platform, TaskIncentiveResp.VideoBean videoBean);
        void getSignDetail();
        void requestOtherUserInfo();
        void getAcmConfig();
    }

    /**
     * dismissAdLoading comes in two forms, with and without skipCheck, and showAdLoading pairs
     * skipCheck with an isFull flag; showAdLuckyBag takes whether an ad exists, its bill entity
     * and an index.
     */
    public interface RecruitView extends PresenterView<RecruitPresenter> {
        void setAcmConfig(SignInAcmEntity signInAcmEntity);
        void showDairyRedBagDetailV3(SignInResp signInResp);
        void showDairyRedBagDetail(RedBagSignResp redBagSignResp);
        void showSignSuccessDialog(SignInResp signInResp);
        void showRedBagRewardDialog(BagRewardEntity bagRewardEntity);
        void showAdLoading(boolean skipCheck, boolean isFull);
        void dismissAdLoading();
        void dismissAdLoading(boolean skipCheck);
        void toWatchAd(BillIdEntity entity);
        void showFullAdComplete(boolean skipCheck);
        void showAdLuckyBag(boolean hasAd, BillIdEntity entity, int index);
        void showSignDetail(SignInDataSetBean signInDataSetBean);
        void hideLoading();
    }
}

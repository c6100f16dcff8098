/*
 * Declares the contract shared by YlhAdManager, TtFullScreenAdManager and TtRewardAdManager:
 * loadAd records an AdListener and requests an ad, showAd plays whatever was loaded, and destroyAd
 * drops the loaded ad and listener. The slot and placement constants are implicitly static and
 * final, so each is computed once when the interface is first initialized.
 */
package app.task.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import app.util.AppUtil;

public interface AdManager {
    /**
     * Each slot id is picked from its two literals by AppUtil.isProduce() at interface
     * initialization, so a later change in that flag does not alter it.
     */
    long rewardVideoSlotId = AppUtil.isProduce() ? 945187866 : 945280491;  // rewardVideo 广告id
    long fullVideoSlotId = AppUtil.isProduce() ? 945187869 : 945280493;  // fullVideo 广告id
    long expressRewardSlotId = AppUtil.isProduce() ? 945187818 : 945280494;  // 模板rewardVideo 广告id
    long expressFullSlotId = AppUtil.isProduce() ? 945187812 : 945280499;  // 模板fullVideo 广告id

    String placementIdOne = initPlacementIdOne(); // rewardVideo 广告id
    String placementIdTwo = initPlacementIdTwo(); // fullVideo 广告id
    String placementIdThree = initPlacementIdThree(); // 模板rewardVideo 广告id

    static String initPlacementIdOne() {
        if (AppUtil.isProduce()) {
            return "8011129887065599";
        }
        return "8011129887065599";
    }

    static String initPlacementIdTwo() {
        if (AppUtil.isProduce()) {
            return "9071420837661624";
        }
        return "9071420837661624";
    }

    static String initPlacementIdThree() {
        if (AppUtil.isProduce()) {
            return "4071624857063605";
        }
        return "4071624857063605";
    }

    /**
     * Events arrive from SDK callbacks, and which ones fire depends on the implementation; for
     * example, onRewardFullVideoAdLoad and onAdSkip come only from TtFullScreenAdManager.
     */
    interface AdListener {
        void onRewardVideoAdLoad();
        void onRewardVideoComplete(TaskIncentiveResp.VideoBean videoBean);
        void onRewardCancel();
        void onRewardLoadError();
        void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad);
        void onAdClose();
        void onAdSkip();
    }

    void loadAd(int orientation, TaskIncentiveResp.VideoBean videoBean, AdListener listener);

    void setRewardVideoAdLoadListener(AdListener listener);

    void showAd(Activity activity);

    void destroyAd();
}

/*
 * Loads and shows a rewarded video through the SDK, tying each request to the user and media data
 * of an `ADVideoBean`. The constructor prepares the native loader and a screen-sized express view.
 * `loadAd` stores the listener and builds the slot; on success it keeps the ad and attaches
 * interaction and download listeners, and `showAd` then plays the kept ad. The reward is reported
 * only when `onRewardVerify` signals a verified reward, not when the video ends. Callbacks other
 * than `onError` read the listener field when they fire, so `destroyAd` silences them.
 */
package signin.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.ad.entity.ADVideoBean;

import e.g0.ad.AdManager;
import ad.util.Logger;
import ad.util.ScreenUtils;

public class RewardVideoAdManager implements AdManager {
    public static final String TAG = "SignInTTAdManager";
    /**
     * Last ad delivered by `onRewardVideoAdLoad`; it is null before the first success and after
     * `destroyAd`.
     */
    public TTRewardVideoAd rewardVideoAd;
    public String codeId;
    /**
     * True between the first `onDownloadActive` and the next `onIdle`, so the download log line
     * appears once per active stretch.
     */
    public boolean downloading = false;
    public TTAdNative adNative;
    public float adWidth;
    public float adHeight;
    public RewardAdListener listener;

    public RewardVideoAdManager(Context context, String codeId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        adWidth = ScreenUtils.getScreenWidthDp(context);
        adHeight = ScreenUtils.getScreenHeightDp(context);
        // Falls back to 500 dp when the screen helper reports 0, so the slot never gets a zero
        // size.
        if (adWidth == 0)
            adWidth = 500;
        if (adHeight == 0)
            adHeight = 500;
        this.codeId = codeId;
    }

    @Override
    public void destroyAd() {
        // The listener is cleared only when an ad is held, so calling this before any successful
        // load leaves the current listener in place.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            listener = null;
        }
    }

    @Override
    public void loadAd(int showState, ADVideoBean videoBean, final RewardAdListener listener) {
        // Stored before the null check, so a null `videoBean` still replaces the listener but
        // sends no request.
        setRewardVideoAdLoadListener(listener);
        if (videoBean == null)
            return;
        // Besides size and orientation, the slot carries a fixed reward name, a reward amount of
        // 1, the bean's uid as a string (uid 42 becomes "42") and the bean's media extra; a null
        // `videoBean` never gets this far.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setRewardName("现金")
                .setRewardAmount(1)
                .setUserID(String.valueOf(videoBean.getUid()))
                .setMediaExtra(videoBean.getMediaExtra())
                .setOrientation(showState)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String desc) {
                // Code and description are joined without a separator, so code 5 with description
                // "x" logs as "5x"; the listener captured from this call then gets
                // `onRewardLoadError`.
                Logger.i(TAG, code + desc);
                if (listener != null)
                    listener.onRewardLoadError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.i(TAG, "rewardVideoAd loaded");
                // Stored before the listeners are attached, so the listener notified below can
                // call `showAd` right away.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.i(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.i(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.i(TAG, "rewardVideoAd close");
                        if (RewardVideoAdManager.this.listener != null)
                            RewardVideoAdManager.this.listener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Finishing the video alone does not notify the listener; the reward waits
                        // for `onRewardVerify`.
                        Logger.i(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.i(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // Both conditions must hold: an unverified result is only logged, and
                        // `errorCode` and `errorMsg` are not examined. On success, the listener
                        // receives the `videoBean` of the load that produced this ad.
                        if (RewardVideoAdManager.this.listener != null && rewardVerify)
                            RewardVideoAdManager.this.listener.onRewardVideoComplete(videoBean);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Only logged, so unlike the full-screen manager, this manager never calls
                        // `onAdSkip` on the listener.
                        Logger.i(TAG, "rewardVideoAd has onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            Logger.i(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.i(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.i(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.i(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.i(TAG, "安装完成，点击下载区域打开");
                    }
                });
                // Runs only after the ad is stored and both listeners are attached.
                if (RewardVideoAdManager.this.listener != null)
                    RewardVideoAdManager.this.listener.onRewardVideoAdLoad();
            }

            @Override
            public void onRewardVideoCached() {
                Logger.i(TAG, "rewardVideoAd video cached");
            }
        });
    }

    @Override
    public void setRewardVideoAdLoadListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // With no successful load yet, or after `destroyAd`, only a log line is written.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            Logger.i(TAG, "请先加载广告");
        }
    }
}

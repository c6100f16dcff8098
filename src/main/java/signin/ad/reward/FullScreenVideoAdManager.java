/*
 * Wraps the SDK's full-screen video ad. The constructor prepares a native loader and an
 * express-view size taken from the screen, `loadAd` requests one ad and keeps it, and `showAd`
 * plays that ad in an `Activity`. SDK events are forwarded to the shared `RewardAdListener` field,
 * so most callbacks reach whichever listener was set last by `loadAd` or
 * `setRewardVideoAdLoadListener`. A load must succeed before `showAd` does anything, and
 * `destroyAd` drops both the ad and the listener.
 */
package signin.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.ad.entity.ADVideoBean;

import e.g0.ad.AdManager;
import ad.util.Logger;
import ad.util.ScreenUtils;

/**
 * Holds at most one loaded ad at a time; each successful load overwrites the previous one.
 */
public class FullScreenVideoAdManager implements AdManager {
    public static final String TAG = "SignInTTAdManager";
    public String codeId;
    /**
     * Set true on the first `onDownloadActive` and reset by `onIdle`, so the progress log line is
     * written once per active stretch rather than on every progress callback.
     */
    public boolean downloading = false;
    public TTAdNative adNative;
    /**
     * Screen size in dp, passed as the accepted express-view size; replaced by 500 when the screen
     * helper reports 0.
     */
    public float adWidth;
    public float adHeight;
    public RewardAdListener listener;
    public TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdManager(Context context, String codeId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The SDK gets the chance to request permissions before the native loader is created from
        // the same context.
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        adWidth = ScreenUtils.getScreenWidthDp(context);
        adHeight = ScreenUtils.getScreenHeightDp(context);
        // A zero size would otherwise go straight into `setExpressViewAcceptedSize`; for example,
        // a width of 0 becomes 500 while a height of 640 is kept.
        if (adWidth == 0)
            adWidth = 500;
        if (adHeight == 0)
            adHeight = 500;
        this.codeId = codeId;
    }

    @Override
    public void destroyAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
            listener = null;
        }
    }

    @Override
    public void loadAd(int showState, ADVideoBean videoBean, final RewardAdListener listener) {
        // The listener is stored before the null check, so a call with a null `videoBean` still
        // replaces the previous listener but requests no ad.
        setRewardVideoAdLoadListener(listener);
        if (videoBean == null)
            return;
        // Image size is fixed at 1080x1920, while the express size follows the screen; `showState`
        // is passed through unchanged as the SDK orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setOrientation(showState)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String desc) {
                // Uses the listener passed to this call rather than the field, so the error still
                // reaches it after `destroyAd` or a later `setRewardVideoAdLoadListener`.
                Logger.i("---->", desc);
                if (listener != null)
                    listener.onRewardLoadError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Stored before the listeners are attached so that `showAd` can play it; a later
                // successful load overwrites it.
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (FullScreenVideoAdManager.this.listener != null)
                            FullScreenVideoAdManager.this.listener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Reaching the end of the video is what reports the reward here, and it
                        // hands back the `videoBean` of the `loadAd` call that produced this ad.
                        if (FullScreenVideoAdManager.this.listener != null)
                            FullScreenVideoAdManager.this.listener.onRewardVideoComplete(videoBean);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (FullScreenVideoAdManager.this.listener != null)
                            FullScreenVideoAdManager.this.listener.onAdSkip();
                    }
                });
                fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                // Called last, once both listeners are attached, and passes the ad object itself;
                // the rewarded-video managers call `onRewardVideoAdLoad` without an argument
                // instead.
                if (FullScreenVideoAdManager.this.listener != null)
                    FullScreenVideoAdManager.this.listener.onRewardFullVideoAdLoad(ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void setRewardVideoAdLoadListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a prior successful load, only a log line is written and nothing is shown.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            Logger.i(TAG, "请先加载广告");
        }
    }
}

/*
 * Loads and shows a rewarded video ad through the TT ad SDK with the same presenter-driven flow as
 * the full-screen manager. loadAd(VideoBean, RewardAdPresenter) retires any earlier presenter,
 * starts the new one's loading dialog and timer, and calls the deprecated overload with
 * orientation 1. That overload requests the ad with a reward of 1 unit, plus the bean's user id
 * and media extra; on load it stores rewardAd, attaches listeners and reports onRewardVideoAdLoad.
 * Completion reaches the listener only when the SDK's reward verification passes, and skips are
 * only logged, so the presenter's onAdSkip toast is never triggered from here.
 */
package app.ad.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.ad.VideoBean;

import ad.util.Logger;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.logging.DebugLog;

public class IncentiveAdManager implements RewardAdManager {
    public static final String TAG = "IncentiveTTAdManager";
    public TTAdNative adNative;
    public TTRewardVideoAd rewardAd;
    public AdLoadListener adLoadListener;
    /**
     * Set to true on the first active-download callback and reset by onIdle, so the "downloading"
     * line is logged once per active stretch rather than on every progress update.
     */
    public boolean downloading = false;
    /**
     * Express view size in dp for the ad slot; a 0 from ScreenUtil2 is replaced by 500 in the
     * constructor.
     */
    public float screenWidthDp;
    public float screenHeightDp;
    /**
     * Presenter from the newer loadAd; destroyAd and the next loadAd call its onDestroy before
     * dropping it.
     */
    public RewardAdPresenter presenter;

    /**
     * Requests SDK permissions if needed and creates the native loader, then reads the screen
     * size; for example a height of 0 becomes 500 so the slot never gets a zero size.
     */
    public IncentiveAdManager(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);

        screenWidthDp = ScreenUtil2.getScreenWidthDp(context);
        screenHeightDp = ScreenUtil2.getScreenHeightDp(context);
        if (screenWidthDp == 0) {
            screenWidthDp = 500;
        }
        if (screenHeightDp == 0) {
            screenHeightDp = 500;
        }
    }

    @Override
    public void setRewardVideoAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void destroyAd() {
        // Releases the listener and presenter even when no ad has been loaded yet.
        rewardAd = null;
        adLoadListener = null;
        if (presenter != null) {
            // Disposes the presenter's pending timer so it cannot ask this manager to show an ad
            // after teardown.
            presenter.onDestroy();
        }
        presenter = null;
    }

    @Override
    @Deprecated
    public void loadAd(int orientation, String codeId, VideoBean videoBean, AdLoadListener listener) {
        setRewardVideoAdLoadListener(listener);
        // The reward values onRewardVerify receives are only logged and never compared with these.
        String rewardName = "现金";
        int rewardAmount = 1;
        // Besides the code id and sizes, the slot carries the bean's uid as user id and its media
        // extra, so a bean's values must be filled in before loading.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(videoBean.getUid())
                .setMediaExtra(videoBean.getMediaExtra())
                .setOrientation(orientation)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                DebugLog.info(TAG, code + message);
                if (listener != null) {
                    listener.onRewardLoadError();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                DebugLog.info(TAG, "rewardVideoAd loaded");

                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        DebugLog.info(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugLog.info(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        DebugLog.info(TAG, "rewardVideoAd close");
                        if (adLoadListener != null) {
                            adLoadListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is reported only from onRewardVerify.
                        DebugLog.info(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        DebugLog.info(TAG, "rewardVideoAd has onSkippedVideo");
                    }

                    @Override
                    public void onVideoError() {
                        DebugLog.info(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        Logger.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        if (adLoadListener != null && rewardVerify) {
                            // Hands back the videoBean captured from the loadAd call that
                            // requested this ad.
                            adLoadListener.onRewardVideoComplete(videoBean);
                        }
                    }
                });

                rewardAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            DebugLog.info(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        DebugLog.info(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        DebugLog.info(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        DebugLog.info(TAG, "安装完成，点击下载区域打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        DebugLog.info(TAG, "下载完成，点击下载区域重新下载");
                    }
                });

                if (adLoadListener != null) {
                    adLoadListener.onRewardVideoAdLoad(ad);
                }
            }

            @Override
            public void onRewardVideoCached() {
                DebugLog.info(TAG, "rewardVideoAd video cached");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        } else {
            DebugLog.info(TAG, "请先加载广告");
            ToastUtil2.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void loadAd(@NonNull VideoBean videoBean, @NonNull RewardAdPresenter mPresenter) {
        if (TextUtils.isEmpty(videoBean.getCodeId())) {
            return;
        }
        // The old presenter's timer is disposed before replacement, so it cannot later call showAd
        // on this manager.
        RewardAdPresenter last = presenter;
        if (last != null) {
            last.onDestroy();
        }
        presenter = mPresenter;
        // Registers this manager for tryShowAd, then shows the loading dialog and starts the
        // 1.5-second minimum wait.
        presenter.setUpAdManager(this);
        presenter.setUpLoadingDialog();
        //拉取视频广告
        loadAd(1, videoBean.getCodeId(), videoBean, presenter);
    }
}

/*
 * Loads and shows a full-screen video ad through the TT ad SDK and passes its events to an
 * AdLoadListener. loadAd(VideoBean, RewardAdPresenter) is the entry point: it retires any earlier
 * presenter, makes the new one both owner and listener, starts its loading dialog and timer, then
 * calls the deprecated overload with orientation 1. On a successful load the ad is kept in
 * fullScreenAd, interaction and download listeners are attached, and onRewardFullVideoAdLoad is
 * reported, after which the presenter calls showAd. Close, completion and skip events go to
 * whichever listener is current when they fire, so after destroyAd they are dropped.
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
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.common.ad.VideoBean;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.logging.DebugLog;
import app.log.QtsLogger;

public class FullScreenAdManager implements RewardAdManager {
    public static final String TAG = "FullTTAdManager";
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;
    public AdLoadListener adLoadListener;
    /**
     * Set to true on the first active-download callback and reset by onIdle, so the "downloading"
     * line is logged once per active stretch and not on every progress update.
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
     * Requests SDK permissions if needed and creates the native loader for this context, then
     * reads the screen size; for example a width of 0 becomes 500 so the slot never gets a zero
     * size.
     */
    public FullScreenAdManager(Context context) {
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
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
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
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                QtsLogger.debug("SignTTAD:" + code + ":" + message);
                if (listener != null) {
                    listener.onRewardLoadError();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (adLoadListener != null) {
                            adLoadListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adLoadListener != null) {
                            adLoadListener.onRewardVideoComplete(videoBean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adLoadListener != null) {
                            adLoadListener.onAdSkip();
                        }
                    }
                });

                fullScreenAd.setDownloadListener(new TTAppDownloadListener() {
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
                    adLoadListener.onRewardFullVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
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

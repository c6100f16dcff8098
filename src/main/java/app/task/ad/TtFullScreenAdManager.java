/*
 * Loads and shows one full-screen video ad through the TTAdSdk TTAdNative loader, forwarding
 * playback events to an AdListener. loadAd stores the listener and builds an AdSlot from codeId,
 * the screen size and the requested orientation. On success it keeps the ad in fullScreenAd, wires
 * interaction and download listeners, then reports the ad. showAd must follow a successful load,
 * and destroyAd clears the ad and listener. Plain video completion, not a reward check, is what
 * raises onRewardVideoComplete.
 */
package app.task.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import app.logging.DebugLog;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;

public class TtFullScreenAdManager implements AdManager {
    public final static String TAG = "SignInTTAdManager";
    public TTAdNative adNative;
    /**
     * Set only in the load callback; showAd checks it for null to tell whether a load has
     * finished.
     */
    public TTFullScreenVideoAd fullScreenAd;
    public AdListener listener;
    public float screenWidthDp;
    public float screenHeightDp;
    public String codeId;

    /**
     * Records whether the downloading message was logged for the current active stretch; only
     * onIdle resets it, so a pause then resume logs nothing new.
     */
    public boolean downloadActive = false;

    public TtFullScreenAdManager(Context context, String codeId) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(context);
        this.adNative = adManager.createAdNative(context);  // 广告加载类
        this.screenWidthDp = ScreenUtil2.getScreenWidthDp(context);
        this.screenHeightDp = ScreenUtil2.getScreenHeightDp(context);
        // A reported size of 0 is replaced by 500 dp for the express view; for example, width 0
        // and height 780 become 500 by 780.
        this.screenWidthDp = this.screenWidthDp != 0 ? this.screenWidthDp : 500;
        this.screenHeightDp = this.screenHeightDp != 0 ? this.screenHeightDp : 500;
        this.codeId = codeId;
    }

    @Override
    public void loadAd(int orientation, TaskIncentiveResp.VideoBean videoBean, AdListener listener) {
        // The listener is stored before the null check, so a call with a null videoBean still
        // replaces the listener but starts no load.
        this.setRewardVideoAdLoadListener(listener);

        if (videoBean == null) {
            return;
        }

        // Express views get the dp size measured in the constructor, while the image size is fixed
        // at 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                // 设置期望广告图片的大小
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(this.screenWidthDp, this.screenHeightDp)
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // This uses the listener passed to this loadAd call, while the other callbacks
                // read the field, so a later setRewardVideoAdLoadListener or destroyAd changes who
                // hears close, complete and skip but not who hears this error.
                if (listener != null) {
                    listener.onRewardLoadError();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A later successful load replaces the previous ad here.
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
                        if (TtFullScreenAdManager.this.listener != null) {

                            TtFullScreenAdManager.this.listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (TtFullScreenAdManager.this.listener != null) {
                            // Reports the videoBean captured by the loadAd call that produced this
                            // ad, as soon as the video plays to its end.
                            TtFullScreenAdManager.this.listener.onRewardVideoComplete(videoBean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (TtFullScreenAdManager.this.listener != null) {
                            TtFullScreenAdManager.this.listener.onAdSkip();
                        }
                    }
                });
                fullScreenAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            downloadActive = true;

                            DebugLog.i(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        DebugLog.i(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        DebugLog.i(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        DebugLog.i(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        DebugLog.i(TAG, "安装完成，点击下载区域打开");
                    }
                });
                // The listener is told only after both SDK listeners are attached, and it receives
                // the ad itself, whose extra info TaskAdUtils.setupTagId can read.
                if (TtFullScreenAdManager.this.listener != null) {
                    TtFullScreenAdManager.this.listener.onRewardFullVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void setRewardVideoAdLoadListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad nothing is shown; the user instead gets a short toast saying loading
        // timed out and to reenter.
        if (this.fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        } else {
            DebugLog.i(TAG, "请先加载广告");
            ToastUtil2.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // Both fields are cleared together only inside this check, so if no ad ever loaded the
        // listener stays set.
        if (this.fullScreenAd != null) {
            this.fullScreenAd = null;
            this.listener = null;
        }
    }
}

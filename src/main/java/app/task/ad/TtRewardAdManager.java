/*
 * Loads and shows one reward video ad through the TTAdSdk TTAdNative loader, and reports
 * completion to an AdListener only when the SDK verifies the reward. loadAd stores the listener
 * and builds an AdSlot carrying the user id and media extra from the VideoBean. On success it
 * keeps the ad in rewardAd, wires interaction and download listeners, then calls
 * onRewardVideoAdLoad. showAd plays the stored ad and destroyAd clears it along with the listener.
 * Most interaction callbacks only log.
 */
package app.task.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import app.logging.DebugLog;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import ad.util.Logger;

public class TtRewardAdManager implements AdManager {
    public final static String TAG = "SignInTTAdManager";
    public TTRewardVideoAd rewardAd;
    public AdListener listener;
    public float screenWidthDp;
    public float screenHeightDp;
    public TTAdNative adNative;
    public String codeId;
    /**
     * Marks that the downloading message was logged; only onIdle resets it, so a pause then resume
     * logs nothing new.
     */
    public boolean downloadActive = false;

    public TtRewardAdManager(Context context, String codeId) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(context);
        this.adNative = adManager.createAdNative(context);  // 广告加载类
        this.screenWidthDp = ScreenUtil2.getScreenWidthDp(context);
        this.screenHeightDp = ScreenUtil2.getScreenHeightDp(context);
        // A reported size of 0 is replaced by 500 dp, so a 0 by 0 screen becomes 500 by 500 for
        // the express view.
        this.screenWidthDp = this.screenWidthDp != 0 ? this.screenWidthDp : 500;
        this.screenHeightDp = this.screenHeightDp != 0 ? this.screenHeightDp : 500;
        this.codeId = codeId;
    }

    @Override
    public void loadAd(int orientation, TaskIncentiveResp.VideoBean videoBean, AdListener listener) {
        // Stored before the null check, so a null videoBean still replaces the listener while
        // skipping the load.
        this.setRewardVideoAdLoadListener(listener);
        if (videoBean == null) {
            return;
        }
        // The reward name and amount are fixed; the uid is turned into text with String.valueOf,
        // so a uid of 42 is sent as the user id "42".
        AdSlot rewardSlot = new AdSlot.Builder().setCodeId(this.codeId)
                .setSupportDeepLink(true).setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(this.screenWidthDp, this.screenHeightDp)
                .setRewardName("现金") //奖励的名称
                .setRewardAmount(1)    //奖励的数量
                .setUserID(String.valueOf(videoBean.getUid())) //用户id
                .setMediaExtra(videoBean.getMediaExtra()) //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(rewardSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.i(TAG, code + message);
                // Unlike the interaction callbacks, which read the field, this uses the listener
                // passed to this loadAd call, so swapping the listener later does not redirect
                // load errors.
                if (listener != null) {
                    listener.onRewardLoadError();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                DebugLog.i(TAG, "rewardVideoAd loaded");
                // A later successful load replaces the previous ad here.
                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DebugLog.i(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugLog.i(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        DebugLog.i(TAG, "rewardVideoAd close");
                        if (TtRewardAdManager.this.listener != null) {
                            TtRewardAdManager.this.listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Playing to the end only logs; completion is reported from
                        // onRewardVerify, so an unverified view earns nothing.
                        DebugLog.i(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError(){
                        DebugLog.i(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only this callback reports completion; the listener gets the videoBean
                        // captured by the loadAd call that created this ad, and errorCode and
                        // errorMsg are not consulted.
                        Logger.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // 奖励校验通过才回调完成
                        if (TtRewardAdManager.this.listener != null && rewardVerify) {
                            TtRewardAdManager.this.listener.onRewardVideoComplete(videoBean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Unlike TtFullScreenAdManager, a skip is only logged here, so this class
                        // never raises onAdSkip.
                        DebugLog.i(TAG, "rewardVideoAd has onSkippedVideo");
                    }

                });
                rewardAd.setDownloadListener(new TTAppDownloadListener() {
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
                // Notified last, after both SDK listeners are attached; unlike the full-screen
                // manager, the ad object is not handed over.
                if (TtRewardAdManager.this.listener != null) {
                    TtRewardAdManager.this.listener.onRewardVideoAdLoad();
                }

            }

            @Override
            public void onRewardVideoCached() {
                DebugLog.i(TAG, "rewardVideoAd video cached");
            }
        });
    }

    @Override
    public void setRewardVideoAdLoadListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad nothing plays; the user sees a short toast saying loading timed out
        // and to reenter.
        if (this.rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        } else {
            DebugLog.i(TAG, "请先加载广告");
            ToastUtil2.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared only together with a loaded ad, so after a failed load it stays
        // set.
        if (this.rewardAd != null) {
            this.rewardAd = null;
            this.listener = null;
        }
    }
}

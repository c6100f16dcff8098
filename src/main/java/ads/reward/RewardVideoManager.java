/*
 * Wraps the TTAdSdk reward video flow for one ad slot. The constructor gets the SDK manager, asks
 * for permissions, creates the native loader and sizes the express view to the screen in dp.
 * loadAd stores the caller's listener and sends a slot request. When the ad loads, the callback
 * keeps it, attaches interaction and download listeners, then notifies the caller. showAd plays
 * the stored ad once and clears it, so every show needs a fresh load. rewardVideoAd and listener
 * are shared between these calls and are cleared by showAd and destroyAd.
 */
package ads.reward;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ad.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告管理器
 * <p>
 * 包含了对广告的加载，和对广告的展现，以及广告的相关事件的回调 {@link RewardAdListener}
 */
public class RewardVideoManager {

    public static final String TAG = "TTVideoADManager";

    /**
     * Created once in the constructor and reused by every loadAd call.
     */
    public TTAdNative adNative;
    /**
     * Holds the most recently loaded ad until showAd or destroyAd clears it; null means nothing is
     * ready to play.
     */
    public TTRewardVideoAd rewardVideoAd;

    // 广告位id
    public String codeId;
    // 期望模板广告view的size,单位dp
    public float expressWidth;
    public float expressHeight;

    /**
     * Replaced on every loadAd, and the callbacks read it when they fire, so events from an
     * earlier ad reach whichever listener was set last.
     */
    public RewardAdListener listener;
    /**
     * Set true on the first download progress report and reset only when the SDK reports idle.
     */
    public boolean isDownloading = false;

    /**
     * Uses the shared default slot id in AdSdkManager.videoCodeId.
     */
    public RewardVideoManager(Context context) {
        this(context, AdSdkManager.videoCodeId);
    }

    /**
     * The SDK manager must be obtained before createAdNative, since the loader comes from it.
     */
    public RewardVideoManager(Context context, String codeId) {
        this.codeId = codeId;
        // 1.获取sdk单例
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        // 主动申请权限
        ttAdManager.requestPermissionIfNecessary(context);
        // 2.创建createAdNative实例
        adNative = ttAdManager.createAdNative(context);
        // 3.以屏幕尺寸(dp)作为期望模板广告view的size，取不到时用500
        expressWidth = ScreenUtils.getScreenWidthDp(context);
        expressHeight = ScreenUtils.getScreenHeightDp(context);
        // A zero from ScreenUtils becomes 500, so width 0 and height 640 give an express size of
        // 500 x 640.
        expressWidth = expressWidth == 0 ? 500 : expressWidth;
        expressHeight = expressHeight == 0 ? 500 : expressHeight;
    }

    /**
     * The listener is cleared only while an ad is still held; once showAd has nulled the ad, the
     * listener stays set and still receives the close event.
     */
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            listener = null;
        }
    }

    /**
     * 加载广告
     *
     * @param orientation 期望视频的播放方向
     * @param userID      用户id
     * @param extra       透传参数
     * @param listener    广告事件监听
     */
    public void loadAd(final int orientation, @NonNull final String userID, @NonNull String extra, RewardAdListener listener) {
        //设置广告事件监听
        setRewardVideoAdLoadListener(listener);
        //step2:创建AdSlot.Builder，设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setRewardName("金币")//奖励的名称
                .setRewardAmount(1)//奖励的数量
                .setUserID(String.valueOf(userID))//用户id
                .setMediaExtra(extra)//附加参数
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        //step3:调用loadRewardVideoAd请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures are not passed on, so the caller gets no callback when a request
            // fails.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before the listeners are attached so that showAd can play it, and the
                // caller is told only after setup is done.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Checked for null because destroyAd or a null listener passed to loadAd
                        // may leave no receiver.
                        if (RewardVideoManager.this.listener != null) {
                            RewardVideoManager.this.listener.onRewardVideoAdClosed();
                        }

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Download events only update the isDownloading flag.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag flips once per download run; later progress reports change
                        // nothing until onIdle resets it.
                        if (!isDownloading) {
                            isDownloading = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // The caller hears about the ad only after both listeners are attached, so showing
                // it from this callback plays a fully wired ad.
                if (RewardVideoManager.this.listener != null) {
                    RewardVideoManager.this.listener.onRewardVideoAdLoad(ad);
                }
            }

            // showAd does not wait for caching; it works as soon as onRewardVideoAdLoad has stored
            // the ad.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    public void setRewardVideoAdLoadListener(RewardAdListener l) {
        listener = l;
    }

    /**
     * Clearing the reference after playing means a second call shows the timeout toast until
     * loadAd delivers another ad; the toast also appears while a load is still pending or after
     * one has failed.
     */
    public void showAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            Toast.makeText(activity, "加载超时，请关闭后重新进入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no error callback, so callers can only tell that a load failed because
     * onRewardVideoAdLoad never arrives.
     */
    public interface RewardAdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoAdClosed();
    }

}

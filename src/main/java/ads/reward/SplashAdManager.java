/*
 * Loads one splash ad into a caller's container and turns SDK outcomes into three SplashAdCallback
 * signals. onShow fires when the splash view is attached; goToMainActivity fires on timeout, skip,
 * countdown end or a view that cannot be shown; loadError fires on request errors. loadSplashAd
 * stores the callback and sizes the image to the full screen width and 80% of the screen height.
 * requestSplashAd then sends the request with a timeout that defaults to 3000 ms. Clicks, shows
 * and skips are also reported to the PangolinEventHandler that AdSdkManager held when this object
 * was built.
 */
package ads.reward;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import ads.reward.event.PangolinEventHandler;

import ad.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告
 */
public class SplashAdManager {

    public SplashAdCallback callback;

    public TTAdNative adNative;
    public String codeId;


    public SplashAdManager(TTAdNative adNative) {
        // Uses AdSdkManager.splashCodeId as it stands at construction time.
        this(adNative,AdSdkManager.splashCodeId);
    }


    public SplashAdManager(TTAdNative adNative, String codeId) {
        this.codeId = codeId;
        this.adNative = adNative;
        // Captured once, so a handler set on AdSdkManager later is not seen by this instance.
        this.trackAdapter = AdSdkManager.getTrackAdapter();
    }

    public static final String LOG_TAG = "TTSplashManager";
    //开屏广告默认超时时间
    public static final int DEFAULT_TIMEOUT = 3000;

    /**
     * 广告服务接口打点
     */
    public PangolinEventHandler trackAdapter;



    /**
     * 请求第三方广告
     *
     * @param activity       activity
     * @param container      {@link ViewGroup}
     */
    public void loadSplashAd(final Activity activity, final ViewGroup container,
                             final SplashAdCallback callback) {

        loadSplashAd(activity,container,callback,DEFAULT_TIMEOUT);

    }

    /**
     * 请求第三方广告
     *
     * @param activity       activity
     * @param container      {@link ViewGroup}
     * @param defaultTimeout 默认超时时间
     */
    public void loadSplashAd(final Activity activity, final ViewGroup container,
                             final SplashAdCallback callback, int defaultTimeout) {

        // Stored in the field because the anonymous listeners read this.callback when an event
        // fires, not the parameter.
        this.callback = callback;
        int width = ScreenUtils.getScreenWidth(activity);
        // The height is truncated to an int; for example, a 2340-pixel-tall screen gives 1872.
        int height = (int) (ScreenUtils.getScreenHeight(activity)*0.8);

        requestSplashAd(activity,container,defaultTimeout,width,height);

    }


    /**
     * 请求穿山甲开屏广告
     */
    private void requestSplashAd(final Activity activity, final ViewGroup container, int defaultTimeout, int width, int height) {
        //创建开屏广告请求参数BUilder
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        //加载开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A request error goes to loadError, while the timeout given as defaultTimeout goes to
            // goToMainActivity, so the caller can tell the two apart.
            @MainThread
            @Override
            public void onError(int code, String message) {
                String error = String.valueOf(message);
                if (callback != null) callback.loadError();
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (callback != null) callback.goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing. Otherwise the
                // caller is sent on at once, though the interaction listener below is still set.
                if (view != null && container != null && !activity.isFinishing()) {
                    // Clears earlier children so only the splash view is shown in the container.
                    container.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    container.addView(view);
                    if (callback != null) callback.onShow();

                } else {
                    if (callback != null) callback.goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (trackAdapter!=null){
                            // The handler gets code 1 through the C method for a click and code 2
                            // through the same method on skip. Shows go through the P method with
                            // code 1.
                            trackAdapter.statisticPangolinEventActionC(1);
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (trackAdapter!=null){
                            trackAdapter.statisticPangolinEventActionP(1);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (trackAdapter!=null){
                            trackAdapter.statisticPangolinEventActionC(2);
                        }
                        // Skip and countdown end both route to goToMainActivity, so the caller can
                        // receive it after onShow.
                        if (callback != null) callback.goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (callback != null) callback.goToMainActivity();
                    }
                });
                // A download listener is attached only when the ad's interaction type equals 4.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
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
                }
            }
        }, defaultTimeout);
    }


    /**
     * Implemented by the caller. goToMainActivity can arrive from the timeout, a view that cannot
     * be shown, a skip or the countdown end.
     */
    public interface SplashAdCallback {
        void onShow();

        void goToMainActivity();

        void loadError();

    }
}

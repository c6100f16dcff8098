package ads.reward;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import ad.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads one full-screen video ad for a code id. It reports the load result, then completed or
 * skipped when the ad closes.
 */
public class FullScreenVideoAdLoader {

    public VideoAdListener listener;
    public TTAdNative adNative;
    public String codeId;

    public float expressWidth;
    public float expressHeight;

    /**
     * Set by onVideoComplete, then read and reset in onAdClose. It is also reset on every
     * successful load, so an earlier ad's completion never carries over.
     */
    public boolean videoCompleted = false;//视频可以播放完毕标志（播放完毕后才点击关闭按钮才算部分成功）

    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdLoader(Context context) {
        this(context, AdSdkManager.fullScreenCodeId);
    }

    public FullScreenVideoAdLoader(Context context, String codeId) {

        this.codeId = codeId;

        // Uses TTAdSdk directly, so AdSdkManager.initialized is not checked here.
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(context);
        adNative = adManager.createAdNative(context);

        expressWidth = ScreenUtils.getScreenWidthDp(context);
        expressHeight = ScreenUtils.getScreenHeightDp(context);

        // Screen size is in dp; a 0 on either axis falls back to 500 dp.
        expressWidth= expressWidth==0?500:expressWidth;
        expressHeight=expressHeight==0?500:expressHeight;
    }


    /**
     * Only loads the ad; call showAd afterwards to display it. Each successful load replaces
     * fullScreenAd.
     */
    public void loadAd(int rewardOrientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setOrientation(rewardOrientation)//期望视频的播放方向
                .build();

        // After onDestroy clears adNative, nothing is requested and the listener gets a failed
        // load.
        if (adNative==null){
            if (listener!=null) listener.onVideoLoadEnd(false);
            return;
        }

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener!=null) listener.onVideoLoadEnd(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad counts as a failed load.
                if (ad==null) {
                    if (listener!=null) listener.onVideoLoadEnd(false);
                    return;
                }
                // fullScreenAd is assigned only after this callback returns. Calling showAd from
                // inside onVideoLoadEnd(true) therefore finds the previous value.
                if (listener!=null) listener.onVideoLoadEnd(true);

                videoCompleted=false;

                fullScreenAd=ad;

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示回调
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频条被点击回调

                    }

                    @Override
                    public void onAdClose() {
                        // With no listener set, closing is silent. Completion is reported only if
                        // onVideoComplete fired before the close; otherwise the close counts as
                        // skipped.
                        if (listener!=null){
                            if (videoCompleted){
                                listener.onVideoCompleted();
                                videoCompleted=false;
                            }else {
                                // 未完成视频
                                listener.onVideoSkipped();
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完毕回调
                        videoCompleted=true;
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频跳过回调
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                //Callback that the video cache is loaded
            }
        });
    }

    public void loadAdThenShow(int rewardOrientation, Activity activity) {
        loadAdThenShow(rewardOrientation, activity,codeId);
    }

    /**
     * Same as loadAd, but shows the ad as soon as it loads, using the given code id instead of the
     * field.
     */
    public void loadAdThenShow(int rewardOrientation, Activity activity,String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setOrientation(rewardOrientation)//期望视频的播放方向
                .build();

        if (adNative==null){
            if (listener!=null) listener.onVideoLoadEnd(false);
            return;
        }

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener!=null) listener.onVideoLoadEnd(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad==null) {
                    if (listener!=null) listener.onVideoLoadEnd(false);
                    return;
                }
                if (listener!=null) listener.onVideoLoadEnd(true);

                videoCompleted=false;

                fullScreenAd=ad;

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示回调
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        //视频条被点击回调
                    }

                    @Override
                    public void onAdClose() {
                        if (listener!=null){
                            if (videoCompleted){
                                listener.onVideoCompleted();
                                videoCompleted=false;
                            }else {
                                // 未完成视频
                                listener.onVideoSkipped();
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完毕回调
                        videoCompleted=true;
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频跳过回调
                    }
                });

                // Showing is skipped if the activity is null or finishing when the ad arrives. The
                // ad then stays in fullScreenAd for showAd.
                if(activity!=null && !activity.isFinishing()){
                    fullScreenAd.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

                //Callback that the video cache is loaded
            }
        });
    }

    /**
     * Each loaded ad shows once. The field is cleared after showing, so a second call shows the
     * toast instead.
     */
    public void showAd(Activity activity){
        if (fullScreenAd!=null){
            fullScreenAd.showFullScreenVideoAd(activity);
            fullScreenAd=null;
        }else {
            // Also reached when loading failed or has not finished yet.
            Toast.makeText(activity, "加载超时，请关闭后重新进入", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only drops references. Later loads then report failure through the listener.
     */
    public void onDestroy() {
        if (fullScreenAd!=null){
            fullScreenAd=null;
        }

        if (adNative!=null){
            adNative=null;
        }
    }

    public void setVideoListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public interface VideoAdListener {

        void onVideoLoadEnd(boolean isSuccess);

        void onVideoCompleted();

        void onVideoSkipped();
    }
}

/*
 * Drives a rewarded video through the `RewardVideoAD` class, whose single callback object forwards
 * load, reward, close and error events to the listener field. `loadAd` stores the listener and the
 * bean, gives the bean a fresh transaction id and starts a load. `showAd` plays the ad only if it
 * has not been shown and is not close to expiring. Every forwarding callback reads the field when
 * it fires, so after `destroyAd` they only log.
 */
package signin.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obdatix.ad.entity.ADVideoBean;

import e.g0.ad.AdManager;
import ad.util.Logger;

import java.util.Map;

/**
 * One RewardVideoAD is created on the first load and reused until destroyAd. onReward reports
 * the videoBean of the most recent load.
 */
public class TencentRewardVideoAdManager implements AdManager {
    public static final String TAG = "SignInYlhAdManager";
    public Context context;
    public String codeId;
    public RewardVideoAD rewardVideoAD;
    public RewardAdListener listener;
    /**
     * Needed because the callback object is built only on the first load; reading a captured
     * parameter there would keep returning the first call's bean.
     */
    private ADVideoBean currentVideoBean;

    public TencentRewardVideoAdManager(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /**
     * Checked inside each forwarding callback, because `destroyAd` can null the listener while the
     * SDK still holds the callback.
     */
    private boolean isListenerSet() {
        return listener != null;
    }


    @Override
    public void destroyAd() {
        // Dropping the instance makes the next loadAd build a new one.
        rewardVideoAD = null;
        listener = null;
    }

    @Override
    public void loadAd(int showState, final ADVideoBean videoBean, RewardAdListener listener) {
        setRewardVideoAdLoadListener(listener);
        currentVideoBean = videoBean;
        if (rewardVideoAD == null) {
            rewardVideoAD = new RewardVideoAD(context, codeId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    if (isListenerSet())
                        TencentRewardVideoAdManager.this.listener.onRewardVideoAdLoad();
                    Logger.i(TAG, "rewardVideoAd load");

                }

                @Override
                public void onVideoCached() {
                    Logger.i(TAG, "rewardVideoAd onVideoCached");
                }

                @Override
                public void onADShow() {
                    Logger.i(TAG, "rewardVideoAd show");
                }

                @Override
                public void onADExpose() {
                    Logger.i(TAG, "rewardVideoAd expose");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    Logger.i(TAG, "rewardVideoAd onReward");
                    if (isListenerSet())
                        TencentRewardVideoAdManager.this.listener.onRewardVideoComplete(currentVideoBean);
                }

                @Override
                public void onADClick() {
                    Logger.i(TAG, "rewardVideoAd click");
                }

                @Override
                public void onVideoComplete() {
                    Logger.i(TAG, "rewardVideoAd complete");
                }

                @Override
                public void onADClose() {
                    Logger.i(TAG, "rewardVideoAd close");
                    if (isListenerSet()) {
                        TencentRewardVideoAdManager.this.listener.onAdClose();
                    }
                }

                @Override
                public void onError(AdError adError) {
                    Logger.i(TAG, adError.getErrorCode() + adError.getErrorMsg());
                    if (isListenerSet()) {
                        TencentRewardVideoAdManager.this.listener.onRewardLoadError();
                    }
                }
            });
        }
        // Appends a random five-digit number to the current milliseconds as text: random values in
        // [0,1) map to 10000–99999, so a time of 123 and a random value of 0.5 give
        // (0.5*9+1)*10000 = 55000 and the id "12355000".
        videoBean.setTransId(System.currentTimeMillis() + ("" + ((int) ((Math.random() * 9 + 1) * 10000))));
        // Runs on every call, including the first, so each new ad is fetched into the same
        // instance; `onADLoad` later reports readiness to the listener.
        rewardVideoAD.loadAD();
    }

    @Override
    public void setRewardVideoAdLoadListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // Once the loaded ad has been shown, only a log line is written until another `loadAd`
        // fetches a new one.
        if (!rewardVideoAD.hasShown()) {
            // show only if the ad is still at least 2 seconds away from expiring
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 2 * 1000) {
                // With an expire timestamp of 60000 on the elapsed-realtime clock, the ad is shown
                // only while that clock reads below 58000.
                rewardVideoAD.showAD();
            } else {
                Logger.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            Logger.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");

        }
    }
}

/*
 * Wraps a single RewardVideoAD, created lazily on the first loadAd and reused for later loads
 * until destroyAd drops it. Its SDK callbacks read the listener and videoBean fields at the moment
 * they fire, so each loadAd redirects events to the newest listener and bean. A reward from the
 * SDK, not video completion, triggers onRewardVideoComplete. showAd refuses an ad that has already
 * been shown or is close to expiry.
 */
package app.task.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import java.util.Map;

import app.logging.DebugLog;

public class YlhAdManager implements AdManager {
    public final static String TAG = "SignInYlhAdManager";
    public AdListener listener;
    public RewardVideoAD rewardVideoAd;
    public Context context;
    public String posId;
    private TaskIncentiveResp.VideoBean videoBean;

    public YlhAdManager(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    private boolean hasListener() {
        return this.listener != null;
    }

    @Override
    public void loadAd(int orientation, TaskIncentiveResp.VideoBean videoBean, AdListener listener) {
        this.setRewardVideoAdLoadListener(listener);
        // Kept in a field rather than captured, because the reused SDK listener must see the bean
        // of the latest load.
        this.videoBean = videoBean;
        // Only the first load after construction or after destroyAd builds the SDK object;
        // orientation is not used.
        if (this.rewardVideoAd == null) {
            this.rewardVideoAd = new RewardVideoAD(this.context, this.posId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    if (hasListener()) {
                        YlhAdManager.this.listener.onRewardVideoAdLoad();
                    }
                    DebugLog.i(TAG, "rewardVideoAd load");
                }

                @Override
                public void onVideoCached() {
                    DebugLog.i(TAG, "rewardVideoAd onVideoCached");
                }

                @Override
                public void onADShow() {
                    DebugLog.i(TAG, "rewardVideoAd show");
                }

                @Override
                public void onADExpose() {
                    DebugLog.i(TAG, "rewardVideoAd expose");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    DebugLog.i(TAG, "rewardVideoAd onReward");
                    if (hasListener()) {
                        YlhAdManager.this.listener.onRewardVideoComplete(YlhAdManager.this.videoBean);
                    }
                }

                @Override
                public void onADClick() {
                    DebugLog.i(TAG, "rewardVideoAd click");

                }

                @Override
                public void onVideoComplete() {
                    DebugLog.i(TAG, "rewardVideoAd complete");
                }

                @Override
                public void onADClose() {
                    DebugLog.i(TAG, "rewardVideoAd close");
                    // 关闭广告
                    if (hasListener() ) {
                        YlhAdManager.this.listener.onAdClose();
                    }
                }



                @Override
                public void onError(AdError adError) {
                    DebugLog.i(TAG, adError.getErrorCode() + adError.getErrorMsg());
                    if (hasListener()) {
                        YlhAdManager.this.listener.onRewardLoadError();
                    }
                }
            });
        }
        // 时间戳加五位随机数作为transId
        videoBean.setTransId(System.currentTimeMillis() + String.valueOf((int)((Math.random() * 9 + 1)*10000)));
        // A new transId is set before every loadAD call, so videoBean must be non-null; the random
        // part (Math.random()*9+1)*10000 truncates to 10000 to 99999, so 0.5 gives 55000, appended
        // after the millisecond digits.
        this.rewardVideoAd.loadAD();
    }

    @Override
    public void setRewardVideoAdLoadListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        //广告已展示过则不再展示
        if (!this.rewardVideoAd.hasShown()) {
            // Showing needs the current elapsedRealtime to be more than 2000 ms before expiry:
            // with an expire timestamp of 100000, a call at 97000 shows and one at 98500 only
            // logs.
            long delta = 2000;//给广告过期时间留出缓冲
            //当前广告数据还没有过期
            if ((SystemClock.elapsedRealtime()) < (this.rewardVideoAd.getExpireTimestamp() - delta)) {
                this.rewardVideoAd.showAD();
            } else {
                DebugLog.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            DebugLog.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");
        }
    }

    @Override
    public void destroyAd() {
        // Dropping the SDK object forces the next loadAd to construct a fresh RewardVideoAD with
        // new callbacks.
        this.rewardVideoAd = null;
        this.listener = null;
    }
}

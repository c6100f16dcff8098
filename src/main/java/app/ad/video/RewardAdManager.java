/*
 * Sets the contract the ad managers implement: a listener setter, two loadAd entry points (the
 * deprecated one taking orientation, code id and listener, and the presenter-based one), showAd
 * and destroyAd. AdLoadListener carries load results for rewarded and full-screen ads plus close,
 * skip, completion and cancel events.
 */
package app.ad.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.ad.VideoBean;

public interface RewardAdManager {

    public void setRewardVideoAdLoadListener(AdLoadListener adLoadListener);

    @Deprecated
    public void loadAd(int orientation, String codeId, VideoBean videoBean, AdLoadListener adLoadListener);

    public void showAd(Activity activity);

    public void destroyAd();

    public interface AdLoadListener {
        //获取广告

        //激励视频广告类型
        //视频广告加载成功
        public void onRewardVideoAdLoad(TTRewardVideoAd ad);

        //全屏视频广告类型
        public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad);

        //广告加载异常
        public void onRewardLoadError();

        public void onAdClose();

        public void onAdSkip();

        void onRewardVideoComplete(VideoBean videoBean);

        void onRewardCancel();
    }

    /**
     * 新接口 请求广告
     */
    void loadAd(VideoBean videoBean, RewardAdPresenter rewardAdPresenter);
}

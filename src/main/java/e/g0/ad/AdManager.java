/*
 * Operations an ad manager exposes: load an ad for a slot with a listener, show it in an Activity,
 * destroy it, or swap the listener, plus the callback interface that reports its events.
 */
package e.g0.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.ad.entity.ADVideoBean;

public interface AdManager {
    /**
     * Only onRewardFullVideoAdLoad passes the loaded ad and onRewardVideoComplete an ADVideoBean;
     * the other callbacks carry no data.
     */
    interface RewardAdListener {
        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 激励视频广告完成
         */
        void onRewardVideoComplete(ADVideoBean adVideoBean);

        /**
         * 激励视频广告加载成功
         */
        void onRewardVideoAdLoad();

        /**
         * 激励视频广告加载失败
         */
        void onRewardLoadError();

        /**
         * 广告被跳过
         */
        void onAdSkip();

        /**
         * 激励视频取消播放
         */
        void onRewardCancel();

        /**
         * 全屏视频广告加载完成
         *
         * @param ad 加载到的全屏视频广告
         */
        void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * 加载广告
     *
     * @param state             样式
     * @param adVideoBean       广告位信息
     * @param mRewardAdListener 广告监听
     */
    void loadAd(int state, ADVideoBean adVideoBean, RewardAdListener mRewardAdListener);

    void showAd(Activity activity);

    void destroyAd();

    void setRewardVideoAdLoadListener(RewardAdListener videoAdLoadListener);

}

/*
 * Builds an AdManager from the codes in a VideoAdCodeBean, or returns null when the factory has no
 * bean.
 */
package e.g0.ad;

import android.content.Context;

import com.obdatix.ad.entity.VideoAdCodeBean;

import signin.ad.reward.FullScreenVideoAdManager;
import signin.ad.reward.RewardVideoAdManager;
import signin.ad.reward.TencentRewardVideoAdManager;

public class SignInAdFactory {
    public static final String TAG = "SignInAdFactory";
    public static final int TYPE_REWARD = 1;
    public static final int TYPE_FULL_SCREEN = 2;
    public VideoAdCodeBean adCodeBean;

    public SignInAdFactory(VideoAdCodeBean adCodeBean) {
        this.adCodeBean = adCodeBean;
    }
    public SignInAdFactory() {
    }

    public AdManager getAdManager(Context context, int type, boolean isByTencent) {
        if (adCodeBean == null) {
            return null;
        }
        // Type is tested before isByTencent: TYPE_FULL_SCREEN yields the manager built with the
        // ylh reward code, otherwise isByTencent picks the one with the csj full code, and every
        // other case the csj reward manager.
        if (type == TYPE_FULL_SCREEN) {
            return new TencentRewardVideoAdManager(context, adCodeBean.getYlhRewardCode());
        }
        if (isByTencent) {
            return new FullScreenVideoAdManager(context, adCodeBean.getCsjFullCode());
        }
        return new RewardVideoAdManager(context, adCodeBean.getCsjRewardCode());
    }
}

/*
 * Builds one AdManager per call from the stored AdCodeConfig, returning null when no config was
 * given.
 */
package app.task.ad;

import android.content.Context;

public class AdManagerFactory {
    public static final String TAG = "SignInAdFactory";
    public static final int TYPE_FULL_VIDEO = 1;
    public static final int TYPE_REWARD_VIDEO = 2;
    public AdCodeConfig adConfig;

    public AdManagerFactory(){

    }
    public AdManagerFactory(AdCodeConfig config){
        adConfig = config;
    }
    public AdManager getAdManager(Context context, int adType, boolean vertical){
        if(this.adConfig == null){
            return null;
        }
        // Any adType other than TYPE_REWARD_VIDEO, including TYPE_FULL_VIDEO, falls to the
        // vertical check; for example, adType 1 with vertical false yields a TtRewardAdManager
        // using the reward code.
        if(adType == TYPE_REWARD_VIDEO){
            return new YlhAdManager(context, this.adConfig.getYlhRewardCode());
        }else {
            if(vertical){
                return new TtFullScreenAdManager(context, this.adConfig.getCsjFullCode());
            }else {
                return new TtRewardAdManager(context, this.adConfig.getCsjRewardCode());
            }
        }
    }
}

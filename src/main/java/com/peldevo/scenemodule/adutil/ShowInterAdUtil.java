/*
 * Loads an interstitial ad from one of two loaders picked by AdRateUtil, with a single fallback to
 * the other loader when the first fails. loadInterAd starts showTT or showGDT with flag 1, and
 * their failure callbacks start the other one with flag 2, which never falls back. Each request
 * therefore makes at most two load attempts. The success callback and the remaining callbacks are
 * empty, so nothing is reported back to the caller.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.walkadsdk.adutil.a_2;
import com.peldevo.walkadsdk.adutil.c_2;

/**
 * 播放插屏
 */
public class ShowInterAdUtil {
    public Activity activity;
    public int viewWidth;
    public int viewHeight;

    public ShowInterAdUtil(Activity activity,int viewWidth,int viewHeight){
        this.activity=activity;
        this.viewWidth=viewWidth;
        this.viewHeight=viewHeight;
    }

    //加载广点通插屏广告
    private void showGDT(final int flag) {
        // Errors thrown while setting up or starting the load are printed and swallowed, and they
        // do not lead to the fallback.
        try {
            a_2 gdtAd = new a_2(activity);
            gdtAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
                @Override
                public void loadSuccess() {

                }

                @Override
                public void loadFail() {
                    try{
                        // The flag is tested before posting, so with flag 2 nothing is queued;
                        // with flag 1, showTT(2) is posted to the UI thread.
                        if (flag == 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showTT(2);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void clickCancel() {

                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoReward() {

                }

                @Override
                public void videoClose() {

                }

            });
            // Logs the position ID at error level before every load, including fallback loads.
            LogUtil.e("广点通插屏posid=" + ConfigUtil.GDT_Interaction_ID);
            gdtAd.loadGDTInterAd(ConfigUtil.GDT_Interaction_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载头条插屏广告
    private void showTT(final int flag) {
        try {
            c_2 ttAd = new c_2(activity);
            ttAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
                @Override
                public void loadSuccess() {

                }

                @Override
                public void loadFail() {
                    try {
                        // Mirror of the showGDT failure path: if showTT(1) fails, showGDT(2) is
                        // posted, and a second failure ends the chain.
                        if (flag == 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showGDT(2);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void clickCancel() {

                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoReward() {

                }

                @Override
                public void videoClose() {

                }

            });
            LogUtil.e("穿山甲插屏posid="+ ConfigUtil.CSJ_Interaction_ID);
            ttAd.loadTTInterAd(ConfigUtil.CSJ_Interaction_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same selection as the banner: AdRateUtil's index for an empty ID, where 2 picks showGDT and
     * 1 or any other value picks showTT. For an index of 5 the call is showTT(1).
     */
    public void loadInterAd() {
        String bannerID = "";
        int index = AdRateUtil.getAdIndex(bannerID);
        if (index == 1) {
            showTT(1);
        } else if (index == 2) {
            showGDT(1);
        } else {
            showTT(1);
        }
    }

}

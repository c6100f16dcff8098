/*
 * Loads one banner ad into a caller-supplied container, choosing between two loaders and falling
 * back to the other once if the first fails. loadBannerPar asks AdRateUtil for an index and starts
 * showTT or showGDT with flag 1. A failure callback then starts the other loader with flag 2,
 * which does not fall back again, so at most two loads run per request. Both paths handle success
 * the same way: the container, and the optional parent set through setMain_banner_contparent,
 * become visible only after a load succeeds.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.walkadsdk.adutil.a_2;
import com.peldevo.walkadsdk.adutil.c_2;

public class ShowBannerUtil {
    public ViewGroup mBannerContainer;
    public Activity activity;
    public int viewWidth;
    public int viewHeight;
    /**
     * Optional outer layout; while it stays null, a successful load only makes mBannerContainer
     * visible.
     */
    public ViewGroup main_banner_contparent = null;


    public ShowBannerUtil(Activity activity,ViewGroup mBannerContainer,int viewWidth,int viewHeight){
        this.activity=activity;
        this.mBannerContainer=mBannerContainer;
        this.viewWidth=viewWidth;
        this.viewHeight=viewHeight;
    }


    /**
     * The index comes from AdRateUtil for an empty ID string. A value of 2 starts showGDT, while 1
     * and every other value start showTT, so an index such as 0 still loads a banner. Flag 1
     * allows one fallback.
     */
    public void loadBannerPar() {
        String bannerID = "";
        int index = AdRateUtil.getAdIndex(bannerID);
        if(index==1){
            showTT(1);
        }else if(index==2){
            showGDT(1);
        }else{
            showTT(1);
        }
    }
    /**
     * 设置父布局
     *
     * @param main_banner_contparent
     */
    public void setMain_banner_contparent(ViewGroup main_banner_contparent) {
        // The field is read inside the success callbacks, so it applies to any load that succeeds
        // after this call, even one that has already started.
        this.main_banner_contparent = main_banner_contparent;
    }

    /**
     * 展示广点通banner，flag为1时失败后改用头条
     */
    public void showGDT(final int flag) {
        try {
            a_2 gdtAd = new a_2(activity);
            gdtAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
                @Override
                public void loadSuccess() {
                    // 展示自身广告视图
                    if (main_banner_contparent != null) {
                        main_banner_contparent.setVisibility(View.VISIBLE);
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadFail() {
                    // Only flag 1 falls back. If showGDT(1) fails, showTT(2) is posted to run on
                    // the UI thread whichever thread delivered the failure. If that load fails
                    // too, flag 2 ends the chain.
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (flag == 1) {
                                        showTT(2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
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
            // Here the width is viewWidth plus 30 and viewHeight is not passed, unlike showTT;
            // with viewWidth 300 the loader receives 300 + 30 = 330.
            gdtAd.refreshNativeAd(ConfigUtil.GDT_Express_ID, mBannerContainer, activity, viewWidth + 30, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示头条banner，flag为1时失败后改用广点通
     */
    public void showTT(final int flag) {
        // An exception thrown while creating or starting the load is only printed. It does not
        // start the other loader, because fallback happens only through loadFail.
        try {
            c_2 ttAd = new c_2(activity);
            ttAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
                @Override
                public void loadSuccess() {
                    // 展示自身广告视图
                    if (main_banner_contparent != null) {
                        main_banner_contparent.setVisibility(View.VISIBLE);
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadFail() {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (flag == 1) {
                                        showGDT(2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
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
            // Both sizes are passed unchanged, for example 300 by 150.
            ttAd.loadTTfeedAd(ConfigUtil.CSJ_Express_ID, mBannerContainer, activity, viewWidth, viewHeight, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

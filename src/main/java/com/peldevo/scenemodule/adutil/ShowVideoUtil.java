/*
 * Plays a video ad from one of two loaders, showing a wait dialog while it loads and forwarding
 * the loader's events to an optional VideoAdListener. showVideoAd picks the loader from
 * AdRateUtil's index and starts it with flag 1. A failure hides the dialog and starts the other
 * loader with flag 2, and only a failure on that second attempt reaches the listener as loadFail.
 * Both loaders share fragmentLoadingDialog through showDialog and hindDialog, so a new load
 * replaces any dialog still showing.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.walkadsdk.adutil.a_2;
import com.peldevo.walkadsdk.adutil.c_2;

/**
 * 视频调用类
 */
public class ShowVideoUtil {
    public Activity context;
    /**
     * Holds the current wait dialog; showDialog sets it, and hindDialog clears it only if the
     * dialog was showing.
     */
    public CustomProgress fragmentLoadingDialog;//请稍后
    public VideoAdListener videoAdListener;

    public ShowVideoUtil(Activity context) {
        this.context = context;
    }

    /**
     * Called on success, failure and cancel. A dialog that exists but is no longer showing stays
     * in the field until showDialog replaces it.
     */
    private void hindDialog() {
        try {
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
                fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示请稍后
     */
    private void showDialog(Context context) {
        try {
            // Dismissing first keeps only one dialog visible when a fallback load opens a new one.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
            }
            fragmentLoadingDialog = CustomProgress.show(context,"请稍后...",true,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    //广点通视频
    private void showGDTVideo(final Context context, final int flag) {
        showDialog(context);
        a_2 gdtAd = new a_2(context);
        gdtAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.loadSuccess();
                }
            }

            @Override
            public void loadFail() {
                hindDialog();
                // Trace for index 2: showGDTVideo(context,1) fails, the dialog is hidden and
                // showTTVideo(context,2) opens it again. If that load also fails, flag 2 sends a
                // single loadFail to the listener.
                if (flag == 1) {
                    showTTVideo(context,2);
                } else {
                    if (videoAdListener != null) {
                        videoAdListener.loadFail();
                    }
                }
            }

            @Override
            public void clickCancel() {
                hindDialog();
            }

            @Override
            public void videoComplete() {
                // Play events are forwarded only while a listener is set. The field is read at
                // each event, so a listener set after the load starts still receives them.
                if (videoAdListener != null) {
                    videoAdListener.videoComplete();
                }
            }

            @Override
            public void videoReward() {
                if (videoAdListener != null) {
                    videoAdListener.videoReward();
                }
            }

            @Override
            public void videoClose() {
                if (videoAdListener != null) {
                    videoAdListener.videoClose();
                }
            }

        });
        gdtAd.loadVideoAd(ConfigUtil.GDT_VIDEO_ID,0,"");
    }

    //头条视频
    private void showTTVideo(final Context context, final int flag) {
        showDialog(context);
        c_2 ttAd = new c_2(context);
        ttAd.setLisner(new com.peldevo.walkadsdk.listener.a_2() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.loadSuccess();
                }
            }

            @Override
            public void loadFail() {
                hindDialog();
                // Same rule as the other loader: flag 1 falls back to showGDTVideo with flag 2,
                // and flag 2 reports loadFail.
                if (flag == 1) {
                    showGDTVideo(context,2);
                } else {
                    if (videoAdListener != null) {
                        videoAdListener.loadFail();
                    }
                }
            }

            @Override
            public void clickCancel() {
                hindDialog();
            }

            @Override
            public void videoComplete() {
                if (videoAdListener != null) {
                    videoAdListener.videoComplete();
                }
            }

            @Override
            public void videoReward() {
                if (videoAdListener != null) {
                    videoAdListener.videoReward();
                }
            }

            @Override
            public void videoClose() {
                if (videoAdListener != null) {
                    videoAdListener.videoClose();
                }
            }

        });
        ttAd.loadVideoAd(ConfigUtil.CSJ_VIDEO_ID,0,"");
    }




    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }



    /**
     * 播放视频
     */
    public void showVideoAd() {
        // An index other than 1 or 2 starts no load and shows no dialog. Only an exception from
        // the index lookup or from starting either loader leads to showTTVideo(context,1).
        try {
            String takeID = "";
            int index = AdRateUtil.getAdIndex(takeID);
            LogUtil.e("index="+index);
            if (index == 1) {
                showTTVideo(context,1);
            } else if (index == 2) {
                showGDTVideo(context,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTTVideo(context,1);
        }
    }


}

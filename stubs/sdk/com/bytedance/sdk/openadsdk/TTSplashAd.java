// Stand-in for Pangle's TTSplashAd (an ad service that cannot run here): an empty splash view that reports its show once on screen and its time over three seconds later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final View splashView;
    private AdInteractionListener listener;

    public TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(splashView, getInteractionType());
                }
                splashView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** How a click on the ad is handled; never 4, which downloads an app. */
    public int getInteractionType() {
        return 2;
    }

    /** The stand-in ad downloads no app, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}

// Stand-in for Pangle's TTNativeExpressAd (an ad service that cannot run here): rendering gives an empty view of the slot's size to the listener; showing it as an interstitial reports the show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    private final View expressView;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        expressView = new FrameLayout(context);
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in ad downloads no app, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /** How a click on the ad is handled; never 4, which downloads an app. */
    public int getInteractionType() {
        return 2;
    }

    /** The view the ad renders into, to put in a list row. */
    public View getExpressAdView() {
        return expressView;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(expressView, adSlot.expressViewWidth, adSlot.expressViewHeight);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow(expressView, getInteractionType());
        }
    }

    public void destroy() {
        listener = null;
    }
}

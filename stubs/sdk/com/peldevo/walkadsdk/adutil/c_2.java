// Stand-in for the Pangle ad loader of the product's own ad SDK (walkadsdk, an ad service not in this source), under the name the code imports: every load answers loadFail on the main thread.
package com.peldevo.walkadsdk.adutil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class c_2 {

    private com.peldevo.walkadsdk.listener.a_2 listener;

    public c_2(Context context) {
    }

    public void setLisner(com.peldevo.walkadsdk.listener.a_2 listener) {
        this.listener = listener;
    }

    public void loadVideoAd(String adId, int orientation, String extra) {
        fail();
    }

    public void loadTTfeedAd(String adId, ViewGroup container, Activity activity, int width, int height, String extra) {
        fail();
    }

    public void loadTTInterAd(String adId) {
        fail();
    }

    private void fail() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.loadFail();
                }
            }
        });
    }
}

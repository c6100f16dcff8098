// Stand-in for the Midu (lechuan) native ad SDK's Ad, an ad service that cannot run here: a load answers onFailedToReceiveAd on the main thread, so no ad page opens and the back key stays the host's.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class Ad {

    private AdCallBack callBack;

    public Ad(String appKey, String adId) {
    }

    public void init(Activity activity, ViewGroup container, int adType, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean show) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailedToReceiveAd();
                }
            }
        });
    }

    /** True when an ad page took the key; none is ever open here. */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }
}

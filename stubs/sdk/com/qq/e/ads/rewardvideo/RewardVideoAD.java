// Stand-in for GDT's RewardVideoAD (an ad service that cannot run here): loading answers onError with "no ad" on the main thread, so no ad is ever valid; showing reports show, expose, video complete, reward and close, as a watched video would.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(5004, "no ad to fill the slot"));
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** When the loaded ad expires, on the elapsedRealtime clock: no ad was loaded, so it always has. */
    public long getExpireTimestamp() {
        return 0;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(new HashMap<String, Object>());
        listener.onADClose();
    }
}

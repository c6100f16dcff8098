// Stand-in for Alibaba Cloud Push's CloudPushService, a push service that cannot run here: there is no push channel to register with, so registering answers onFailed on the main thread and no device id is ever given.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CloudPushService {

    public CloudPushService() {
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
    }

    public void register(Context context, final CommonCallback callback) {
        fail(callback);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        fail(callback);
    }

    public String getDeviceId() {
        return null;
    }

    private static void fail(final CommonCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("NO_CHANNEL", "no push channel here");
            }
        });
    }
}

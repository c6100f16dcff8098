/*
 * Registers the device with the Alibaba cloud push service and publishes the resulting device id
 * as the push token. init runs in order: base setup, SDK init, service lookup, intent-service
 * binding, then asynchronous registration. The registration callbacks push the token through the
 * base class's subject and report the outcome to connectListener.
 */
package app.push.provider;

import android.content.Context;
import android.text.TextUtils;

import app.push2.PushChannelNames;
import com.obdatix.push.core.DebugLog;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdatix.mobile.qtspush.receiver.AlibabaMessageIntentService;

/**
 * alibaba push provider
 */
public class AliPushProvider extends PushProvider {

    public static AliPushProvider instance;

    /**
     * Lazily creates a single shared instance, checking again inside the lock so that racing first
     * callers share one object.
     */
    public static AliPushProvider getInstance() {
        if (instance == null) {
            synchronized (AliPushProvider.class) {
                if (instance == null) {
                    instance = new AliPushProvider();
                }
            }
        }

        return instance;
    }

    @Override
    public String getToken(Context context) {
        return token;
    }

    @Override
    public void init(Context context) {
        // The base init must run first: it creates tokenSubject, which post() in the success
        // callback relies on.
        super.init(context);
        PushServiceFactory.init(context);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setPushIntentService(AlibabaMessageIntentService.class);

        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                DebugLog.i("init cloudchannel success---" + deviceId);
                // The token is set and posted only when the device id is non-empty. The listener
                // below is still told of success even when no token was posted.
                if (!TextUtils.isEmpty(deviceId)) {
                    setToken(deviceId).setChannel(PushChannelNames.aliChannelName).post();
                }
                
                if (connectListener != null) {
                    connectListener.onSuccess(PushChannelNames.aliChannelName);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                DebugLog.i("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" +
                        errorMessage);
                
                // Failure leaves tokenSubject open, so subscribers keep waiting rather than
                // receiving completion.
                if (connectListener != null) {
                    connectListener.onFailure();
                }
            }
        });
    }

    @Override
    public void closePush(Context context) {

    }
}

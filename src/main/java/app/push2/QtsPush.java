/*
 * Static entry point that sets up Alibaba push and exposes the token stream. initAli runs only in
 * the main or push-channel process. It builds the message listener, loads the config, then wires
 * the singleton provider. getPushToken, closePush and callBackSuccess all use the provider that
 * initAli stores.
 */
package app.push2;

import android.app.Application;
import android.content.Context;

import com.obdatix.push.core.PushBootstrap;
import com.obdatix.push.core.PushNotifications;
import app.push.provider.AliPushProvider;
import app.push.provider.PushProvider;

import com.alibaba.sdk.android.push.common.util.AppInfoUtil;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obdatix.mobile.qtspush.entity.PushTokenEvent;
import com.obdatix.mobile.qtspush.entity.QtsConfig;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

/**
 * 使用方法：
 * 1.在application.onCreate()中调用QtsPush.initAli();
 * (先初始化云信配置，再初始化其他通道)
 * 2.调用QtsPush.getPushToken()并订阅来获取设备的token
 */
public class QtsPush {
    public static PushProvider pushProvider;
    public static PushMessageListener messageProcessor;
    public static String appId;

    /**
     * get push token
     *
     * @return Observable<PushTokenEvent>
     * 来订阅它
     */
    public static Observable<PushTokenEvent> getPushToken() {
        if (pushProvider == null) {
            // Throws in any process where initAli has not stored a provider.
            throw new RuntimeException("You have not initialized yet.");
        }
        return pushProvider.getPushToken();
    }

    public static String getAppId() {
        return appId;
    }

    public static void closePush(Context context) {
        if (pushProvider != null) {
            pushProvider.closePush(context);
        }
    }

    public static void callBackSuccess() {
        if (pushProvider != null) {
            // Clearing the listener stops the provider's register callbacks from calling the
            // callback again.
            pushProvider.setConnectListener(null);
        }
    }

    public static void initAli(Context context, Class<? extends PushMessageListener> messageProcessorClazz, @NonNull PushNotifications.InitCallback callback) throws IllegalAccessException, InstantiationException {
        boolean isMainProcess = AppInfoUtil.isMainProcess(context);
        boolean isChannelProcess = AppInfoUtil.isChannelProcess(context);//阿里那边开启了通道服务
        if (isMainProcess || isChannelProcess) {
            // Reflective creation requires the listener class to have an accessible no-argument
            // constructor; otherwise one of the declared exceptions is thrown.
            messageProcessor = messageProcessorClazz.newInstance();

            QtsConfig config = PushBootstrap.initNimPush(context);

            PushServiceFactory.getCloudPushService().turnOnPushChannel(null);

            pushProvider = AliPushProvider.getInstance();
            pushProvider.setAppId(appId = config.aliAppId);
            // The listener is set before init, because init starts the registration whose
            // callbacks read it.
            pushProvider.setConnectListener(callback);
            if (pushProvider != null) {
                pushProvider.init(context);
            }

            // The cast requires context to be an Application instance; any other Context throws
            // ClassCastException.
            PushBootstrap.openManufacturersPush((Application)context, config);
        }


    }

    public static PushMessageListener getMessageProcessor() {
        return messageProcessor;
    }


}

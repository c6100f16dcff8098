/*
 * Creates the app's notification channels and then starts push through QtsPush. init creates the
 * channels first and then calls QtsPush.initAli with the listener class and the callback. If
 * initAli throws IllegalAccessException or InstantiationException, init only prints it and does
 * not call the callback itself.
 */
package com.obdatix.push.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.push2.QtsPush;
import app.push2.PushMessageListener;
import io.reactivex.annotations.NonNull;
public class PushNotifications {

    // 渠道ID
    public static final String DOWNLOAD_CHANNEL_ID = "1";
    public static final String NORMAL_CHANNEL_ID = "2";
    public static final String CHAT_CHANNEL_ID = "3";
    public static final String REMIND_CHANNEL_ID = "4";

    /**
     * Channel ids are matched as strings, so changing any of these ids creates a new channel
     * rather than renaming an existing one.
     */
    public static final String REALTIME_CHANNEL_ID = "nim_message_channel_001";

    public static void createChannels(Context context) {
        // The channel API exists only from API 26 (O), so on earlier versions nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Notification Channels
        NotificationChannel mChannel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, "下载通知", NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel mCommonChannel = new NotificationChannel(NORMAL_CHANNEL_ID, "普通通知", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel mChatChannel = new NotificationChannel(CHAT_CHANNEL_ID, "聊天通知", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel mRemindChannel = new NotificationChannel(REMIND_CHANNEL_ID, "提醒通知", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel mRealterimeChannel = new NotificationChannel(REALTIME_CHANNEL_ID, "及时通讯", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download channel is constructed with high importance and then set to low with no
        // sound, before it is created.
        mChannel.setSound(null, null);
        mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);

        // All five channels are registered on every call, and an id that already exists is not
        // duplicated.
        manager.createNotificationChannel(mChannel);
        manager.createNotificationChannel(mCommonChannel);
        manager.createNotificationChannel(mChatChannel);
        manager.createNotificationChannel(mRemindChannel);
        manager.createNotificationChannel(mRealterimeChannel);
    }

    public static void init(Context context, Class<? extends PushMessageListener> concrete, @NonNull InitCallback callback) {
        try {
            // 新建渠道
            createChannels(context);
            QtsPush.initAli(context, concrete, callback);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to QtsPush.callBackSuccess with no work of its own.
     */
    public static void callBackSuccess() {
        QtsPush.callBackSuccess();
    }


    public interface InitCallback {
        /**
         * 成功初始化回调
         *
         * @param deviceId deviceId
         */
        void onSuccess(String deviceId);

        /**
         * 初始化失败回调
         */
        void onFailure();
    }
}

/*
 * Receives Aliyun push callbacks and hands them to the listener returned by
 * QtsPush.getMessageProcessor, which is looked up again on each callback. Three callbacks forward:
 * pass-through messages, arriving notifications and opened notifications. When no listener is set,
 * each of these logs a line and drops the event.
 */
package com.obdatix.mobile.qtspush.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import app.push2.PushMessageListener;
import app.push2.QtsPush;
import com.obdatix.push.core.DebugLog;

import java.util.Map;

/**
 * 阿里云推送【通知 & 透传】监听服务
 */

public class AlibabaMessageIntentService extends AliyunMessageIntentService {

    public static final String SERVICE_NAME = "Service";

    /**
     * 推送消息接收器
     */
    @Override
    public void onMessage(Context applicationContext, CPushMessage cPushMessage) {
        // A null message is dropped silently; the content string is passed on as it came, without
        // parsing.
        if (cPushMessage != null) {
            String pushCustomMsg = cPushMessage.getContent();
            // Fetched for each message, so a listener registered after the service starts is still
            // used.
            PushMessageListener pushMessageListener = QtsPush.getMessageProcessor();
            if (pushMessageListener != null) {
                pushMessageListener.onReceivePassThroughMessage(applicationContext, pushCustomMsg);
            } else {
                DebugLog.i("messageProcessor is null");
            }
        }
    }

    @Override
    public void onNotification(Context applicationContext, String title, String summary, Map<String, String> extraMap) {
        // The extras map is flattened with toString both for this error-level log and for the
        // listener, which gets it as one string rather than as keys.
        DebugLog.e(title + "-----" + summary + "-----" + extraMap.toString());
        PushMessageListener pushMessageListener = QtsPush.getMessageProcessor();
        if (pushMessageListener != null) {
            pushMessageListener.onNotificationMessageArrived(applicationContext, title, summary, extraMap.toString());
        } else {
            DebugLog.i("messageProcessor is null");
        }
    }

    @Override
    public void onNotificationOpened(Context applicationContext, String title, String summary, String extraMap) {
        String msg = "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap;
        PushMessageListener pushMessageListener = QtsPush.getMessageProcessor();
        if (pushMessageListener != null) {
            // The listener gets null in place of the extras here, so extraMap is not passed on
            // when a notification is opened.
            pushMessageListener.onNotificationMessageClicked(applicationContext, title, summary, null);
        } else {
            DebugLog.i("messageProcessor is null");
        }
    }

    @Override
    public void onNotificationClickedWithNoAction(Context applicationContext, String title, String summary, String extraMap) {
        String msg = "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap;
    }

    @Override
    public void onNotificationReceivedInApp(Context applicationContext, String title, String summery, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

        String msg = "onNotificationReceivedInApp ：  : " + title + " : " + summery + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl;
    }

    @Override
    public void onNotificationRemoved(Context applicationContext, String messageId) {
        String msg = "onNotificationRemoved ： " + messageId;

    }

}

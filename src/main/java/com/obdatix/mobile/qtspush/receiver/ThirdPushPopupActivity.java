/*
 * Popup activity that the push library calls back through onSysNoticeOpened; it forwards the
 * notification to an activity named in the app's manifest meta-data and then closes itself.
 * onCreate arms a 1.5 second timer that finishes the popup unless notificationOpened has been set.
 * onSysNoticeOpened cancels that timer, starts the target, tells the push listener and finishes in
 * every case. onDestroy clears any pending timer.
 */
package com.obdatix.mobile.qtspush.receiver;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import app.push2.PushMessageListener;
import app.push2.QtsPush;
import com.obdatix.push.core.DebugLog;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity {

    /**
     * Created on the thread that builds the activity, so the delayed check runs on that thread's
     * Looper; onSysNoticeOpened and onDestroy both remove all of its callbacks.
     */
    public Handler handler = new Handler();
    public boolean notificationOpened = false;

    public ThirdPushPopupActivity() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLog.d("onCreate");
        this.notificationOpened = false;
        // Close the popup if no notification is opened shortly after start
        this.handler.postDelayed(new Runnable(){

            @Override
            public void run() {
                // Finishing is skipped if the flag was set or the activity is already ending, so
                // finish is not called twice.
                if(!isNotificationOpened(ThirdPushPopupActivity.this) && !ThirdPushPopupActivity.this.isDestroyed() && !ThirdPushPopupActivity.this.isFinishing()) {
                    ThirdPushPopupActivity.this.finish();
                }

            }
        }, 1500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("onDestroy");
        if(this.handler != null) {
            // Removes the pending timeout so it cannot run against a destroyed activity.
            this.handler.removeCallbacksAndMessages((Object)null);
        }

    }

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        DebugLog.d("onSysNoticeOpened");
        DebugLog.d("Receive ThirdPush notification, title: " + title + ", content: " + summary + ", extraMap: " + extraMap);
        this.notificationOpened = true;
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
        }

        try {
            // Without GET_META_DATA, metaData is null. Missing meta-data
            // or a missing class name throws, is caught, and the popup just finishes.
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String packageName = this.getPackageName();
            String popupClassName = applicationInfo.metaData.getString("third_push_popup");
            Intent intent = new Intent();
            intent.setClassName(packageName, popupClassName);
            // Only the value under the extra key is copied; other entries in extraMap are not
            // passed to the target activity.
            if(extraMap != null && extraMap.containsKey("extra")) {
                Bundle bundle = new Bundle();
                bundle.putString("extra", extraMap.get("extra"));
                intent.putExtras(bundle);
            }

            this.startActivity(intent);

            // Reached only if startActivity returned, so a failed launch skips the listener.
            PushMessageListener pushMessageListener = QtsPush.getMessageProcessor();
            if (pushMessageListener != null) {
                pushMessageListener.onNotificationMessageClicked(this, title, summary, null);
            } else {
                DebugLog.i("messageProcessor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.finish();
        }

    }

    public static boolean isNotificationOpened(ThirdPushPopupActivity thirdPushPopupActivity) {
        return thirdPushPopupActivity.notificationOpened;
    }

}

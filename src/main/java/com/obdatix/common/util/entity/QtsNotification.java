/*
 * Shows and updates one ongoing notification per id for a download: begin posts it, downloading
 * adds a percentage and a progress bar, and end cancels it. A begin call must succeed before
 * downloading or end, since both use the builder and manager it stores. The two begin forms differ
 * only in fixed or caller-given title and text.
 */
package com.obdatix.common.util.entity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obdatix.common.R;

public class QtsNotification {
    public Context mContext;

    public int id;

    public String name;

    public NotificationCompat.Builder mBuilder;

    public NotificationManager notificationManager;

    public QtsNotification(Context mContext, int id, String name) {
        this.mContext = mContext;
        this.id = id;
        this.name = name;
    }

    public void begin() {
        try {


            //获取当前时间作为消息创建的时间
            long when = System.currentTimeMillis();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need a channel id for the notification to be shown.
                mBuilder = new NotificationCompat.Builder(mContext, "1");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }

            mBuilder.setSmallIcon(getNotificationSmallIcon(mContext))
                    .setContentTitle("有新下载任务")
                    .setContentText("正在下载示例应用")
                    .setOngoing(true)
                    .setWhen(when);


            // Later notify calls with the same id update it silently instead of alerting again.
            mBuilder.setOnlyAlertOnce(true);

            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception is only logged, which can leave mBuilder or notificationManager null
            // for later calls.
            notificationManager.notify(id, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getNotificationSmallIcon(Context context) {
        // From Lollipop small icons are drawn as a white silhouette, so a dedicated icon is used;
        // older versions use the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 使用透明图
            return R.drawable.qts_notification_white_icon;
        }

        return context.getApplicationInfo().icon;
    }

    public void begin(String title, String contentMsg) {
        try {


            //获取当前时间作为消息创建的时间
            long when = System.currentTimeMillis();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(mContext, "1");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }

            mBuilder.setSmallIcon(getNotificationSmallIcon(mContext))
                    .setContentTitle(title)
                    .setContentText(contentMsg)
                    .setOngoing(true)
                    .setWhen(when);

            mBuilder.setOnlyAlertOnce(true);

            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloading(int process) {
        // process is read out of 100 by setProgress; notifying with the same id replaces the shown
        // notification.
        mBuilder.setContentInfo(String.valueOf(process) + "%")
                .setProgress(100, process, false);
        notificationManager.notify(id, mBuilder.build());
    }

    public void end() {
        notificationManager.cancel(id);
    }
}

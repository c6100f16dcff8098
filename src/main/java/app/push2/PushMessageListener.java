package app.push2;

import android.content.Context;

public abstract class PushMessageListener {
    /**
     * 推送消息处理模块
     * @param context 上下文
     * @param title 消息标题
     * @param summary 摘要
     * @param extraMap 附加消息
     */
    public abstract void onNotificationMessageClicked(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationMessageArrived(Context context, String title, String summary, String extraMap);

    public abstract void onReceivePassThroughMessage(Context context, String message);
}

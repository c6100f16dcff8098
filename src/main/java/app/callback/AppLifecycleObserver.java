/*
 * Keeps a count of started activities to tell the IM SDK when the app as a whole enters the
 * foreground or background. When the count rises from 0 to 1, doForeground is called, unless the
 * previous stop came from a configuration change. When the count falls to 0, the unread counts of
 * all conversations are summed and passed to doBackground. The changingConfigs flag carries state
 * from each stop into the next start, and the SDK callbacks ignore both results.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * 默认初始化为 0
     */
    public int startedCount = 0;
    /**
     * Set from the stopping activity's isChangingConfigurations() and cleared at the next start,
     * so it only affects the first start after that stop.
     */
    public boolean changingConfigs;

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 设备界面的变化比如旋转屏幕有时候会暂时销毁一个activity，这种情况下，程序仍然在前台，应该继续保持活动状态
        if (++startedCount == 1 && !changingConfigs) {
            // doForeground：应用切换到前台
            TIMManager.getInstance().doForeground(new TIMCallBack() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
        // Cleared on every start so that a later, ordinary return to the foreground is reported
        // again.
        changingConfigs = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Reaching 0 means no activity of the app remains visible.
        if (--startedCount == 0) {
            // doBackground：应用切换到后台
            int c2cUnread = 0;
            List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
            for (TIMConversation conversation : conversationList) {
                // Totals unread messages across every conversation in the list. For example,
                // conversations with 3 and 2 unread give c2cUnread = 5.
                c2cUnread += conversation.getUnreadMessageNum();
            }
            // 通知 IMSDK 切后台参数设置
            TIMBackgroundParam param = new TIMBackgroundParam();

            // 设置 C2C 未读消息计数
            param.setC2cUnread(c2cUnread);
            TIMManager.getInstance().doBackground(param, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // Recorded after the background check, so the next onActivityStarted can tell a
        // configuration restart from a real return.
        changingConfigs = activity.isChangingConfigurations();
    }

    @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override public void onActivityResumed(@NonNull Activity activity) {}

    @Override public void onActivityPaused(@NonNull Activity activity) {}

    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override public void onActivityDestroyed(@NonNull Activity activity) {}

}

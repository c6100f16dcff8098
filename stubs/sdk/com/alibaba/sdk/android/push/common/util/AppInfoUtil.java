// Stand-in for Alibaba Cloud Push's AppInfoUtil (the push SDK is not on Maven Central): which of the app's processes this is.
package com.alibaba.sdk.android.push.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppInfoUtil {

    /** The app's own process, named after its package. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(processName(context));
    }

    /** The push SDK's channel process, named package:channel. */
    public static boolean isChannelProcess(Context context) {
        return (context.getPackageName() + ":channel").equals(processName(context));
    }

    private static String processName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}

package app.common.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the process this runs in, and whether it is the app's main process or one of its
 * named ones (":channel", ":core").
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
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

    /**
     * suffix null means the main process, named after the package.
     */
    public static boolean isCurrentProcess(String processName, Context context, String suffix) {
        String name = suffix == null ? context.getPackageName() : context.getPackageName() + suffix;
        return name.equals(processName);
    }
}

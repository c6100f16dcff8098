package app.common.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Which of the app's processes this code runs in.
 */
public class ProcessUtils {

    /**
     * The current process's name, e.g. "com.example.app:core"; null when the system does not list
     * it.
     */
    public static String getProcessName(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Whether processName is the app's process with this suffix (":core"); a null suffix means the
     * main process.
     */
    public static boolean isCurrentProcess(String processName, Application application, String suffix) {
        String expected = application.getPackageName() + (suffix == null ? "" : suffix);
        return expected.equals(processName);
    }
}

// Stand-in for Tencent Bugly's CrashReport, a crash-report service on Tencent's servers that cannot be reached here: setting it up succeeds quietly; caught exceptions are written to logcat instead of being reported.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setAppPackageName(String appPackageName) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }

    /** Told of a crash before it is reported; the extra data it returns would go with the report. */
    public static class CrashHandleCallback {

        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}

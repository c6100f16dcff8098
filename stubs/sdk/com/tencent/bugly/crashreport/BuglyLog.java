// Stand-in for Tencent Bugly's BuglyLog (a crash-report service that cannot be reached here): the lines would go with the next crash report; they are written to logcat.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

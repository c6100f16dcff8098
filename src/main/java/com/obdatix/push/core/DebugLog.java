/*
 * Static debug-gated logging entry points that share one global flag. The long names debug, error
 * and info forward to d, e and i, and setDebug sets the flag that isDebug reads.
 */
package com.obdatix.push.core;

import android.text.TextUtils;

// Logging methods write no output; each only checks the message while debug is on.
public class DebugLog {
    public static final String TAG = "DemoPush";
    /**
     * Starts false, so every method returns without work until setDebug(true) is called.
     */
    public static boolean debugEnabled;

    public static void d(String message) {
        if (isDebug()) {
            TextUtils.isEmpty(message);
        }
    }

    public static void e(String message, Throwable throwable) {
        // The throwable is accepted but never read.
        if (isDebug()) {
            TextUtils.isEmpty(message);
        }
    }

    public static void e(String message) {
        if (isDebug()) {
            TextUtils.isEmpty(message);
        }
    }

    public static void i(String message) {
        if (isDebug()) {
            TextUtils.isEmpty(message);
        }
    }

    public static void debug(String message) {
        d(message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void info(String message) {
        i(message);
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }


    public static void w(String message) {
        if (isDebug()) {
            TextUtils.isEmpty(message);
        }
    }
}

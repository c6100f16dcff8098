package com.peldevo.scenemodule.util;

public class LogUtil {
    /**
     * Static, so setDebugMode changes it for every caller in the process.
     */
    public static boolean isShow = false;
    public static String Analytic = "scene";

    public static void setDebugMode(boolean isDebug) {
        isShow = isDebug;
    }

    // Logging output is disabled; these methods do nothing.
    public static void v(String s) {
    }

    public static void d(String s) {
    }

    public static void i(String s) {
    }

    public static void w(String s) {
    }

    public static void e(String s) {
    }
}

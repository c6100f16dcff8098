/*
 * Static logging entry points whose output is switched off; setDebugMode only records its argument
 * in isShow, which has no effect on the empty methods.
 */
package com.peldevo.scenemodule.util;

public class LogUtil {
    public static boolean isShow = false;
    public static String Analytic = "scene";

    public static void setDebugMode(boolean isDebug) {
        isShow = isDebug;
    }

    // Logging output is disabled; these methods do nothing.
    public static void v(String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String msg) {
    }
}

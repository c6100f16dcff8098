package app.logging;

import app.log.QtsLogger;

/**
 * Thin static front for QtsLogger. Every overload ends in log(int, ...), and the levels 2 to 6 are
 * the same numbers as android.util.Log's VERBOSE to ERROR.
 */
public final class LogUtil {
    public static void d(String tag, String msg) {
        d(tag, msg, (Throwable) null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, (Throwable) null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, (Throwable) null);
    }

    public static void log(int priority, String tag, String msg) {
        log(priority, tag, msg, (Throwable) null);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, (Throwable) null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, (Throwable) null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        log(3, tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        log(6, tag, msg, throwable);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        log(4, tag, msg, throwable);
    }

    /**
     * Every shorter overload ends here, so each caller's throwable reaches QtsLogger.
     */
    public static void log(int priority, String tag, String msg, Throwable throwable) {
        // The throwable is handed on to the logger.
        QtsLogger.log(priority, tag, msg, throwable);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        log(2, tag, msg, throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        log(5, tag, msg, throwable);
    }
}

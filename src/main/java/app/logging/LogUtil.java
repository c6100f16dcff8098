package app.logging;

import app.log.QtsLogger;

/**
 * Thin static front for QtsLogger. Every overload ends in log(int, ...), and the levels 2 to 6 are
 * the same numbers as android.util.Log's VERBOSE to ERROR.
 */
public final class LogUtil {
    public static void d(String str, String str2) {
        d(str, str2, (Throwable) null);
    }

    public static void e(String str, String str2) {
        e(str, str2, (Throwable) null);
    }

    public static void i(String str, String str2) {
        i(str, str2, (Throwable) null);
    }

    public static void log(int i2, String str, String str2) {
        log(i2, str, str2, (Throwable) null);
    }

    public static void v(String str, String str2) {
        v(str, str2, (Throwable) null);
    }

    public static void w(String str, String str2) {
        w(str, str2, (Throwable) null);
    }

    public static void d(String str, String str2, Throwable th) {
        log(3, str, str2, th);
    }

    public static void e(String str, String str2, Throwable th) {
        log(6, str, str2, th);
    }

    public static void i(String str, String str2, Throwable th) {
        log(4, str, str2, th);
    }

    /**
     * Every shorter overload ends here, so each caller's throwable reaches QtsLogger.
     */
    public static void log(int i2, String str, String str2, Throwable th) {
        // The throwable is handed on to the logger.
        QtsLogger.log(i2, str, str2, th);
    }

    public static void v(String str, String str2, Throwable th) {
        log(2, str, str2, th);
    }

    public static void w(String str, String str2, Throwable th) {
        log(5, str, str2, th);
    }
}

package router.util;

/**
 * Every call is a no-op, so messages are built but never written anywhere.
 */
public class Logger {
    // Logging is disabled.
    public static void i(String tag, String msg) {
    }
}

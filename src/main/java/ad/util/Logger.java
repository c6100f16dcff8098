package ad.util;

/**
 * Every call is discarded. Callers still build the arguments, but nothing is written.
 */
public class Logger {

    // Intentionally does nothing.
    public static final void i(String method, String message) {
    }

}

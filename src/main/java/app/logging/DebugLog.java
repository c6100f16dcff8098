/*
 * Static logging front that forwards each call to LogUtil with the message passed through
 * identity. Fixed tags serve the audio, res and ui helpers, and debug, info and error simply
 * delegate to d, i and e.
 */
package app.logging;

public class DebugLog {
    public static final void audio(String msg) {
        LogUtil.i("AudioRecorder", identity(msg));
    }

    public static final void d(String tag, String msg) {
        LogUtil.d(tag, identity(msg));
    }

    public static final void e(String tag, String msg) {
        LogUtil.e(tag, identity(msg));
    }

    public static final void i(String tag, String msg) {
        LogUtil.i(tag, identity(msg));
    }

    public static final void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static final void info(String tag, String msg) {
        i(tag, msg);
    }

    public static final void error(String tag, String msg) {
        e(tag, msg);
    }

    public static final void res(String msg) {
        LogUtil.i("RES", identity(msg));
    }

    public static final void ui(String msg) {
        LogUtil.i("ui", identity(msg));
    }

    public static final void v(String tag, String msg) {
        LogUtil.v(tag, identity(msg));
    }

    public static final void w(String tag, String msg) {
        LogUtil.w(tag, identity(msg));
    }

    public static final void d(String tag, String msg, Throwable throwable) {
        LogUtil.d(tag, identity(msg), throwable);
    }

    public static final void e(String tag, String msg, Throwable throwable) {
        LogUtil.e(tag, identity(msg), throwable);
    }

    public static final void i(String tag, String msg, Throwable throwable) {
        LogUtil.i(tag, identity(msg), throwable);
    }

    public static final void v(String tag, String msg, Throwable throwable) {
        LogUtil.v(tag, identity(msg), throwable);
    }

    public static final void w(String tag, String msg, Throwable throwable) {
        LogUtil.w(tag, identity(msg), throwable);
    }

    /**
     * Every message goes through this single point; it returns the input unchanged, so a null
     * message stays null.
     */
    public static String identity(String msg) {
        return msg;
    }

    /**
     * Logs the throwable with an empty message for callers that have no text.
     */
    public static final void w(String tag, Throwable throwable) {
        LogUtil.w(tag, identity(""), throwable);
    }
}

package app.logging;

/**
 * Wraps LogUtil and passes every message through identity, so message text can be changed in one
 * place. audio, res and ui log at info level under fixed tags.
 */
public class DebugLog {
    public static final void audio(String str) {
        LogUtil.i("AudioRecorder", identity(str));
    }

    public static final void d(String str, String str2) {
        LogUtil.d(str, identity(str2));
    }

    public static final void e(String str, String str2) {
        LogUtil.e(str, identity(str2));
    }

    public static final void i(String str, String str2) {
        LogUtil.i(str, identity(str2));
    }

    public static final void debug(String str, String str2) {
        d(str, str2);
    }

    public static final void info(String str, String str2) {
        i(str, str2);
    }

    public static final void error(String str, String str2) {
        e(str, str2);
    }

    public static final void res(String str) {
        LogUtil.i("RES", identity(str));
    }

    public static final void ui(String str) {
        LogUtil.i("ui", identity(str));
    }

    public static final void v(String str, String str2) {
        LogUtil.v(str, identity(str2));
    }

    public static final void w(String str, String str2) {
        LogUtil.w(str, identity(str2));
    }

    public static final void d(String str, String str2, Throwable th) {
        LogUtil.d(str, identity(str2), th);
    }

    public static final void e(String str, String str2, Throwable th) {
        LogUtil.e(str, identity(str2), th);
    }

    public static final void i(String str, String str2, Throwable th) {
        LogUtil.i(str, identity(str2), th);
    }

    public static final void v(String str, String str2, Throwable th) {
        LogUtil.v(str, identity(str2), th);
    }

    public static final void w(String str, String str2, Throwable th) {
        LogUtil.w(str, identity(str2), th);
    }

    public static String identity(String str) {
        return str;
    }

    /**
     * Logs the tag with an empty message. The throwable goes on to LogUtil, which drops it, so
     * nothing of it is recorded.
     */
    public static final void w(String str, Throwable th) {
        LogUtil.w(str, identity(""), th);
    }
}

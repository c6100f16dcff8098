/*
 * Lazily created process-wide singleton holding an application context.
 */
package app.helper;

import android.content.Context;

/**
 * 默认 helper：一个进程一个，持有 application 的 context
 */
public class DefaultHelper {

    private static DefaultHelper helper;

    public final Context context;

    private DefaultHelper(Context context) {
        this.context = context;
    }

    public static synchronized DefaultHelper getDefault(Context context) {
        if (helper == null) {
            // Only the first call's context is used, and only its application context is kept, so
            // a passed Activity is not held.
            helper = new DefaultHelper(context.getApplicationContext());
        }
        return helper;
    }
}

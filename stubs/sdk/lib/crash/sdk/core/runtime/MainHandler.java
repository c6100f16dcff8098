// Stand-in for the crash-report SDK's main-thread handler (the SDK is not in this source).
package lib.crash.sdk.core.runtime;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}

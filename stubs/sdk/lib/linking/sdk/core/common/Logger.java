// Stand-in for the deep-link SDK's logger (the SDK is not in this source): writes to logcat.
package lib.linking.sdk.core.common;

import android.util.Log;

public class Logger {

    private static final String TAG = "LinkedME";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugExceptionError(Exception e) {
        Log.d(TAG, "error", e);
    }
}

// Stand-in for the Sophix SDK's logger (the hot-fix SDK cannot run here), under the name the code uses: writes a tag, the method and key/value details to logcat.
package com.taobao.sophix.e;

import android.util.Log;

import java.util.Arrays;

public class d_2 {

    public static void b(String tag, String method, Object... details) {
        Log.d("Sophix." + tag, method + " " + Arrays.toString(details));
    }

    public static void b(String tag, String method, Throwable t, Object... details) {
        Log.d("Sophix." + tag, method + " " + Arrays.toString(details), t);
    }

    public static void c(String tag, String method, Object... details) {
        Log.i("Sophix." + tag, method + " " + Arrays.toString(details));
    }

    public static void e(String tag, String method, Object... details) {
        Log.e("Sophix." + tag, method + " " + Arrays.toString(details));
    }
}

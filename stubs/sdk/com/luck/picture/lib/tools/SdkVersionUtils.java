// Stand-in for PictureSelector v2's SdkVersionUtils (its AndroidX build needs newer AndroidX and CameraX than this build has).
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** Whether the device runs Android Q (10) or later, where picked media come as content URIs. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

package app.util;

import android.content.Context;
import android.os.Build;

/**
 * The phone's system build, reported with request parameters.
 */
public class RomUtils {

    /**
     * Maker and build name, e.g. "Xiaomi|MIUI V12.0.3".
     */
    public static String getRomInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.DISPLAY;
    }
}

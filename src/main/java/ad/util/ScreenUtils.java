/*
 * Reads the given context's display metrics to give the screen size in raw pixels or in
 * density-independent units, found by dividing pixels by the density factor.
 */
package ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // A zero or negative density would give infinity or a flipped sign, so it falls back to 1
        // and pixels pass through unchanged.
        if (density <= 0) {
            density = 1;
        }
        return dm.heightPixels / density + 0.5f;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        if (density <= 0) {
            density = 1;
        }
        return dm.widthPixels / density + 0.5f;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(Context context, int pxValue) {
        // Adding 0.5 before the int cast rounds to nearest: 100 px at density 3 gives 33.33 + 0.5,
        // which casts to 33.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

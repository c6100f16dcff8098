/*
 * Screen size in pixels and dp/px conversion, all read from the display metrics of the given
 * context.
 */
package app.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtil {

    public static int dp2px(Context context, int dpValue) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int pxValue) {
        // 100 px at density 3.0 is 33.33 + 0.5, which truncates to 33 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }
}

package app.common.base.util.ui;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    /**
     * Rounded to the nearest px: 10dp at density 2.75 gives 28.
     */
    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

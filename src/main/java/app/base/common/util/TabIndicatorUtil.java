package app.base.common.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import app.util.ScreenUtil2;

/**
 * Narrows a TabLayout's indicator: each tab gets the given left and right margins (dp), and the
 * indicator under it follows the tab's width.
 */
public class TabIndicatorUtil {

    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // The tabs sit in the layout's first child, the strip that draws the indicator.
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        int left = ScreenUtil2.dp2px(context, leftDip);
        int right = ScreenUtil2.dp2px(context, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}

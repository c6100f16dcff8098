/*
 * Turns on dark status-bar icons by OR-ing the light-bar flag into the window's current flags, so
 * flags already set stay set.
 */
package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /**
     * 状态栏浅色模式：深色图标和文字
     */
    public static void statusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

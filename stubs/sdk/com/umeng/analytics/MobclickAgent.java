// Stand-in for Umeng's MobclickAgent, an analytics service that cannot run here: page and event reports are dropped quietly.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}

/*
 * Keeps one static process start timestamp; initProcessStartTime reads the boot-relative
 * millisecond clock, which keeps counting through deep sleep.
 */
package e.g0.h.common.metrics;

import android.os.SystemClock;

/**
 * App进程冷启动时间计时
 */
public class ProcessTimer {

    public static long processStartTime;

    /**
     * 初始化进程开始
     */
    public static void initProcessStartTime() {
        ProcessTimer.processStartTime = SystemClock.elapsedRealtime();
    }

    public static void setProcessStartTime(long processStartTime) {
        ProcessTimer.processStartTime = processStartTime;
    }
}

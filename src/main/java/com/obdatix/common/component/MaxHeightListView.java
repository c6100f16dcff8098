/*
 * A ListView that caps its measured height at three quarters of the screen height minus 145dp,
 * using an AT_MOST spec so it wraps its content up to the cap and scrolls beyond it. When jobType
 * is 1 or 2 it measures with the parent's spec unchanged. Every constructor casts the context to
 * Activity to reach the default display.
 */
package com.obdatix.common.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ListView;

import app.util.ScreenUtil2;

/**
 * 最大高度，超出参数高度就显示滚动条
 */

public class MaxHeightListView extends ListView {

    private Display display;
    /**
     * Reused and refilled on each measure pass.
     */
    private DisplayMetrics metrics;
    private Context context;
    /**
     * Defaults to 0, which applies the cap.
     */
    private int jobType;

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public MaxHeightListView(Context context) {
        super(context);
        this.context = context;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    /**
     * jobType 为 1 或 2 时不限制列表最大高度
     */
    private boolean isCompactJobType() {
        return jobType == 1 || jobType == 2;
    }

    /**
     * 设置最大的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isCompactJobType()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            try {
                // Example: with 1920 pixels and dp2px returning 435, the cap is (1920 - 435) * 3 /
                // 4 = 1113.
                display.getMetrics(metrics);
                // 最大高度为（屏幕高度 - 145dp）的 3/4
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (metrics.heightPixels - ScreenUtil2.dp2px(context, 145))*3/4,
                        MeasureSpec.AT_MOST);
            } catch (Exception e) {
                // If this fails, the parent's original spec is measured.
                e.printStackTrace();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Changes to this value take effect from the next measure pass.
     */
    public void setJobType(int jobType) {
        this.jobType = jobType;
    }
}

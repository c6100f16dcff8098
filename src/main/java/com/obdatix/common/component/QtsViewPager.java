/*
 * Pages like a plain ViewPager, but any touch event that makes the pager throw
 * IllegalArgumentException is dropped instead of crashing the app.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图用的ViewPager：图片缩放的多指手势偶尔让ViewPager抛出pointerIndex越界，这里吞掉
 */
public class QtsViewPager extends ViewPager {

    public QtsViewPager(Context context) {
        super(context);
    }

    public QtsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager neither intercepts this event nor keeps it, so the
            // children still receive the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * A vertical ScrollView that reports its new scroll y to one optional ScrollChangeListener each
 * time the scroll position changes. setOnScrollListener sets or clears the listener; with none
 * set, scrolling runs only the base behaviour.
 */
package com.obdatix.common.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.obdatix.app.widget.scroll.ScrollChangeListener;

/**
 * 滚动时回调当前滚动距离的ScrollView
 */
public class ScrollViewWithListener extends ScrollView {

    @Nullable
    private ScrollChangeListener onScrollListener;

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(@Nullable ScrollChangeListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t is passed on; the old offset and both horizontal
            // values are not reported.
            onScrollListener.onScroll(t);
        }
    }
}

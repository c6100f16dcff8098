/*
 * NestedScrollView that reports the start and end of a drag, and every scroll change, to one
 * listener. isDragging turns on with the first move event and off on up or cancel. Each scroll
 * report carries that flag, so scrolling that goes on after the finger lifts arrives with false.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动位置与拖动状态的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public OnScrollListener onScrollListener;
    public boolean isDragging;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the first move of a gesture reports DRAGGING; later moves leave the flag set and
        // send nothing.
        if (action == MotionEvent.ACTION_MOVE && !isDragging) {
            isDragging = true;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, SCROLL_STATE_DRAGGING);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isDragging) {
            isDragging = false;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
            }
        }
        // Every event still reaches the base class, so scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Example: a drag followed by a release gives DRAGGING, scroll reports with true, IDLE
            // on release, then any further scroll reports with false.
            onScrollListener.onScroll(this, isDragging, l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(MyNestedScrollView scrollView, int newState);

        void onScroll(MyNestedScrollView scrollView, boolean isDragTouch, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}

/*
 * Scrolls a vertical RecyclerView by one row every two seconds once startScroll is called, jumping
 * back to the first row when no further scrolling is possible. The runnable posts itself again
 * until stopScroll or detaching removes it. Touch events are ignored, so only the timer moves the
 * list.
 */
package com.obdatix.common.component.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直跑马灯列表：按间隔滚动一行，滚到头后从头开始；不响应手指滑动
 */
public class MarqueeThreeView extends RecyclerView {

    private static final long SCROLL_INTERVAL = 2000L;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOneItem();
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public MarqueeThreeView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeThreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeThreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // Removing first means repeated startScroll calls keep a single timer instead of stacking
        // several.
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        removeCallbacks(scrollRunnable);
    }

    /**
     * The vertical LinearLayoutManager set in the constructor; callers flip its reverse layout.
     */
    @Override
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) super.getLayoutManager();
    }

    /**
     * Moves the list by one row in the direction new rows come from, or back to the first row at
     * the end.
     */
    private void scrollOneItem() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // With reverse layout new rows come from the top, so the list scrolls by a negative delta;
        // otherwise by a positive one.
        int direction = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout() ? -1 : 1;
        if (canScrollVertically(direction)) {
            // The step is the first visible child's height, so rows of equal height move exactly
            // one row per tick.
            smoothScrollBy(0, direction * first.getHeight());
        } else {
            // At the end the list jumps straight back to row 0 without animating.
            scrollToPosition(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false from both touch methods lets touches pass through without scrolling the
        // list.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}

/*
 * Keeps a public scrolling flag in step with typed nested scrolls by recording one bit per scroll
 * type in activeScrollTypes. The typed start sets the bit for its type and raises the flag, and
 * the typed stop clears that bit. The untyped overrides only delegate to NestedScrollView.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 支持滚动方法监听
 */
public class MetricNestedScrollView extends NestedScrollView {
    /**
     * True from a typed nested-scroll start until every started type has stopped; it is read
     * through isScroll().
     */
    public boolean scrolling = false;

    /**
     * Bit mask of started scroll types, where type n sets bit 1 << n.
     */
    private int activeScrollTypes = 0;

    public MetricNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MetricNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MetricNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScroll() {
        return scrolling;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
    }


    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Example: a touch scroll of type 0 sets bit 1, then a fling of type 1 sets bit 2, giving
        // a mask of 3.
        activeScrollTypes |= 1 << type;
        scrolling = true;
        return super.startNestedScroll(axes, type);
    }

    /**
     * Clears the flag only once no scroll of another type is still running.
     */
    @Override
    public void stopNestedScroll(int type) {
        // From mask 3, stopping type 0 leaves 2, so the flag stays true; stopping type 1
        // afterwards leaves 0.
        activeScrollTypes &= ~(1 << type);
        scrolling = activeScrollTypes != 0;
        super.stopNestedScroll(type);
    }
}

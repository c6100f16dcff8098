/*
 * A ScrollView acting as the nested-scrolling parent of an inner RecyclerView. Upward drags and
 * flings move this view first, but only while the list sits at its top and this view has scrolled
 * less than maxHeight pixels. Past maxHeight the list scrolls and flings by itself. The remaining
 * callbacks pass through to ScrollView unchanged.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class NestedScrollerView extends ScrollView {
    /**
     * Set from the first nested-scroll target. That target must be a RecyclerView for the cast to
     * succeed.
     */
    public RecyclerView recyclerView;
    /**
     * Scroll distance in pixels after which this view stops taking scroll from the list. It can be
     * changed with setMaxHeight.
     */
    public int maxHeight = 464;

    public NestedScrollerView(Context context) {
        super(context);
    }

    public NestedScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    // Scrolls this view up to maxHeight before the inner list scrolls itself.
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only non-negative dy is taken here, which is content moving up. Downward drags go
        // straight to the list.
        if(dy >= 0 && getScrollY() < maxHeight){
            if(recyclerView == null){
                recyclerView = (RecyclerView) target;
            }
            // If the list is scrolled away from its own top, the list handles the whole scroll
            // itself.
            if(recyclerView.computeVerticalScrollOffset() != 0){
                return;
            }
            // Example: scrollY 400, maxHeight 464, dy 100 give step 64. The list keeps the other
            // 36.
            int step = Math.min(dy, maxHeight - getScrollY());
            smoothScrollBy(dx, step);
            // The step up to maxHeight is reported as consumed, even though smoothScrollBy animates it.
            consumed[1] = step;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if(recyclerView == null){
            recyclerView = (RecyclerView) target;
        }
        // At or past maxHeight this view returns false, so the list flings itself.
        if(getScrollY() >= maxHeight){
            return false;
        }
        // Returning true tells the child this view took the whole fling.
        fling((int) velocityY);
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Echoes the child's consumed flag and does no post-fling scrolling of its own.
        return consumed;
    }

    @Override
    public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU) {
        super.onNestedScroll(target, dxC, dyC, dxU, dyU);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);

    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}

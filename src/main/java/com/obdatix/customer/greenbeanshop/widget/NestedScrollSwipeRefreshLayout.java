/*
 * A SwipeRefreshLayout that also acts as a nested-scrolling child. A vertical drag inside it is
 * offered to an enclosing nested-scrolling parent before the refresh gesture sees it.
 * onInterceptTouchEvent follows one active pointer and starts a vertical nested scroll on down.
 * Once the drag passes touch slop, it sends each move delta through dispatchNestedPreScroll and
 * then dispatchNestedScroll. A move reaches SwipeRefreshLayout's own interception only when the
 * parent takes none of it or the drag has not started yet. Every NestedScrollingChild method
 * delegates to one NestedScrollingChildHelper and calls ensureNestedScrollingHelper first, so the
 * helper exists whenever any of them runs.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestedScrollSwipeRefreshLayout extends SwipeRefreshLayout implements NestedScrollingChild {
    /**
     * Y of the active pointer at the previous move. It is reduced by any window offset the parent
     * reports, so the next delta is not counted twice.
     */
    public float lastMotionY;
    /**
     * Y at ACTION_DOWN. Touch slop is measured against this point, not against the previous move.
     */
    private float initialMotionY;
    public boolean isBeingDragged;
    public NestedScrollingChildHelper childHelper;
    /**
     * Set from pointer 0 on down and reset on up or cancel. While it is INVALID_POINTER_ID, move
     * events return false without further work.
     */
    public int activePointerId = INVALID_POINTER_ID;
    public static final int INVALID_POINTER_ID = -1;
    /**
     * Reused out-arrays for the helper calls. Index 1 holds the vertical value, and only that
     * index is read.
     */
    public final int[] parentOffsetInWindow = new int[2];
    public final int[] parentScrollConsumed = new int[2];
    /**
     * Filled only when the helper is first created, from the context's ViewConfiguration.
     */
    public int touchSlop;

    public NestedScrollSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        isBeingDragged = false;
        ensureNestedScrollingHelper();
    }
    public NestedScrollSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isBeingDragged = false;
        ensureNestedScrollingHelper();
    }

    // Returns -1 when the pointer is no longer part of the event.
    private float getPointerY(MotionEvent ev, int pointerId) {
        // findPointerIndex gives a negative index when this pointer id is absent from the event.
        final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (activePointerIndex < 0){
            return -1;
        }
        return MotionEventCompat.getY(ev, activePointerIndex);
    }

    // The helper may be needed while the super constructor is still running.
    private void ensureNestedScrollingHelper() {
        if (childHelper == null){
            childHelper = new NestedScrollingChildHelper(this);
            // This reaches the override below, which enables nested scrolling on the helper
            // whatever value is passed.
            setNestedScrollingEnabled(true);
            ViewConfiguration configuration = ViewConfiguration.get(getContext());
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ensureNestedScrollingHelper();
        String message = "velocityX:" + velocityX + " velocityY:" + velocityY;

        // The result is whether a nested-scrolling parent consumed the fling.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ensureNestedScrollingHelper();
        String message = "velocityX:" + velocityX + " velocityY:" + velocityY;

        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        ensureNestedScrollingHelper();
        String message = "dx:" + dx + " dy:" + dy;
        // The helper fills consumed and offsetInWindow. It returns true only when a parent
        // consumed some of dx or dy.
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        ensureNestedScrollingHelper();
        String message = "dxConsumed:" + dxConsumed + " dyConsumed:" + dyConsumed + " dyUnconsumed:" + dyUnconsumed;
        // offsetInWindow receives how far this view moved in its window while the parent scrolled.
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        ensureNestedScrollingHelper();
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        ensureNestedScrollingHelper();
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // A down event carries a single pointer, so index 0 is the one being tracked.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                float downY = getPointerY(ev, activePointerId);
                if (downY == -1){
                    return false;
                }
                lastMotionY = downY;
                initialMotionY = downY;
                // The nested scroll starts on down so the parent is already bound when the first
                // move is dispatched.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                super.onInterceptTouchEvent(ev);
                // Each new gesture starts undragged. The slop check on later moves sets this flag
                // again.
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID){
                    return false;
                }
                float y = getPointerY(ev, activePointerId);
                if (y == -1){
                    return false;
                }
                // Positive when the finger moves up. For example, last 500 and y 470 give dy 30.
                int dy = (int) (lastMotionY - y);
                lastMotionY = y;
                // The drag flag is measured from the down point. Once the total distance
                // reaches touchSlop, the flag stays set until up or cancel.
                if (Math.abs(initialMotionY - y) >= touchSlop){
                    isBeingDragged = true;
                }
                // Let the nested scrolling parent consume the drag first
                if (isBeingDragged && dispatchNestedPreScroll(0, dy, parentScrollConsumed, parentOffsetInWindow)){
                    // Example: dy 30, parent consumes 20 and moves the view 20 in the window.
                    // lastMotionY becomes 450 and dy 10, and the event shifts by 20 so coordinates
                    // stay consistent.
                    lastMotionY = lastMotionY - parentOffsetInWindow[1];
                    dy = dy - parentScrollConsumed[1];
                    ev.offsetLocation(0, parentScrollConsumed[1]);
                    // The part the parent did not take in pre-scroll is offered to it again as
                    // unconsumed vertical scroll.
                    if (dispatchNestedScroll(0, 0, 0, dy, parentOffsetInWindow)){
                        lastMotionY = lastMotionY - parentOffsetInWindow[1];
                        ev.offsetLocation(0, parentOffsetInWindow[1]);
                    }
                    // false keeps the event flowing to children, because the parent has already
                    // handled the drag.
                    return false;
                }else{
                    return super.onInterceptTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // Up and cancel are handled the same way: end the nested scroll, forget the
                // pointer and clear the drag flag.
                stopNestedScroll();
                activePointerId = INVALID_POINTER_ID;
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                activePointerId = INVALID_POINTER_ID;
                isBeingDragged = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // Nested scrolling is always kept enabled, whatever is requested.
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        ensureNestedScrollingHelper();
        String message = "enabled:" + enabled;
        childHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        ensureNestedScrollingHelper();
        String message = "enabled:" + axes;
        // Returns true when the helper found a parent that accepted the vertical nested scroll.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        ensureNestedScrollingHelper();
        childHelper.stopNestedScroll();
    }
}

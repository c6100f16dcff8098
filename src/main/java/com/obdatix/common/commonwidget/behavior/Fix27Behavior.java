/*
 * Adjusts the AppBarLayout behavior so a fling stops once the bar reaches full expansion or full
 * collapse, and a new touch aborts a fling in progress. The attribute constructor creates an
 * OverScroller and, by reflection, stores it in a superclass scroller field so that abortScroll
 * can stop the fling. It has no drag callback and no expanded flag, so dragging the bar itself
 * follows the superclass defaults. onStartNestedScroll records the scroll type, and
 * onStopNestedScroll uses it to pass the stop on only after a touch scroll or when a fling ends.
 */
package com.obdatix.common.commonwidget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class Fix27Behavior<T extends AppBarLayout> extends AppBarLayout.Behavior{
    /**
     * Set only by initScroller; stays null after the one-argument constructor.
     */
    public OverScroller scroller;
    /**
     * Type of the last started nested scroll, compared in onStopNestedScroll.
     */
    public int scrollType;

    public Fix27Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public Fix27Behavior(Context context) {
        // Skips initScroller, so abortScroll has no scroller to stop.
        super(context, null);
    }

    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            Field field;
            // Looks for mScroller two classes above the runtime class; any exception moves on to
            // the fallback.
            Class<?> superClass = getClass().getSuperclass().getSuperclass();
            field = superClass.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            initScrollerFallback(context);
        }
    }

    private void initScrollerFallback(Context context) {
        try {
            Field field;
            Class<?> superClass = getClass().getSuperclass().getSuperclass().getSuperclass();
            // The fallback looks for a field named scroller one class higher still, and its own
            // exceptions are swallowed.
            field = superClass.getDeclaredField("scroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
        }
    }

    private void abortScroll() {
        // Aborting is skipped when no scroller exists or the scroller has already finished.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }


    private void stopNestedScrollIfNeeded(int dy,
                                          AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currentOffset = getTopAndBottomOffset();
            // Stops the fling when it pushes past a limit: dy < 0 at offset 0, or dy > 0 at minus
            // the total scroll range.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch cancels the running fling before normal intercept handling.
            abortScroll();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The edge check follows the superclass call, so it uses the offset after this step.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The check is driven by the distance the child left unconsumed.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        scrollType = type;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // A stop is forwarded after a touch-started scroll, or when a fling itself stops, and
        // always with TYPE_TOUCH.
        if (scrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
        }
    }
}

/*
 * Customizes the AppBarLayout behavior so that a fling halts at the bar's limits and a new touch
 * cancels a running fling. On construction from attributes it adds a drag callback gated by the
 * public expanded flag, and it creates an OverScroller that it writes by reflection into a
 * superclass scroller field. Nested pre-scroll and scroll callbacks defer to the superclass first
 * and then check the resulting offset. onStartNestedScroll records the scroll type that
 * onStopNestedScroll later uses to decide whether to pass the stop on.
 */
package com.obdatix.common.commonwidget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class FirstPageBehavior<T extends AppBarLayout> extends AppBarLayout.Behavior {
    /**
     * Gates dragging of the bar through the callback; this class never updates it on its own, so
     * setExpanded must keep it in step.
     */
    public boolean expanded = true;
    public OverScroller scroller;
    /**
     * Last scroll type seen by onStartNestedScroll.
     */
    public int scrollType;

    /**
     * Static helper used by the anonymous DragCallback; a null argument throws
     * NullPointerException.
     */
    public static boolean isExpandedFor(FirstPageBehavior pageBehavior) {
        return pageBehavior.expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public FirstPageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDragCallback();
        initScroller(context);
    }

    public FirstPageBehavior(Context context) {
        // No drag callback and no scroller here; scroller remains null and abortScroll becomes a
        // no-op.
        super(context, null);
    }

    private void initScroller(Context context) {
        // Returns early so a scroller already in place is kept.
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            Field field;
            // Reflection target is two classes above the runtime class, looking for a field named
            // mScroller.
            Class<?> superClass = getClass().getSuperclass().getSuperclass();
            field = superClass.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // On any exception, looks for a field named scroller one class higher.
            initScrollerFallback(context);
        }
    }

    private void setupDragCallback() {
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Dragging the app bar directly is allowed only while expanded is true.
                return FirstPageBehavior.isExpandedFor(FirstPageBehavior.this);
            }
        });
    }

    private void initScrollerFallback(Context context) {
        try {
            Field field;
            Class<?> superClass = getClass().getSuperclass().getSuperclass().getSuperclass();
            field = superClass.getDeclaredField("scroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
        }
    }

    private void abortScroll() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }


    private void stopNestedScrollIfNeeded(int dy,
                                          AppBarLayout child, View target, int type) {
        // Finger-driven scrolls are never stopped here; only a fling is.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currentOffset = getTopAndBottomOffset();
            // At offset 0 the bar is fully expanded, and at minus the total scroll range, for
            // example -300 with a range of 300, it is fully collapsed; a fling still moving toward
            // that limit is stopped.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN aborts an unfinished fling before the superclass sees the event.
            abortScroll();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The remainder that the child could not scroll decides the direction checked at the
        // limits.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        scrollType = type;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Stop only after a touch scroll, or once the following fling has ended
        if (scrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            // Both accepted cases reach the superclass as TYPE_TOUCH.
            super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
        }
    }

}

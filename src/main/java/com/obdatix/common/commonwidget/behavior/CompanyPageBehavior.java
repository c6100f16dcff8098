/*
 * Extends the material AppBarLayout behavior so that a new touch can stop a fling, and a fling
 * ends at the bar's limits. The attribute constructor installs a drag callback and its own
 * OverScroller, which it writes by reflection into a superclass scroller field so that abortScroll
 * acts on the scroller the superclass flings with when that field is found. A fling is cut short
 * once the app bar is fully expanded or fully collapsed in the fling's direction.
 * onStopNestedScroll forwards the stop only at the end of a touch scroll or of a fling. Dragging
 * the bar itself is allowed only while the public expanded flag is true.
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

public class CompanyPageBehavior<T extends AppBarLayout> extends AppBarLayout.Behavior {
    /**
     * Type of the most recent nested scroll start, TYPE_TOUCH or TYPE_NON_TOUCH, checked in
     * onStopNestedScroll.
     */
    public int scrollType;
    public OverScroller scroller;
    /**
     * Read by the drag callback; nothing in this class changes it after construction, so callers
     * keep it current through setExpanded.
     */
    public boolean expanded = true;

    /**
     * Static form called from the anonymous callback; it reads the field directly, so a null
     * argument throws NullPointerException.
     */
    public static boolean isExpandedFor(CompanyPageBehavior pageBehavior) {
        return pageBehavior.expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public CompanyPageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDragCallback();
        initScroller(context);
    }

    public CompanyPageBehavior(Context context) {
        // This constructor installs neither the drag callback nor the scroller, so scroller stays
        // null and abortScroll does nothing.
        super(context, null);
    }

    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            Field field;
            // The field is looked up two levels above the runtime class, so for a subclass of this
            // behavior it lands on a different class.
            Class<?> superClass = getClass().getSuperclass().getSuperclass();
            field = superClass.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // Any lookup or access failure tries the other field name one class higher.
            initScrollerFallback(context);
        }
    }

    private void setupDragCallback() {
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returning false blocks dragging the app bar itself; scrolling driven by a nested
                // child does not go through this callback.
                return CompanyPageBehavior.isExpandedFor(CompanyPageBehavior.this);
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
        // Only fling-driven (non-touch) scrolls are stopped; a finger drag is left to the
        // superclass.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currentOffset = getTopAndBottomOffset();
            // Worked case: with a total scroll range of 300, an offset of -300 means fully
            // collapsed, so a fling with dy > 0 is stopped; an offset of 0 with dy < 0 stops a
            // fling at full expansion.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new finger down ends any fling still running, so the fling does not keep moving
            // the bar under the touch.
            abortScroll();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The check runs after the superclass has applied dy, so it sees the offset that results
        // from this step.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the distance the scrolling child left over; the check runs after the
        // superclass has had its turn with it.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
                               int[] consumed) {
        // Passes straight to the superclass without the edge check that the eight-argument
        // overload adds.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Remembered so that onStopNestedScroll can tell whether the last scroll started as a
        // touch or as a fling.
        scrollType = type;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Stop only after a touch scroll, or once the following fling has ended
        if (scrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            // The superclass always receives TYPE_TOUCH, so its end-of-touch handling runs in both
            // accepted cases.
            super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
        }
    }

}

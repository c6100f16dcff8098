/*
 * Makes a bottom bar reappear during vertical nested scrolling inside a CoordinatorLayout. It
 * accepts only vertical scrolls and adds up the scroll deltas of one direction in scrollDistance.
 * Once that sum exceeds the hidden bar's height, it makes the bar visible with a rise-in
 * animation.
 */
package com.qt.untils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.util.CommonUtil;

public class PerfectSubmitBarBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Running sum of dy for the current direction; it is reset to 0 when the direction flips.
     */
    public int scrollDistance;

    public PerfectSubmitBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // A direction reversal discards the old sum and any running animation, so only one
        // continuous run counts. For example, with a height of 120, three dy values of 50 give 50,
        // 100 and 150, and 150 passes 120 and shows the bar.
        if ((dy > 0 && scrollDistance < 0) || (dy < 0 && scrollDistance > 0)) {
            child.animate().cancel();
            scrollDistance = 0;
        }
        // consumed is never written, so the scrolling view still receives the full dy.
        scrollDistance += dy;
        int visible = child.getVisibility();
        if (scrollDistance > child.getHeight() && (visible == View.GONE || visible == View.INVISIBLE)) {
            child.setVisibility(View.VISIBLE);
            Animation animation = CommonUtil.getRiseInAnimation();
            child.setAnimation(animation);
        }
    }

}

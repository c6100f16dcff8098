/*
 * Keeps a FrameLayout header hidden until the AppBarLayout has scrolled up by at least 122dp minus
 * one pixel, and shows it after that.
 */
package com.obdatix.customer.jobs.job.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.util.ScreenUtil2;

public class KeynoteJobHeadBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    public int headScrollRange;
    public KeynoteJobHeadBehavior() {
    }

    public KeynoteJobHeadBehavior(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        if (headScrollRange == 0) {
            // Computed once on the first dependency change; at a density of 3 it is 366 - 1 = 365
            // px.
            headScrollRange = ScreenUtil2.dp2px(child.getContext(), 122) - 1;
        }
        int currentPosition = headScrollRange;
        int selfPosition = child.getTop();
        // With a range of 365, a Y of -200 keeps the header INVISIBLE and a Y of -400 makes it
        // VISIBLE; at rest, with a Y of 0, it is hidden.
        child.setVisibility(Math.abs(dependency.getY()) < headScrollRange ? View.INVISIBLE : View.VISIBLE);
        return true;
    }

}

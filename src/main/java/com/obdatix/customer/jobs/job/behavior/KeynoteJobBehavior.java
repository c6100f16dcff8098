/*
 * Fades in the background of a Toolbar's first child as the AppBarLayout it depends on scrolls up.
 * The alpha grows with the app bar's upward offset, in proportion to a range set the first time
 * the dependency changes.
 */
package com.obdatix.customer.jobs.job.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class KeynoteJobBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    public int scrollRange;
    public KeynoteJobBehavior() {
    }

    public KeynoteJobBehavior(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        float percent = 0f;
        // Computed once, as twice the toolbar's bottom, and kept afterwards.
        if (scrollRange == 0) {
            scrollRange = child.getBottom() * 2;
        }
        // The app bar's Y turns negative as it scrolls up, so percent rises from 0; with a bottom
        // of 150 the range is 300, and a Y of -150 gives 0.5 and an alpha of 127.
        percent = -dependency.getY() / scrollRange;

        String dependencyMessage = "dependency:" + dependency.getY();
        String percentMessage = "percent:" + percent;
        if (percent >= 1) {
            percent = 1;
        }

        int percentInt = (int)(percent * 255);

        if (child.getChildCount() > 0){
            // mutate keeps this alpha change off any drawable that shares the same constant state.
            child.getChildAt(0).getBackground().mutate().setAlpha(percentInt);
        }
        return true;
    }

}

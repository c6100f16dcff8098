/*
 * Fades a Toolbar in as a sibling AppBarLayout scrolls up inside a CoordinatorLayout.
 * CoordinatorLayout calls onDependentViewChanged whenever the AppBarLayout moves, and the
 * toolbar's alpha is recomputed from that offset.
 */
package com.obdatix.customer.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

@Keep
public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    /**
     * Fade distance, cached on the first change. 0 means it has not been computed yet.
     */
    public int mToolbarHeight;

    public TranslucentBehavior() {
    }

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar toolbar, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar toolbar, View dependency) {
        // 以两倍Toolbar底部位置作为渐变距离，根据AppBarLayout的滑动距离计算透明度
        if (mToolbarHeight == 0) {
            mToolbarHeight = toolbar.getBottom() * 2;
        }
        // The AppBarLayout's Y goes negative as it scrolls up. Example: toolbar bottom 100 gives a
        // distance of 200, so Y = -50 gives alpha 0.25, and any Y at or below -200 clamps to 1. At
        // Y = 0 the toolbar is hidden.
        float alpha = -dependency.getY() / mToolbarHeight;
        if (alpha >= 1) {
            alpha = 1;
        }
        if (alpha == 0) {
            toolbar.setVisibility(View.INVISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setAlpha(alpha);
        }
        return true;
    }
}

/*
 * Rounds its corners by giving itself an outline shape and clipping to that outline.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to rounded corners.
 */
public class RoundLayout extends FrameLayout {

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed at 8dp, turned into px by the screen density. Example: density 3
        // gives 24px.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's current size is read each time the outline is rebuilt, so the shape
                // follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // This flag makes children clip to the outline; the provider alone would only shape the
        // outline.
        setClipToOutline(true);
    }
}

/*
 * A LinearLayout that clips its own drawing to a rectangle with rounded corners. onLayout records
 * the measured size into bounds. onDraw rebuilds the rounded path from bounds and clips the canvas
 * when the radius is positive. setRoundLayoutRadius changes the radius and requests a redraw.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CornersView extends LinearLayout {
    public Path clipPath;
    public RectF bounds;
    public float cornerRadius;

    public CornersView(Context context) {
        this(context, null);
    }

    public CornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius is 8 dp in pixels.
        cornerRadius = dip2px(context, 8);
        initViews();
    }

    private void initViews() {
        // LinearLayout skips onDraw by default; without this the clip would never run.
        setWillNotDraw(false);
        clipPath = new Path();
        bounds = new RectF();
    }

    private void updateClipPath() {
        // Rebuild instead of appending so the path does not grow on every draw
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateClipPath();
        // A radius of zero or less draws unclipped.
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setRoundLayoutRadius(float radius) {
        cornerRadius = radius;
        updateClipPath();
        postInvalidate();
    }
}

/*
 * Caps its own height at a share of the screen height and clips everything its children draw to a
 * rounded rectangle the size of the view. Both settings start off: rate 0 means no cap and all
 * radii 0 give square corners.
 */
package com.obdatix.common.commonwidget.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 限制最大高度（屏幕高度的比例）并裁出圆角的容器
 */
public class LimitRoundLayout extends FrameLayout {

    /**
     * Largest height as a share of the screen height; 0 means no limit.
     */
    private float rate;
    /**
     * Corner radii in px: top left, top right, bottom right, bottom left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public LimitRoundLayout(Context context) {
        this(context, null);
    }

    public LimitRoundLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(float rate) {
        this.rate = rate;
        requestLayout();
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner takes an x and a y radius in the order Path.addRoundRect expects, so both
        // get the same value for circular corners.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rate > 0) {
            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * rate);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Example: a 2000 px screen with rate 0.6 caps at 1200, so an EXACTLY spec of 1500
            // becomes AT_MOST 1200 and even a fixed height can shrink; an UNSPECIFIED spec gets
            // the cap itself.
            int size = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Rebuilt on every draw so the clip follows size changes without a separate size hook.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}

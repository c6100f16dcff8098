/*
 * Draws one stroked path made of a line, a quarter-circle arc and a second line. The corner radius
 * r is half the view's shorter side. setOrientation stores the direction and invalidates, so
 * onDraw redraws with it.
 */
package com.obdatix.customer.jobs.job.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地铁分支的连线：从一端中点出发、以圆角拐向另一端的线；方向 0 横向，1 纵向
 */
public class RoundCornerLineWidget extends View {

    /**
     * Only 1 selects the vertical path; 0, the default, and any other value draw the horizontal
     * one.
     */
    public int orientation;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCornerLineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#3C7CFC"));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2;
        // Vertical: down the left edge, then round into the bottom edge; horizontal: along the
        // top edge, then round down the right edge.
        if (orientation == 1) {
            canvas.drawLine(r, 0, r, h - r, paint);
            // Arc box centred on (2r, h-r), sweeping 90° back from its left point to its bottom
            // point; w=100, h=40 gives r=20 and box (20,0,60,40).
            canvas.drawArc(r, h - 2 * r, 3 * r, h, 180, -90, false, paint);
            canvas.drawLine(2 * r, h, w, h, paint);
        } else {
            canvas.drawLine(0, r, w - r, r, paint);
            canvas.drawArc(w - 2 * r, r, w, 3 * r, 270, 90, false, paint);
            canvas.drawLine(w, 2 * r, w, h, paint);
        }
    }
}

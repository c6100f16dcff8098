/*
 * Draws a pill-shaped horizontal bar. onDraw fills the whole view as the grey track, then overlays
 * a left-aligned red fill whose width is the view width times progress over max. setMax and
 * setProgress store their value and invalidate, so the next draw uses it.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条：灰色底，红色已完成部分
 */
public class ZzHorizontalProgressBar extends View {
    public int max = 100;
    public int progress;
    public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#FF0036"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Kept within 0 and max.
     */
    public void setProgress(int progress) {
        // Clamps against the current max, e.g. 150 with max 100 stores 100 and -5 stores 0, so
        // call setMax before setProgress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius rounds both ends fully.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Skips the fill at zero progress or a non-positive max, which also avoids dividing by
        // zero.
        if (max > 0 && progress > 0) {
            // Width 300, progress 40 and max 100 give a 120 px fill.
            rect.set(0, 0, getWidth() * progress / (float) max, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}

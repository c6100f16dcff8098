/*
 * Draws a filled dot at a set point, with a ring that grows out from it and fades while running.
 * The setters store values and return this for chaining; only setCoordinate redraws at once.
 * onStart records a start time, and while running each draw works out the ring from the time since
 * then and asks for the next frame.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 呼吸灯：一个实心圆点，外圈按间隔从圆点边缘向外扩散并渐隐，onStart 开始、onStop 停止。
 */
public class BreatheView extends View {

    /**
     * Length of one pulse in uptime milliseconds; 0 or less draws no ring.
     */
    public long interval;
    public int coreRadius;
    public int diffusMaxWidth;
    public int diffusColor;
    public int coreColor;
    /**
     * Centre in this view's pixels, set through setCoordinate.
     */
    public int centerX, centerY;
    /**
     * Uptime when onStart was last called; the pulse phase is measured from it.
     */
    public long startTime;
    public boolean running;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreatheView setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public BreatheView setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
        return this;
    }

    public BreatheView setDiffusMaxWidth(int diffusMaxWidth) {
        this.diffusMaxWidth = diffusMaxWidth;
        return this;
    }

    public BreatheView setDiffusColor(int diffusColor) {
        this.diffusColor = diffusColor;
        return this;
    }

    public BreatheView setCoreColor(int coreColor) {
        this.coreColor = coreColor;
        return this;
    }

    public BreatheView setCoordinate(int x, int y) {
        this.centerX = x;
        this.centerY = y;
        invalidate();
        return this;
    }

    public void onStart() {
        running = true;
        // Resetting the start time makes each start begin with the ring at the dot's edge.
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void onStop() {
        running = false;
        // One redraw after stopping draws only the dot, which removes the ring.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring goes from the core's edge to diffusMaxWidth beyond it in one interval, fading
        // out as it grows; without a running pulse only the core is drawn.
        if (running && interval > 0) {
            // Phase within the current pulse from 0 to below 1: with interval 1000 and 2250ms
            // elapsed, progress is 0.25.
            float progress = (float) ((SystemClock.uptimeMillis() - startTime) % interval) / interval;
            paint.setColor(diffusColor);
            // Alpha is set after setColor because setColor replaces it; at progress 0.25 alpha is
            // 191.
            paint.setAlpha((int) (255 * (1 - progress)));
            // At progress 0.25 the ring's radius is coreRadius plus a quarter of diffusMaxWidth.
            canvas.drawCircle(centerX, centerY, coreRadius + diffusMaxWidth * progress, paint);
            // Requests the next frame, so the pulse animates until onStop clears running.
            postInvalidateOnAnimation();
        }
        // setColor also resets alpha from coreColor, so the dot is not left faded by the ring, and
        // drawn last it sits on top.
        paint.setColor(coreColor);
        canvas.drawCircle(centerX, centerY, coreRadius, paint);
    }
}

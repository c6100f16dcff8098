/*
 * Draws a progress ring: a full grey track, an arc for value out of maxValue unless done, and the
 * value or the done text in the middle. Each setter stores its value and calls invalidate, so the
 * ring redraws on the next frame.
 */
package com.obdatix.mobile.coinview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 金币任务进度环：value/maxValue 画成圆弧，完成后整环变灰并显示“已完成”
 */
public class CoinKView extends View {

    public int value;
    public int maxValue;
    public boolean isDone;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public CoinKView(Context context) {
        this(context, null);
    }

    public CoinKView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 48dp square; resolveSize lets an exact or smaller size from the parent win.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the stroke, drawn centred on the oval, stays inside the
        // view. The smaller side is used, so the ring sits at the top left when the view is not
        // square.
        rect.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DADEE6"));
        canvas.drawArc(rect, 0, 360, false, paint);
        // 未完成时按进度画绿色弧，起点在正上方
        if (!isDone && maxValue > 0) {
            paint.setColor(Color.parseColor("#00C88A"));
            // The value is clamped to the max: value 3 of 4 sweeps 270 degrees, and 6 of 4 sweeps
            // a full 360. A maxValue of 0 draws no arc.
            canvas.drawArc(rect, -90, 360f * Math.min(value, maxValue) / maxValue, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isDone ? Color.parseColor("#AEB2BB") : Color.parseColor("#111E38"));
        paint.setTextSize(size / 5);
        // The baseline sits at the centre plus a third of the text size, roughly centring text
        // that is a fifth of the side.
        canvas.drawText(isDone ? "已完成" : String.valueOf(value), size / 2, size / 2 + paint.getTextSize() / 3, paint);
    }
}

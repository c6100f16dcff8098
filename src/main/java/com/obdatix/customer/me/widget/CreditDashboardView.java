/*
 * Draws a background arc, a progress arc over it and the score text, all sized from the smaller
 * side of the view. setCreditValue stores the score and invalidates. The animated setter feeds it
 * frame by frame over one second.
 */
package com.obdatix.customer.me.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 信用分仪表盘：0-100 分画在 240° 的弧上，中间显示分数
 */
public class CreditDashboardView extends View {

    public static final int MAX_VALUE = 100;

    /**
     * Stored unclamped: the arc clamps to 0..100, but the text shows the raw value.
     */
    public int creditValue;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public CreditDashboardView(Context context) {
        this(context, null);
    }

    public CreditDashboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCreditValue(int value) {
        creditValue = value;
        invalidate();
    }

    /**
     * 分数从 0 涨到 value
     */
    public void setCreditValueWithAnim(int value) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setCreditValue((int) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200dp desired. resolveSize keeps an exact spec as it is and caps at an at-most limit;
        // 600px at density 3 against a 500px limit gives 500.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 8;
        float size = Math.min(getWidth(), getHeight());
        // Centres the square horizontally; vertically it sits at the top.
        float left = (getWidth() - size) / 2;
        // Inset by one stroke width so the stroke, centred on the path, stays inside the view.
        rect.set(left + stroke, stroke, left + size - stroke, size - stroke);
        // Style, width and color are reset on each draw because the text pass leaves the shared
        // paint filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DADEE6"));
        canvas.drawArc(rect, 150, 240, false, paint);
        paint.setColor(Color.parseColor("#00C88A"));
        // Sweep is 240 × clamp(value, 0, 100) / 100: 75 gives 180°, 130 gives 240°, -5 gives 0.
        canvas.drawArc(rect, 150, 240f * Math.max(0, Math.min(creditValue, MAX_VALUE)) / MAX_VALUE, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#111E38"));
        paint.setTextSize(size / 4);
        // The baseline sits a third of the text size below centre: size 600 gives text size 150
        // and baseline 350.
        canvas.drawText(String.valueOf(creditValue), getWidth() / 2f, size / 2 + paint.getTextSize() / 3, paint);
    }
}

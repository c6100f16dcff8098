/*
 * Draws a straight row of round dots along the horizontal or vertical centre line of the view. The
 * constructor reads dot size, gap and colours from XML and builds one circle as the stamp.
 * onSizeChanged lays the centre line across the new size and tunes the stamp spacing so the dots
 * fit the length evenly. It then installs a PathDashPathEffect on the paint. onDraw only fills the
 * background and strokes the prepared line with that paint.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.common.R;

public class CircleDashLineView extends View {

    public Paint strokePaint;
    public PathEffect dashEffect;

    public Path dashPath;
    public Path linePath;

    public int dashWidth;
    public int dashSpaceWidth;
    public int bgColor;
    public int dashColor;
    public int orientation;

    public float dashRadius;
    public float dashSpacing;

    public int defaultDashWidth = 1;
    public int defaultSpaceWidth = 1;
    public int defaultDashLength = 30;
    public int defaultBgColor = Color.TRANSPARENT;
    public int defaultDashColor = 0xFFDADEE6;

    public int viewWidth;
    public int viewHeight;

    public CircleDashLineView(Context context) {
        this(context, null);
    }

    public CircleDashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dash_line_style, defStyleAttr, 0);
        dashWidth = typedArray.getDimensionPixelSize(R.styleable.dash_line_style_dash_width, defaultDashWidth);
        dashSpaceWidth = typedArray.getDimensionPixelSize(R.styleable.dash_line_style_dash_space_width, defaultSpaceWidth);
        bgColor = typedArray.getColor(R.styleable.dash_line_style_bg_color, defaultBgColor);
        dashColor = typedArray.getColor(R.styleable.dash_line_style_dash_color, defaultDashColor);
        orientation = typedArray.getColor(R.styleable.dash_line_style_orientation, 0); // 0 -- horizontal;1 vertical
        typedArray.recycle();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(120);
        strokePaint.setColor(dashColor);

        // Each dot is a circle whose diameter is dashWidth, and the starts of neighbouring dots
        // sit one dot plus one gap apart.
        dashRadius = dashWidth / 2.0f;//初始化半径
        dashSpacing = dashWidth + dashSpaceWidth;//初始化间距
        linePath = new Path();
        dashPath = new Path();
        if (orientation == 1) {
            // The stamp is centred on y = 0 so it sits on the path. ROTATE style turns it with the
            // path direction, so the same circle serves both orientations.
            dashPath.addCircle(dashRadius, 0.0f, dashRadius, Path.Direction.CCW);
        } else if (orientation == 0) {
            dashPath.addCircle(dashRadius, 0.0f, dashRadius, Path.Direction.CCW);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        canvas.drawPath(linePath, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        linePath.reset();
        // Restarts from the unadjusted step, so repeated size changes do not compound earlier
        // adjustments.
        dashSpacing = dashWidth + dashSpaceWidth;
        if (orientation == 1) {//vertical
            // A view thinner than one dot is treated as one dot wide, so the centre line sits at
            // dashWidth / 2.
            if (w < dashWidth) {
                viewWidth = dashWidth;
            }
            linePath.moveTo(viewWidth / 2.0f, 0.0f);
            linePath.lineTo(viewWidth / 2.0f, viewHeight);
            // 计算Dash Line的间距
            int count = (int) ((viewHeight - dashWidth) / dashSpacing);
            float offset = (viewHeight - dashWidth) % dashSpacing;
            // Spreads the leftover length over count steps; a remainder above half a step shrinks
            // the step instead, fitting one more dot. With dashWidth 4 and gap 4 (step 8): length
            // 103 gives count 12, offset 3, step 8 + 3/12 = 8.25. Length 106 gives offset 6 > 4,
            // so the step is 8 - 2/12 ≈ 7.83. With count 0 the step is unchanged.
            if (count > 0 && offset > dashSpacing / 2.0f) {
                dashSpacing = dashSpacing - (dashSpacing - offset) / count;
            } else if (count > 0) {
                dashSpacing = dashSpacing + offset / count; // 每个Dash的间距加上offset像素
            }
        } else if (orientation == 0) {
            if (h < dashWidth) {
                viewHeight = dashWidth;
            }
            linePath.moveTo(0.0f, viewHeight / 2.0f);
            linePath.lineTo(viewWidth, viewHeight / 2.0f);
            // 每个Dash Line中间的间隔
            int count = (int) ((viewWidth - dashWidth) / dashSpacing);

            float offset = (viewWidth - dashWidth) % dashSpacing;
            // Same fitting as the vertical case, measured along the width.
            if (count > 0 && offset > dashSpacing / 2.0f) {
                dashSpacing = dashSpacing - (dashSpacing - offset) / count;
            } else if (count > 0) {
                dashSpacing = dashSpacing + offset / count; // 每个Dash的间距加上offset像素
            }
        }
        // Rebuilt on each resize because the advance between stamps is fixed when the effect is
        // created.
        dashEffect = new PathDashPathEffect(dashPath, dashSpacing, 0, PathDashPathEffect.Style.ROTATE);
        strokePaint.setPathEffect(dashEffect);
    }


}

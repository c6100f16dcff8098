/*
 * Builds one GradientDrawable from the stv_ XML attributes. It sets that drawable as the
 * background and changes it in place from code.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.common.R;

/**
 * 背景为圆角矩形（填充色、边框）的TextView，颜色可在代码里改
 */
public class StyleTextView extends AppCompatTextView {

    /**
     * The same drawable is kept and mutated, so the setters change the shown background without
     * setting a new one.
     */
    private final GradientDrawable background = new GradientDrawable();

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
        // Any attribute left out defaults to no corner radius, a transparent fill, and a
        // zero-width transparent stroke.
        background.setCornerRadius(a.getDimension(R.styleable.StyleTextView_stv_radius, 0f));
        background.setColor(a.getColor(R.styleable.StyleTextView_stv_solid_color, Color.TRANSPARENT));
        background.setStroke(a.getDimensionPixelSize(R.styleable.StyleTextView_stv_stroke_width, 0),
                a.getColor(R.styleable.StyleTextView_stv_stroke_color, Color.TRANSPARENT));
        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
        setBackground(background);
    }

    public void setSolidColor(@ColorInt int solidColor) {
        background.setColor(solidColor);
        // invalidate redraws the view with the changed fill.
        invalidate();
    }

    /**
     * 设置边框宽度（px）、填充色、边框色和文字色
     */
    public void setStrokeAndSolid(int strokeWidth, @ColorInt int solidColor, @ColorInt int strokeColor, @ColorInt int textColor) {
        background.setColor(solidColor);
        // strokeWidth is used as px directly, while the XML width goes through
        // getDimensionPixelSize first.
        background.setStroke(strokeWidth, strokeColor);
        setTextColor(textColor);
        invalidate();
    }
}

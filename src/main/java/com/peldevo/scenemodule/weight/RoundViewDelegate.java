package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a round view's background: a fill colour (at first the layout's), a rounded corner and a
 * 1dp stroke. update() puts the current values on the view.
 */
public class RoundViewDelegate {
    public View view;
    public int backgroundColor = Color.TRANSPARENT;
    public int strokeColor = Color.TRANSPARENT;
    public int strokeWidth;
    public int cornerRadius;
    public boolean isRadiusHalfHeight;
    public boolean isWidthHeightEqual;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.strokeWidth = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        // The colour the layout gave the view stays its fill.
        if (view.getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        update();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        update();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    public void update() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}

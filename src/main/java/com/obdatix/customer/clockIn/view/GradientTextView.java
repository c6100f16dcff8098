/*
 * Paints its text with a top-to-bottom gradient shader, which takes the place of the text colour.
 */
package com.obdatix.customer.clockIn.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字从上到下渐变（黄到橙）的TextView，用于奖池金额
 */
public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because the gradient ends at the current height h in px;
        // CLAMP holds the end colours past either end.
        getPaint().setShader(new LinearGradient(0, 0, 0, h, 0xFFFFE25C, 0xFFFF8000, Shader.TileMode.CLAMP));
    }
}

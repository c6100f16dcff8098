/*
 * Sets its whole look in the constructor, so callers only set the text. At the 16dp minimum size,
 * the 8dp radius is half the height and the background is a circle; text wider than the minimum
 * widens the view, and the same radius gives it round ends.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读消息数的红色角标：一位数是圆点，多位数是胶囊
 */
public class UnreadMsgTextView extends AppCompatTextView {

    public UnreadMsgTextView(Context context) {
        this(context, null);
    }

    public UnreadMsgTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnreadMsgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Without font padding the 10sp digits centre in the 16dp height.
        setIncludeFontPadding(false);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FA5555"));
        badge.setCornerRadius(8 * density);
        setBackground(badge);
    }
}

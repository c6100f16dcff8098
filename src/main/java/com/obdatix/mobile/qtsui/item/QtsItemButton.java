/*
 * Horizontal clickable row built in code: a title on the left takes all spare width, and a content
 * text on the right is sized to fit its text. The title comes from android:text in XML through the
 * QtsItemView styleable. Content text and color are set at runtime through the two setters.
 */
package com.obdatix.mobile.qtsui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.obdatix.mobile.qtsui.R;

/**
 * 可点击的设置行：左侧标题(android:text)，右侧内容
 */
public class QtsItemButton extends LinearLayout {

    public TextView titleView;
    public TextView contentView;

    public QtsItemButton(Context context) {
        this(context, null);
    }

    public QtsItemButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Makes the whole row pressable even before a click listener is set.
        setClickable(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QtsItemView);
        titleView = new TextView(context);
        titleView.setText(ta.getString(R.styleable.QtsItemView_android_text));
        // Width 0 with weight 1 gives the title whatever the content doesn't need, which pushes
        // the content to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Recycled only after the title is read; the TypedArray can't be used after this.
        ta.recycle();
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setContentColorInt(@ColorInt int color) {
        contentView.setTextColor(color);
    }
}

/*
 * Styles a text view in code as one centered, single-line entry for a two-column picker, with
 * vertical padding, 16sp dark text and no XML.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 双列滚轮里的一项文字
 */
public class DoubleWheelItem extends AppCompatTextView {

    public DoubleWheelItem(Context context) {
        super(context);
        // Converts 10dp to pixels for the screen, e.g. 30px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.parseColor("#111E38"));
    }
}

/*
 * A TextView that switches itself to a bold condensed sans-serif typeface once it is built.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示金额、数量等数字的TextView，用紧凑的粗体数字字体
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super has applied the XML attributes, so it replaces any typeface or text
        // style set in the layout.
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}

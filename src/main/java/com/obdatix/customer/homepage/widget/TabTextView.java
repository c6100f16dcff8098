/*
 * Text view that switches between a normal and a selected text size in pixels, read from layout
 * attributes with 14dp and 16dp fallbacks.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.customer.homepage.R;

import app.util.ScreenUtil2;

/**
 * @desc  文案微调
 */
public class TabTextView extends AppCompatTextView {

    public float normalTextSize = 0f;
    public float selectTextSize = 00f;

    public TabTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Without attrs, the 14dp normal and 16dp selected defaults are used.
        if(attrs == null) {
            normalTextSize = ScreenUtil2.dp2px(getContext(),14);
            selectTextSize = ScreenUtil2.dp2px(getContext(),16);
            return;
        }

        // Each size falls back to its default when its attribute is absent, and the array is
        // recycled once both sizes are read.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TabTextView);
        normalTextSize = array.getDimension(R.styleable.TabTextView_tab_normal_text_szie, ScreenUtil2.dp2px(getContext(),14));
        selectTextSize = array.getDimension(R.styleable.TabTextView_tab_select_text_size, ScreenUtil2.dp2px(getContext(),16));
        array.recycle();

    }

    public void setTabSelect(boolean selected){
        // Both sizes are stored in pixels, hence the pixel unit; until setTabSelect is called, the
        // view keeps whatever size it was given elsewhere.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize: normalTextSize);
    }
}

/*
 * An abstract AdapterView base that keeps the width and height measure specs from its latest
 * onMeasure pass and exposes them through getters, so subclasses can reuse the parent's
 * constraints. Selection by position is not supported.
 */
package com.qt.view.flingcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

public abstract class BaseFlingAdapterView extends AdapterView {
    public int measuredHeightSpec;
    public int measuredWidthSpec;


    public BaseFlingAdapterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlingAdapterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseFlingAdapterView(Context context) {
        super(context);
    }

    public int getHeightMeasureSpec() {
        return measuredHeightSpec;
    }

    public int getWidthMeasureSpec() {
        return measuredWidthSpec;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are saved after the normal measure and stay 0 until the first measure pass.
        this.measuredWidthSpec = widthMeasureSpec;
        this.measuredHeightSpec = heightMeasureSpec;
    }


    @Override
    public void setSelection(int position) {
        // Every call to setSelection fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported");
    }
}

/*
 * A vertical wheel picker that adds nothing to WheelView. Its three constructors only pass their
 * arguments through, so it can be created from code or inflated from XML with or without a default
 * style attribute.
 */
package com.obdatix.common.component.wheel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obdatix.common.view.wheel.WheelView;

/**
 * 竖直滚轮，用在底部选择弹窗里
 */
public class WheelVerticalView extends WheelView {

    public WheelVerticalView(Context context) {
        super(context);
    }

    public WheelVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

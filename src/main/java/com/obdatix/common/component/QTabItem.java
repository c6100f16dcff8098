/*
 * A FrameLayout with only the constructor used for inflation with attributes.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 标签栏中的一项
 */
public class QTabItem extends FrameLayout {

    public QTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

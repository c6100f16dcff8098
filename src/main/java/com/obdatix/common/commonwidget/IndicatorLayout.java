/*
 * Draws a row of equal-width bars, one per step, coloring every bar up to and including the
 * selected index with the first color and the rest with the second; only the selected bar is
 * marked selected. setIndicatorSize rebuilds the bars and reapplies the stored index.
 */
package com.obdatix.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdatix.common.R;

/**
 * 步骤指示条：每步一段，当前步高亮
 */
public class IndicatorLayout extends LinearLayout {

    public int selectIndex;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorSize(int size) {
        removeAllViews();
        // 4 dp in px serves as both bar height and side margin; at density 2 that is 8 px.
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            View item = new View(getContext());
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(height, 0, height, 0);
            addView(item, params);
        }
        setSelectIndex(selectIndex);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), i <= index ? R.color.c_00e699 : R.color.C_DADEE6));
        }
    }
}

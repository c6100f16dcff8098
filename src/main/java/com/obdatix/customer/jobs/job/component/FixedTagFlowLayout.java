package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Tag flow layout whose margin around tags without layout params can be set.
 */
public class FixedTagFlowLayout extends TagFlowLayout {

    public FixedTagFlowLayout(Context context) {
        super(context);
    }

    public FixedTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Margin in dp; takes effect from the next setAdapter.
     */
    public void setMarginParam(int margin) {
        mTagMargin = margin;
    }
}

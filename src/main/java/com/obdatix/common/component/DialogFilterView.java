/*
 * A FilterView with its own layout resource and a method that shows the category panel, optionally
 * setting jobType first.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.obdatix.common.R;

public class DialogFilterView extends FilterView {

    public DialogFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DialogFilterView(Context context) {
        super(context, null);
    }

    public DialogFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.view_dialog_filter_layout;
    }

    public void showCategroyView(int type) {
        // Only positive values replace jobType; 0 or a negative value keeps the current one. The
        // panel is shown only when both inherited views are present.
        if (type > 0) {
            this.jobType = type;
        }
        if (llContentView != null && viewMaskBg != null) {
            llContentView.setVisibility(VISIBLE);
            showCategoryPanel();
        }
    }
}

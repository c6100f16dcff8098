package com.obdatix.common.commonwidget.filter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter bar of the job lists with its callback under the older name.
 */
public class FilterLayout extends FilterLayoutNew {

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface FilterCallback extends FilterLayoutNew.Callback {
    }
}

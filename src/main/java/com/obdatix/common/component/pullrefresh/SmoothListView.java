package com.obdatix.common.component.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with switches for its own pull-to-refresh and load-more. The lists that use it turn
 * both off and leave them to the swipe layout around it, so the switches only record the choice.
 */
public class SmoothListView extends ListView {

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }
}

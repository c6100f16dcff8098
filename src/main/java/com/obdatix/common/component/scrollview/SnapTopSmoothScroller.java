/*
 * A RecyclerView smooth scroller that ends each smooth scroll with the target item lined up at the
 * list's top edge.
 */
package com.obdatix.common.component.scrollview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标位置，并让目标项停在列表顶部
 */
public class SnapTopSmoothScroller extends LinearSmoothScroller {

    public SnapTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}

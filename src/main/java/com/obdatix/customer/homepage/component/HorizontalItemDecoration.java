/*
 * Sets horizontal gaps between RecyclerView items: items before the last span index get spacing on
 * the right, the item at index spanCount - 1 gets GlobalConfig.pageSize on the right, and item 0
 * also gets that size on its left.
 */
package com.obdatix.customer.homepage.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.constants.GlobalConfig;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;

    public int spacing;

    public HorizontalItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 4, positions 0 to 2 get spacing on the right, position 3 gets the page
        // margin, and positions 4 and beyond get no offset.
        if (position < spanCount - 1) {
            outRect.right = spacing;
        } else if (position == spanCount - 1) {
            // 最后一个
            outRect.right = GlobalConfig.pageSize;
        }
        // Position 0 can take both offsets; with spanCount 1 it gets the page margin on both
        // sides.
        if (position == 0) {
            // 第一个
            outRect.left = GlobalConfig.pageSize;
        }
    }
}

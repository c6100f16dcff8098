/*
 * Sets horizontal gaps around RecyclerView items by adapter position. With spanCount 3, item 0
 * gets pageSize on its left and spacing on its right. Item 1 gets spacing on its right, and item 2
 * gets pageSize on its right. Items from position 3 on get no extra offset.
 */
package com.obdatix.common.decoration;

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
        int index = parent.getChildAdapterPosition(view);
        // Only the item at position spanCount-1 gets the page margin instead of spacing.
        if (index < spanCount - 1) { //最后一列不用设置间距
            outRect.right = spacing;
        }else if(index == spanCount-1){
            outRect.right = GlobalConfig.pageSize;
        }

        if(index == 0){
            outRect.left = GlobalConfig.pageSize;
        }

    }
}

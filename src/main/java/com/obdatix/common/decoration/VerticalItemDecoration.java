/*
 * Adds spacing below RecyclerView items whose adapter position is below spanCount-1 and no bottom
 * gap below all later items.
 */
package com.obdatix.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    public VerticalItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        // With spanCount 4, positions 0 to 2 get spacing and positions 3 onward get 0.
        if (index < spanCount - 1) { //最后一列不用设置间距
            outRect.bottom = spacing;
        }else {
            outRect.bottom = 0;
        }

    }
}

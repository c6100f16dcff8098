/*
 * Item decoration that splits the list after one adapter position. getItemOffsets reserves a 40dp
 * gap under the item at lastIndex. onDraw writes the recommend title into that gap, measured from
 * the same child, so both must use the same titleHeight.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;

/**
 * Parts the search results from the recommended jobs that follow them: below the item at
 * lastIndex it leaves a gap and writes the recommend title in it.
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Adapter position of the last search result; no other item gets a gap.
     */
    public int lastIndex;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SearchItemDecoration(int lastIndex) {
        this.lastIndex = lastIndex;
        paint.setColor(Color.parseColor("#999999"));
    }

    private int titleHeight(RecyclerView parent) {
        // 40dp converted to pixels; at density 3 this is 120px.
        return (int) (40 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Matched by adapter position, so the gap follows the item when the list scrolls.
        if (parent.getChildAdapterPosition(view) == lastIndex) {
            outRect.bottom = titleHeight(parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        float density = parent.getResources().getDisplayMetrics().density;
        // Text size is 14dp in pixels, set on each draw so it follows the current density.
        paint.setTextSize(14 * density);
        // Only attached children are checked, so the title is drawn only while that item is on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == lastIndex) {
                // The text starts 16dp from the child's left edge, with its baseline 65% down the
                // gap: at density 2, the gap is 80px and the baseline sits 52px below the child.
                c.drawText(parent.getContext().getString(R.string.job_search_recommend), child.getLeft() + 16 * density,
                        child.getBottom() + titleHeight(parent) * 0.65f, paint);
            }
        }
    }
}

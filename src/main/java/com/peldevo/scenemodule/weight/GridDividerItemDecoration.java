/*
 * Adds spacing around RecyclerView items according to a numeric type chosen at construction, using
 * each item's adapter position to decide which edges get the space. Checks on position modulo 2, 3
 * or 5 pick the column edges, types 2 and 3 give the first and last items no offset, and any type
 * other than 1 to 8 adds no offset.
 */
package com.peldevo.scenemodule.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset size in pixels, applied to whichever edges the chosen type selects.
     */
    public int space;
    public int type;

    public GridDividerItemDecoration(int type, int space) {
        this.space = space;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 1) {
            outRect.left = space;
            outRect.bottom = space;
            // Type 1: every item gets left and bottom space, but even positions lose the left, so
            // position 0 has only bottom space and position 1 has both.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        } else if (type == 2) {
            // Types 2 and 3 leave position 0 and the last item with no offset. In between, type 2
            // gives right and bottom space and even positions lose the right, so position 2 gets
            // only bottom space.
            if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = space;
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = 0;
                }
            }
        } else if (type == 3) {
            if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = space;
                outRect.left = space;
                outRect.bottom = space;

                // Type 3 sets left, right and bottom, and even positions lose the left.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0;
                }
            }
        } else if (type == 4) {
            outRect.right = space;
            outRect.left = space;
            outRect.bottom = space;
            // Type 4 sets left, right and bottom on every item, and odd positions lose the left.
            if (parent.getChildAdapterPosition(view) % 2 != 0) {
                outRect.left = 0;
            }
        } else if (type == 5) {  //3列
            outRect.right = space;
            outRect.bottom = space;
            // Type 5 gives every item right and bottom space, and positions 0, 3, 6 and so on also
            // get left space, so the first of each three has space on both sides.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
              outRect.left = space;
            }
        }else if (type == 6) {  //5列
            outRect.right = space;
            outRect.bottom = space;
            // Same as type 5 for five per row: positions 0, 5, 10 and so on also get left space.
            if ((parent.getChildAdapterPosition(view) % 5 == 0)) {
                outRect.left = space;
            }
        }else if (type == 7) {
            // Type 7 only adds top space, and only to positions 0 through 4.
            if (parent.getChildAdapterPosition(view) < 5)
                outRect.top = space;
        } else if (type == 8) {
            if (parent.getChildAdapterPosition(view) < 2) {  //首行上间距
                outRect.top = space;
            }
            // Type 8: every item gets left, right and bottom space, odd positions lose the left,
            // and positions 0 and 1 also keep the top set above.
            outRect.right = outRect.left = outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) % 2 != 0) {
                outRect.left = 0;
            }
        }
    }
}

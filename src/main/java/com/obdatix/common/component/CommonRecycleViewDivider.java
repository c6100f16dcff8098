/*
 * Reserves dividerSize pixels below each RecyclerView item, and above the first item under a
 * LinearLayoutManager, and paints a bar across the list's padded width in that space. The bar
 * comes from a drawable, from a colour Paint, or from both, depending on the constructor. The
 * orientation only picks which drawing routine runs.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.R;

public class CommonRecycleViewDivider extends RecyclerView.ItemDecoration {

    public Drawable divider;
    /**
     * The default divider is the drawable resource at index 0 of this array.
     */
    public static final int[] ATTRS = new int[]{R.drawable.meldelio_divider_bg};
    /**
     * Only chooses between drawVertical and drawHorizontal; both draw horizontal bars under items.
     */
    public int orientation;
    /**
     * Bar height and reserved offset in pixels; 2 unless a constructor replaces it.
     */
    public int dividerSize = 2;
    public Paint paint;

    public CommonRecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, ATTRS[0]);
    }

    public CommonRecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the default drawable and takes its intrinsic height as the bar size.
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize = divider.getIntrinsicHeight();
    }

    public CommonRecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // The default drawable stays set here as well. Each bar is drawn with it first and then
        // filled with the paint colour.
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too. With
        // dividerSize 2, the first adapter item gets 2 above and 2 below, and every other item
        // gets 2 below.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, dividerSize, 0, dividerSize);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The constructor allows only VERTICAL or HORIZONTAL, so HORIZONTAL is the only other
        // value and goes to drawHorizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Here left and right hold the horizontal extent, and bottom and top the vertical one.
        // Each bar starts at the child's bottom edge and is dividerSize tall.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child whose bottom is at 300 with no margin gets a bar from 300 to 302 for
            // dividerSize 2, filling the space that getItemOffsets reserved.
            int bottom = child.getBottom() + params.bottomMargin;
            int top = bottom + dividerSize;
            if (divider != null) {
                divider.setBounds(left, bottom, right, top);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, bottom, right, top, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;

            if (parent.getChildAdapterPosition(child) == 0) {
                // Only the first item gets a bar above it, drawn inside its top offset. This is
                // done with the drawable only, not the paint.
                int firstTop = child.getTop() - params.topMargin - dividerSize;
                int first = firstTop + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, firstTop, right, first);
                    divider.draw(c);
                }
            }

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}

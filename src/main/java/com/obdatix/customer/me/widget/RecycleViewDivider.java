/*
 * Draws dividers between RecyclerView items and reserves the space they need. With VERTICAL
 * orientation each line runs across the padded width below an item; with HORIZONTAL it runs down
 * the padded height to the right of an item. The line is drawn with a drawable, a filled paint, or
 * both. getItemOffsets and onDraw must use the same rules so that each line lands in the gap that
 * was reserved for it. mShowFirstDivider and mShowLastDivider add or drop the lines before the
 * first item and after the last one.
 */
package com.obdatix.customer.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Line drawable: the theme's listDivider by default, or the resource passed to the drawable
     * constructor. It is null-checked when drawing.
     */
    public Drawable mDivider;

    public int mOrientation;
    /**
     * Line thickness in pixels. Depending on the constructor it comes from this default, the
     * drawable's intrinsic size, or the given size.
     */
    public int dividerSize = 2;
    /**
     * Only set by the color constructor. That constructor does not clear mDivider, so drawDivider
     * paints the theme drawable first and then fills the same rectangle with this color.
     */
    public Paint mPaint;
    public static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};
    public boolean mShowFirstDivider, mShowLastDivider;
    /**
     *默认分割线：高度为2px
     * @param context
     * @param orientation 列表方向
     * @param showFirstDivider 是否显示第一根分割线
     * @param showLastDivider 是否显示最后一根分割线
     */
    public RecycleViewDivider(Context context, int orientation, boolean showFirstDivider, boolean showLastDivider) {
        // Only LinearLayout.VERTICAL and HORIZONTAL are accepted. onDraw and getItemOffsets treat
        // any value other than VERTICAL as horizontal.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();

        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }
    /**
      * @param context
      * @param orientation 列表方向
      * @param drawableId 分割线图片
      * @param showFirstDivider 是否显示第一根分割线
      * @param showLastDivider 是否显示最后一根分割线
      */
    public RecycleViewDivider(Context context, int orientation, @DrawableRes int drawableId, boolean showFirstDivider, boolean showLastDivider) {
        this(context,orientation,showFirstDivider,showLastDivider);
        // Replaces the theme drawable loaded by the delegated constructor.
        mDivider = ContextCompat.getDrawable(context,drawableId);
        // Thickness follows the drawable's intrinsic height for VERTICAL and its intrinsic width
        // for HORIZONTAL. The default is kept when the drawable has no intrinsic size.
        int intrinsicSize = mOrientation == LinearLayout.HORIZONTAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        if (intrinsicSize >= 0) dividerSize = intrinsicSize;
    }
    /**
     * 自定义分割线
     * @param context
     * @param orientation 列表方向
     * @param dividerColor 分割线颜色
     * @param dividerSize 分割线高度
     * @param showFirstDivider 是否显示第一根分割线
     * @param showLastDivider 是否显示最后一根分割线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor, boolean showFirstDivider,boolean showLastDivider) {
        this(context,orientation,showFirstDivider,showLastDivider);
        this.dividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL lists get horizontal lines under each item; all other lists get vertical lines
        // to the right of each item.
        if (mOrientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 画横向分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        // Vertical lines spanning from top to bottom padding. Example: dividerSize 2, child right
        // 300, rightMargin 4 gives a line from x 304 to 306.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Reaching the adapter's last item while last lines are off stops the loop, so no
            // children after it get a line.
            if((params.getViewLayoutPosition() == parent.getAdapter().getItemCount()-1) && (!mShowLastDivider))return;
            if(params.getViewLayoutPosition() == 0 && mShowFirstDivider){
                // The first line sits just left of item 0, outside its left margin.
                final int firstLeft = child.getLeft() - params.leftMargin - dividerSize;
                final int firstRight = firstLeft + dividerSize;
                drawDivider(canvas,firstLeft,top,firstRight,bottom);
            }
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            drawDivider(canvas,left,top,right,bottom);
        }
    }

    /**
     * 画竖向分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Example: dividerSize 2, child bottom 100, bottomMargin 4 gives a line from y 104 to 106,
        // spanning left to right padding.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if((params.getViewLayoutPosition() == parent.getAdapter().getItemCount()-1) && (!mShowLastDivider))return;
            if(params.getViewLayoutPosition() == 0 && mShowFirstDivider){
                // The top line sits just above item 0, outside its top margin.
                final int firstTop = child.getTop() - params.topMargin - dividerSize;
                final int firstBottom = firstTop + dividerSize;
                drawDivider(canvas,left,firstTop,right,firstBottom);
            }
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            drawDivider(canvas, left, top, right, bottom);
        }
    }

    //绘制分割线
    private void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        // Both branches can run, and the paint rectangle is drawn over the drawable.
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position and adapter count decide which case applies. Each item normally reserves
        // dividerSize after itself.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();
        if (mOrientation == LinearLayout.VERTICAL) {
            int top = 0 , bottom = dividerSize;
            //第一根分割线：是否第一个itemView、是否显示第一根分割线
            if((itemPosition == 0 )&& mShowFirstDivider){
                top = dividerSize;
            }else if(itemPosition + 1 == itemCount && !mShowLastDivider){
                //最后一根分割线
                top = bottom = 0;
            }
            outRect.set(0,top,0,bottom);
        } else {
            int left = 0,right = dividerSize;
            //第一根分割线：是否第一个itemView、是否显示第一根分割线
            if((itemPosition == 0 )&& mShowFirstDivider){
                left = dividerSize;
            }else if(itemPosition + 1 == itemCount && !mShowLastDivider){
                //最后一根分割线
                left = right = 0;
            }
            outRect.set(left, 0,right,0);
        }
    }
}

/*
 * Measures tags in rows, wrapping a tag to a new row when it would exceed the width inside the
 * padding. On each measure it tells the listener whether the content reaches a third row. While
 * limitLines is set, measuring stops at that point, so the height covers only the first two rows.
 * Toggling the limit re-measures the layout.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.TagView;

public class FixedQtTagFlowLayout extends FixedTagFlowLayout {
    public static final int MAX_LOAD_MORE_ROWS = 2;
    public boolean limitLines = true;
    public OnLoadMoreListener loadMoreListener;

    public FixedQtTagFlowLayout(Context context) {
        super(context);
    }

    public FixedQtTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedQtTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass hides each TagView wrapper whose inner tag view is GONE, so the wrapper
        // takes no space below; it assumes every child is a TagView.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.getVisibility() != View.GONE) {
                if (tagView.getTagView().getVisibility() == View.GONE) {
                    tagView.setVisibility(View.GONE);
                }
            }
        }
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int lineNum = 0;


        // The listener is reset to false at the start of each measure and set to true only if a
        // third row is reached.
        if (loadMoreListener != null) {
            loadMoreListener.OnNeedLoadMore(false);
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // Rows are closed only at the last index, so a hidden last child must still add
                // the current row.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // The available width is the spec size minus the horizontal padding; with a size of
            // 300 and padding of 10 on each side it is 280, so a row at 200 plus a tag of 90
            // wraps.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
                lineNum++;
                // On the second wrap, report more content and stop measuring when lines are limited
                if (lineNum == MAX_LOAD_MORE_ROWS) {
                    if (loadMoreListener != null) {
                        loadMoreListener.OnNeedLoadMore(true);
                    }
                    if (limitLines) {
                        // At this point height already includes the first two rows, and skipping
                        // the last-index step leaves the third row out.
                        break;
                    }
                }
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // An EXACTLY spec keeps its size; any other mode uses the measured content plus padding.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom()
        );
    }

    public boolean isLimit() {
        return limitLines;
    }

    public OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * requestLayout runs only when the value changes, and it re-measures with the new limit.
     */
    public void setLimitLines(boolean limitLines) {
        if (this.limitLines != limitLines) {
            this.limitLines = limitLines;
            requestLayout();
        }
    }

    public interface OnLoadMoreListener {
        void OnNeedLoadMore(boolean needLoadMore);
    }

}

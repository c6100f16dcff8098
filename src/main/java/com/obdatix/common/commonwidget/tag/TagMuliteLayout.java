/*
 * Wraps tags into lines. onMeasure and onLayout walk the children with the same fitting rule,
 * starting a new line when the next tag plus tagSpacing would pass the width that availableWidth
 * returns, and they also space lines apart by tagSpacing. The measured width is the widest line
 * and the height is the sum of the line heights plus the gaps.
 */
package com.obdatix.common.commonwidget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 多行的标签：一行放不下时换行，全部标签都显示
 */
public class TagMuliteLayout extends TagSingleLayout {

    public TagMuliteLayout(Context context) {
        super(context);
    }

    public TagMuliteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagMuliteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = availableWidth(widthMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may take at most the available width and keeps its natural height.
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The first tag on a line never breaks, so each line holds at least one tag.
            if (lineWidth > 0 && lineWidth + tagSpacing + child.getMeasuredWidth() > available) {
                height += lineHeight + tagSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Example: available 300, spacing 10, tags 120, 120 and 100: the line reaches 250, the
            // third tag would need 360, so it starts a second line.
            lineWidth += (lineWidth == 0 ? 0 : tagSpacing) + child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last line, which no break has counted; with no children the height stays 0.
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Builds an exact spec from the final width so availableWidth works from the width
        // actually laid out.
        int available = availableWidth(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY));
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (left > getPaddingLeft() && left - getPaddingLeft() + child.getMeasuredWidth() > available) {
                left = getPaddingLeft();
                top += lineHeight + tagSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + tagSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

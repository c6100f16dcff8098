/*
 * Shows LabelStyle tags on a single line, each as a StyleTextView filled and outlined with that
 * tag's colors, and hides the tags that do not fit. setTagDatas rebuilds the child views and
 * requests a new layout. onMeasure measures every child at its natural size and stores in
 * shownCount how many fit, counting from the first. onLayout then places those children left to
 * right with tagSpacing between them and gives the rest a zero-sized box. onLayout depends on
 * shownCount having been set by the preceding onMeasure.
 */
package com.obdatix.common.commonwidget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.LabelStyle;
import com.obdatix.common.view.StyleTextView;

import java.util.List;

/**
 * 单行的标签：按LabelStyle的颜色画标签，放不下的标签不显示
 */
public class TagSingleLayout extends ViewGroup {

    /**
     * Gap in px between neighbouring tags, set to 4dp in the constructor and added only between
     * tags, never before the first one.
     */
    public final int tagSpacing;
    /**
     * The widest the row may be, in px; 0 means the layout's own width.
     */
    private int maxWidth;
    /**
     * How many tags, from the first, fit in the row at the last measure.
     */
    private int shownCount;

    public TagSingleLayout(Context context) {
        this(context, null);
    }

    public TagSingleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagSingleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagSpacing = dp(4);
    }

    public int dp(float value) {
        // applyDimension returns a float and the cast truncates it. At density 1.5, dp(0.5f) is
        // (int) 0.75, which is 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTagDatas(@Nullable List<LabelStyle> tags) {
        setTagDatas(tags, 0);
    }

    /**
     * 设置标签，maxWidth限制这一行的最大宽度（px），0表示不限制
     */
    public void setTagDatas(@Nullable List<LabelStyle> tags, int maxWidth) {
        // Stored before requestLayout so that the next measure pass uses the new cap.
        this.maxWidth = maxWidth;
        removeAllViews();
        if (tags != null) {
            for (LabelStyle tag : tags) {
                // Null entries are skipped, so child index i may not match index i in the list.
                if (tag != null) {
                    addView(createTagView(tag));
                }
            }
        }
        requestLayout();
    }

    private View createTagView(LabelStyle tag) {
        StyleTextView tagView = new StyleTextView(getContext());
        tagView.setText(tag.labelName);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(dp(4), dp(1), dp(4), dp(1));
        // Math.max keeps the stroke at least 1px wide where dp(0.5f) truncates to 0.
        tagView.setStrokeAndSolid(Math.max(1, dp(0.5f)), tag.getSolidColor(), tag.getStrokeColor(), tag.getTagColor());
        return tagView;
    }

    public int availableWidth(int widthMeasureSpec) {
        // An UNSPECIFIED parent sets no limit, so only maxWidth can cap the row. Example: EXACTLY
        // 300, maxWidth 200 and padding of 10 on each side give 200 - 20 = 180.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        return width - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Tags are placed left to right; the first one that does not fit and all after it are left out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = availableWidth(widthMeasureSpec);
        int used = 0;
        int height = 0;
        shownCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: with 100 px available and tags 40, 30 and 40 wide, the needs are 40 (used
            // 40), then 4 + 30 (used 74), then 4 + 40 = 44, which gives 118 > 100, so the third
            // tag is dropped and shownCount is 2.
            int needed = (used == 0 ? 0 : tagSpacing) + child.getMeasuredWidth();
            // After one tag has been skipped, shownCount stays below i, so every later tag is also
            // skipped, even one narrow enough to fit.
            if (shownCount < i || used + needed > available) {
                continue;
            }
            shownCount++;
            used += needed;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The requested width is only the width of the shown tags plus padding, resolved against
        // the parent's spec.
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= shownCount) {
                // Tags past shownCount stay attached but get an empty box, so they are not drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Uses the same spacing that onMeasure counted, so the shown tags end exactly where
            // the measured width ends.
            left += child.getMeasuredWidth() + tagSpacing;
        }
    }
}

// Stand-in for vlayout's MarginLayoutHelper (Alibaba vlayout is built on the support RecyclerView): a section with outer margins.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Holds only the four margins, which the manager applies as item offsets; vlayout's
 * MarginLayoutHelper also keeps paddings.
 */
public abstract class MarginLayoutHelper extends LayoutHelper {

    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    @Override
    protected int marginLeft() {
        return mMarginLeft;
    }

    @Override
    protected int marginTop() {
        return mMarginTop;
    }

    @Override
    protected int marginRight() {
        return mMarginRight;
    }

    @Override
    protected int marginBottom() {
        return mMarginBottom;
    }
}

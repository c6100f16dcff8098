// Stand-in for vlayout's GridLayoutHelper (Alibaba vlayout is built on the support RecyclerView): items in rows of spanCount equal columns.
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends MarginLayoutHelper {

    private final int mSpanCount;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    protected int getSpanCount() {
        return mSpanCount;
    }
}

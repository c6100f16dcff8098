// Stand-in for vlayout's StickyLayoutHelper (Alibaba vlayout is built on the support RecyclerView): one item that stays at the top edge once the list scrolls past it.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StickyLayoutHelper extends LayoutHelper {

    private final boolean mStickyStart;

    public StickyLayoutHelper(boolean stickyStart) {
        mStickyStart = stickyStart;
    }

    @Override
    protected boolean isSticky() {
        return mStickyStart;
    }
}

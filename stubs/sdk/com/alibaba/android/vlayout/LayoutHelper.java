// Stand-in for vlayout's LayoutHelper (Alibaba vlayout is built on the support RecyclerView): describes how one section of a VirtualLayoutManager is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    int start;
    int end;

    /** Columns this section lays its items out in. */
    protected int getSpanCount() {
        return 1;
    }

    /** Whether the section's first item stays pinned to the top while the list scrolls past it. */
    protected boolean isSticky() {
        return false;
    }

    protected int marginLeft() {
        return 0;
    }

    protected int marginTop() {
        return 0;
    }

    protected int marginRight() {
        return 0;
    }

    protected int marginBottom() {
        return 0;
    }
}

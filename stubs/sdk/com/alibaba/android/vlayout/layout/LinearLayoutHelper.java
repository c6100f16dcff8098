// Stand-in for vlayout's LinearLayoutHelper (Alibaba vlayout is built on the support RecyclerView): items one under another, full width.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends MarginLayoutHelper {
}

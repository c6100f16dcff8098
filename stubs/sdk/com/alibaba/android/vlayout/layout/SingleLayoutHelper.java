// Stand-in for vlayout's SingleLayoutHelper (Alibaba vlayout is built on the support RecyclerView): a section of one full-width item.
package com.alibaba.android.vlayout.layout;

public class SingleLayoutHelper extends MarginLayoutHelper {
}

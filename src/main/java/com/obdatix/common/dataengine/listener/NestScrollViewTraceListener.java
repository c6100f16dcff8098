/*
 * Passes each NestedScrollView scroll change to the onScroll hook, then runs an exposure check on
 * the inherited trace holder. onScrollChange is final, so subclasses cannot skip the check.
 */
package com.obdatix.common.dataengine.listener;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView滚动时检查登记的view的曝光，并把滚动回调出去
 */
public class NestScrollViewTraceListener extends ScrollTracelistener implements NestedScrollView.OnScrollChangeListener {

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
        getTraceHolder().onScrollChanged();
    }

    public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}

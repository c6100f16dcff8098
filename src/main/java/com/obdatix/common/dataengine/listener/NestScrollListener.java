/*
 * A plain callback carrying a NestedScrollView's new and previous scroll positions.
 */
package com.obdatix.common.dataengine.listener;

/**
 * NestedScrollView的滚动回调
 */
public interface NestScrollListener {
    void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

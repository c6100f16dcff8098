package com.obdatix.app.widget.scroll;

/**
 * 滚动位置变化的回调
 */
public interface ScrollChangeListener {
    /**
     * @param scrollY 当前竖直滚动距离（px）
     */
    void onScroll(int scrollY);
}

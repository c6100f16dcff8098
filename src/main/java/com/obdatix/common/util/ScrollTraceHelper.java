/*
 * Reports an exposure event through TraceDataUtil the first time each registered view becomes
 * visible, and again after it has left view and come back. Views sit in one of two maps keyed by
 * their trace data: pendingViews holds those not yet reported, exposedViews those already
 * reported. Scroll and app bar listeners, the lifecycle callbacks and addWithExposure drive the
 * checks. Each view is tagged with its position string, so an entry whose view has since been
 * rebound to another position is dropped instead of reported.
 */
package com.obdatix.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * describe：滚动时对View做曝光
 */
public class ScrollTraceHelper implements LifecycleObserver {
    /**
     * Tag key under which add stores the position string; the checks compare it with the key's
     * position to detect a view that now shows other data.
     */
    public final static int positionTagKey = -782815195;

    public Map<HashTraceData, View> pendingViews = new HashMap<>();
    public Map<HashTraceData, View> exposedViews = new HashMap<>();
    public Rect visibleRect = new Rect();//控件可见部分Rect
    /**
     * Shared by both listeners, so scroll and app bar offset events together trigger at most one
     * check per 50 ms.
     */
    public long lastExposureTime;

    /**
     * Re-adding data that was already exposed moves it back to pending, so it is reported again
     * once visible; a second view for equal data replaces the first.
     */
    public void add(View view, HashTraceData hashTraceData) {
        if (view == null || hashTraceData == null)
            return;

        view.setTag(positionTagKey, hashTraceData.getPositionStr());
        pendingViews.put(hashTraceData, view);
        exposedViews.remove(hashTraceData);//在已经曝光过的删除已经滚动过的
    }

    public void addWithExposure(View view, HashTraceData hashTraceData) {
        add(view, hashTraceData);
        exposeVisibleItems();
    }

    public void attachToScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Events within 50 ms of the last check are skipped; the time is taken after the
                // check has run.
                if ((System.currentTimeMillis() - lastExposureTime) > 50) {
                    exposure();
                    lastExposureTime = System.currentTimeMillis();
                }
            }
        });
    }

    public void attachToAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if ((System.currentTimeMillis() - lastExposureTime) > 50) {
                    exposure();
                    lastExposureTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 曝光可见的View
     */
    private void exposeVisibleItems() {
        Iterator<Map.Entry<HashTraceData, View>> exposingIterator = pendingViews.entrySet().iterator();
        while (exposingIterator.hasNext()) {
            Map.Entry<HashTraceData, View> exposingItemEntry = exposingIterator.next();
            visibleRect.setEmpty();
            View exposingItemView = exposingItemEntry.getValue();

            if (exposingItemView != null) {
                if (!exposingItemEntry.getKey().getPositionStr().equals(exposingItemView.getTag(positionTagKey))) {
                    //判断是否是同一个位置，不是的话，该Key已经不再滚动中，删除这个view
                    exposingIterator.remove();
                } else {
                    //判断该view是否可见
                    if (exposingItemView.isAttachedToWindow() && exposingItemView.getLocalVisibleRect(visibleRect) && exposingItemView.isShown()) {
                        // Reported only when attached, partly inside its own visible bounds and
                        // shown with all ancestors; otherwise it stays pending for the next check.
                        TraceDataUtil.instance.traceExposureEvent(exposingItemEntry.getKey());
                        // Removing through the iterator keeps the walk over the map valid without
                        // a ConcurrentModificationException.
                        exposingIterator.remove();
                        exposedViews.put(exposingItemEntry.getKey(), exposingItemView);
                    }
                }
            }
        }
    }

    /**
     * 检查已曝光的view，不可见的移回待曝光，再曝光可见的view
     */
    public void exposure() {
        Iterator<Map.Entry<HashTraceData, View>> exposedViewIterator = exposedViews.entrySet().iterator();
        while (exposedViewIterator.hasNext()) {
            Map.Entry<HashTraceData, View> exposedViewEntry = exposedViewIterator.next();
            visibleRect.setEmpty();
            if (exposedViewEntry.getValue() != null) {
                // 判断是否是同一个位置,这个 View 缓存已经滚动，已经不是原来的那个位置了
                if (!exposedViewEntry.getKey().getPositionStr().equals(exposedViewEntry.getValue().getTag(positionTagKey))) {
                    //删除这个View的缓存
                    exposedViewIterator.remove();
                } else {
                    // An exposed view scrolled fully out of sight goes back to pending, so it is
                    // reported again when it returns.
                    if (!exposedViewEntry.getValue().getLocalVisibleRect(visibleRect)) {
                        //可见度为0将它移到待展示的View节点中
                        exposedViewIterator.remove();
                        pendingViews.put(exposedViewEntry.getKey(), exposedViewEntry.getValue());
                    }
                }
            }
        }

        // Then reports pending views that are now visible, including ones added since the last
        // check.
        exposeVisibleItems();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Drops all view references so the maps hold no views past the lifecycle owner's end.
        pendingViews.clear();
        exposedViews.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // A last check at stop reports any pending view that became visible after the last
        // throttled scroll event.
        exposeVisibleItems();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onRestart() {
        // On resume every exposed view still attached and visible is reported again, without
        // moving entries between maps; isShown is not checked here.
        for (Map.Entry<HashTraceData, View> exposedViewEntry : exposedViews.entrySet()) {
            visibleRect.setEmpty();
            View exposingItemView = exposedViewEntry.getValue();
            if (exposingItemView != null
                    && exposingItemView.isAttachedToWindow()
                    && exposingItemView.getLocalVisibleRect(visibleRect)) {
                TraceDataUtil.instance.traceExposureEvent(exposedViewEntry.getKey());
            }
        }
    }
}

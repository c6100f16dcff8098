/*
 * Reports exposure events for views shown inside an AppBarLayout or a NestedScrollView. A setter
 * attaches a scroll listener to the container and stores it. registerView hands each view to the
 * listeners already stored and keeps its TraceData under the view id. When a listener reports
 * visible ids, viewsShow looks up each id's data and sends it through TraceDataUtil. Attach
 * containers before registering views, since registration only reaches listeners that already
 * exist.
 */
package com.obdatix.common.dataengine.dev;

import android.util.SparseArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.dataengine.listener.AppBarTraceListener;
import com.obdatix.common.dataengine.listener.NestScrollListener;
import com.obdatix.common.dataengine.listener.NestScrollViewTraceListener;
import com.obdatix.common.dataengine.listener.ScrollTracelistener;

import java.util.Iterator;
import java.util.List;

/**
 * appbar和nestscroll上自己自动计算上报和手动上报
 * 1.注册需要埋点的view
 * 2.滑动时自动进行计算一些列需要上报的view
 */
public final class TraceScrollHelper {
    /**
     * Null until setAppBarLayout or setAppbarAndAdapter runs, and replaced by each later call.
     */
    public AppBarTraceListener appBarTraceListener;
    /**
     * Null until a setNestScrollView overload runs, so views registered earlier are not tracked on
     * scroll.
     */
    public NestScrollViewTraceListener nestScrollViewTraceListener;
    /**
     * Keyed by view id; filled even when no listener is attached, so lookups in viewsShow still
     * succeed once one is.
     */
    public final SparseArray<TraceData> traceDatas = new SparseArray();

    public TraceScrollHelper() {
    }

    /**
     * Passes the page-resume signal on to each attached listener and skips any that are null.
     */
    public final void onPageResume() {
        ScrollTracelistener sl = this.appBarTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.onPageResume();
            }
        }

        sl = this.nestScrollViewTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.onPageResume();
            }
        }

    }

    /**
     * Uses the view's own id, so the id check in the three-argument overload always passes.
     */
    public final void registerView(View view, TraceData data) {
        this.registerView(view.getId(), view, data);
    }

    /**
     * Clears the listeners' registrations and all stored data, so later visibility reports send no
     * events.
     */
    public final void removeAllRegisterView() {
        ScrollTracelistener sl = this.appBarTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.removeAllRegisterView();
            }
        }

        sl = this.nestScrollViewTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.removeAllRegisterView();
            }
        }

        this.traceDatas.clear();
    }

    /**
     * Removing an id that was never registered leaves the SparseArray unchanged.
     */
    public final void removeRegisterView(int viewId) {
        ScrollTracelistener sl = this.appBarTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.removeRegisterView(viewId);
            }
        }

        sl = this.nestScrollViewTraceListener;
        if (sl != null) {
            if (sl != null) {
                sl.removeRegisterView(viewId);
            }
        }

        this.traceDatas.remove(viewId);
    }

    public final void setAppBarLayout(AppBarLayout appbarLayout) {
        // This listener only forwards visible ids and adds no scroll hook.
        appbarLayout.addOnOffsetChangedListener(this.appBarTraceListener = new AppBarTraceListener() {
            public void onViewShow(List<Integer> viewIds) {
                TraceScrollHelper.this.viewsShow(viewIds);
            }
        });
    }

    public final void setAppbarAndAdapter(AppBarLayout appbarLayout, final DataEngineAdapter<Object> adapter) {
        // Like setAppBarLayout, but also passes onScrollToTraces to the adapter.
        appbarLayout.addOnOffsetChangedListener(this.appBarTraceListener = new AppBarTraceListener() {
            public void onScrollToTraces() {
                adapter.onAppbarScrollHolder();
            }

            public void onViewShow(List<Integer> viewIds) {
                TraceScrollHelper.this.viewsShow(viewIds);
            }
        });
    }

    public final void setNestScrollView(NestedScrollView nestScrollView) {
        nestScrollView.setOnScrollChangeListener(this.nestScrollViewTraceListener = new NestScrollViewTraceListener() {
            public void onViewShow(List<Integer> viewIds) {
                TraceScrollHelper.this.viewsShow(viewIds);
            }
        });
    }

    /**
     * nestScrollListener may be null; scroll offsets are then not passed on, but exposure tracking
     * still works.
     */
    public final void setNestScrollView(NestedScrollView nestScrollView, final NestScrollListener nestScrollListener) {
        nestScrollView.setOnScrollChangeListener(this.nestScrollViewTraceListener = new NestScrollViewTraceListener() {
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                NestScrollListener listener = nestScrollListener;
                if (listener != null) {
                    listener.onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
                }

            }

            public void onViewShow(List<Integer> viewIds) {
                TraceScrollHelper.this.viewsShow(viewIds);
            }
        });
    }

    public final void registerView(int viewId, View view, TraceData data) {
        // The registration is dropped when the ids differ, e.g. viewId 5 with a view whose id is
        // 7. This keeps map keys equal to the ids that listeners report.
        if (viewId != view.getId()) {
        } else {
            ScrollTracelistener sl = this.appBarTraceListener;
            if (sl != null) {
                if (sl != null) {
                    sl.registerView(viewId, view);
                }
            }

            sl = this.nestScrollViewTraceListener;
            if (sl != null) {
                if (sl != null) {
                    sl.registerView(viewId, view);
                }
            }

            // A second registration with the same id replaces the earlier data.
            this.traceDatas.put(viewId, data);
        }
    }

    /**
     * Ids with no stored data are skipped. An id listed twice in one report sends two events.
     */
    private final void viewsShow(List<Integer> viewIds) {
        Iterator<Integer> iterator = viewIds.iterator();

        while(iterator.hasNext()) {
            int id = iterator.next().intValue();
            TraceData data = this.traceDatas.get(id);
            if (data != null) {
                TraceDataUtil.INSTANCE.traceExposureEvent(data);
            }
        }

    }
}

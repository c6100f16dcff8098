/*
 * Lays out every adapter item once in an inner horizontal LinearLayout inside a horizontal scroll
 * view, giving each view a freshly generated id. Items with trace data are registered with
 * ExposureTracker under that id, and its callback turns visible ids back into trace data for
 * exposure events. Exposure checks run on attach, on every scroll and on onParentShow, each
 * skipped when no item has trace data. A click on an item records the click, calls the adapter and
 * traces that item's data.
 */
package com.obdatix.common.commonwidget.scrollcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import e.g0.b.tracker.ExposureTracker;
import app.adapter.base.BaseDataAdapter;
import app.tracking.ClickTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A horizontally scrolling row that creates one view per adapter item, with no recycling, like
 * VerticalContainer. Both maps are keyed by the generated view id.
 */
public final class HorizontalContainer<T> extends HorizontalScrollView {
    @NotNull
    public final SparseArray<TraceData> traceDatas = new SparseArray<>();
    @NotNull
    public final SparseArray<View> itemViews = new SparseArray<>();
    public final LinearLayout itemLayout;
    public final ExposureTracker exposureHelper;
    @Nullable
    public BaseDataAdapter<T> adapter;

    public HorizontalContainer(@NotNull Context context) {
        this(context, null);
    }

    public HorizontalContainer(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemLayout);
        exposureHelper = new ExposureTracker(new ExposureTracker.ExposureCallback() {
            @Override
            public void showViews(@NotNull List<Integer> viewIds) {
                for (int id : viewIds) {
                    TraceData data = traceDatas.get(id);
                    if (data != null) {
                        TraceDataUtil.INSTANCE.traceExposureEvent(data);
                    }
                }
            }

            @Override
            public void onScrollToTrace() {
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (traceDatas.size() == 0) return;
        exposureHelper.tryToShowSignViews();
    }

    /**
     * Items scrolled into view report their exposure.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (traceDatas.size() == 0) return;
        exposureHelper.scroll();
    }

    public final void onParentShow() {
        if (traceDatas.size() == 0) return;
        exposureHelper.tryToShowSignViews();
    }

    @Nullable
    public final BaseDataAdapter<T> getAdapter() {
        return adapter;
    }

    public final void setAdapter(@Nullable BaseDataAdapter<T> adapter) {
        // A null adapter leaves the current views and maps untouched.
        if (adapter == null) return;
        this.adapter = adapter;
        // Everything from the previous adapter is dropped before building, and the row scrolls
        // back to its start.
        itemLayout.removeAllViews();
        traceDatas.clear();
        itemViews.clear();
        exposureHelper.removeAllRegisterView();
        scrollTo(0, 0);
        // last is getCount() - 1, so a count of 0 adds nothing; items are read from getDatas() by
        // the same index, so that list must hold at least getCount() entries.
        for (int i = 0, last = adapter.getCount() - 1; i <= last; ++i) {
            final View view = adapter.getView(i, adapter.getDatas().get(i));
            final int position = i;
            // Generated ids do not clash with layout resource ids, so they can key both maps.
            view.setId(View.generateViewId());
            itemViews.put(view.getId(), view);
            TraceData traceData = adapter.getTraceData(i, adapter.getDatas().get(i));
            // Only items with trace data are watched for exposure; the rest still get a click
            // listener.
            if (traceData != null) {
                traceDatas.put(view.getId(), traceData);
                exposureHelper.registerView(view.getId(), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View it) {
                    ClickTracker.onClick(it);
                    // position is captured per item and getDatas() is read at click time, so the
                    // data passed is whatever the list holds at that index then.
                    adapter.onItemClick(position, adapter.getDatas().get(position));
                    // Looked up by the clicked view's id, so only items that had trace data have
                    // their click traced.
                    TraceData data = traceDatas.get(it.getId());
                    if (data != null) {
                        TraceDataUtil.INSTANCE.traceClickEvent(data);
                    }
                }
            });
            LinearLayout.LayoutParams params = adapter.getParams();
            // When the adapter gives params, the same object is used for every item.
            if (params != null) {
                itemLayout.addView(view, params);
            } else {
                itemLayout.addView(view);
            }
        }
    }

    /**
     * The item view at an adapter position, or null outside the items.
     */
    @Nullable
    public final View getViewByIndex(int index) {
        // The child index equals the adapter position because each item adds exactly one child in
        // order; getChildAt gives null outside that range.
        return itemLayout.getChildAt(index);
    }

    /**
     * Scrolls the row so that the item at the position starts at its left edge.
     */
    public final void scrollToPostion(int position) {
        View view = getViewByIndex(position);
        if (view != null) {
            smoothScrollTo(view.getLeft(), 0);
        }
    }
}

/*
 * A vertical LinearLayout that builds every item view from an adapter at once and reports exposure
 * and click events for items that carry TraceData. setAdapter rebuilds the children and keys both
 * SparseArrays by freshly generated view ids. The ExposureTracker reads the same TraceData map
 * through ContainerExposureCallback. It is asked to check the views on attach, on onParentShow and
 * on onParentScroll, but only when at least one item is tracked.
 */
package com.obdatix.common.commonwidget.scrollcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import e.g0.b.tracker.ExposureTracker;
import app.adapter.base.BaseDataAdapter;
import app.tracking.ClickTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VerticalContainer<T> extends LinearLayout {
    /**
     * Holds TraceData by item view id. Only items whose adapter returned TraceData get an entry,
     * so an empty map means nothing is tracked.
     */
    @NotNull
    public final SparseArray<TraceData> traceDatas = new SparseArray<>();
    /**
     * Holds every item view by its generated id, including views that have no TraceData.
     */
    @NotNull
    public final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Every constructor creates this with a callback that reads traceDatas back from this
     * container.
     */
    public final ExposureTracker exposureHelper;

    public VerticalContainer(@NotNull Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        exposureHelper = new ExposureTracker(new ContainerExposureCallback(this));
    }

    public VerticalContainer(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        exposureHelper = new ExposureTracker(new ContainerExposureCallback(this));
    }

    public VerticalContainer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        exposureHelper = new ExposureTracker(new ContainerExposureCallback(this));
    }

    @NotNull
    public final SparseArray<TraceData> getTraceDatas() {
        return traceDatas;
    }

    @NotNull
    public final SparseArray<View> getItemViews() {
        return itemViews;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when no item has TraceData, so untracked content never calls the tracker.
        if (traceDatas.size() == 0 ) return;
        exposureHelper.tryToShowSignViews();
    }

    /**
     * The scrolling parent should call this so the tracker can check again which registered views
     * are visible.
     */
    public final void onParentScroll() {
        if (traceDatas.size() == 0 ) return;
        exposureHelper.scroll();
    }

    public final void onParentShow() {
        if (traceDatas.size() == 0 ) return;
        exposureHelper.tryToShowSignViews();
    }

    /**
     * A null adapter is ignored and the current children stay in place.
     */
    public final void setAdapter(@Nullable BaseDataAdapter<T> adapter) {
        if (adapter == null) return;
        //clear views, get new items views
        removeAllViews();
        traceDatas.clear();
        itemViews.clear();
        // last is count minus one, so a count of 0 gives an empty loop and leaves the container
        // with no children.
        for (int i = 0, last = adapter.getCount() - 1; i <= last; ++i) {
            final View view = adapter.getView(i, adapter.getDatas().get(i));
            // Copied into a final local so that each listener captures its own item index.
            final int position = i;
            // Any id the adapter set is replaced; the generated id becomes the key in both maps.
            view.setId(View.generateViewId());
            // cache view
            itemViews.put(view.getId(), view);
            // tracker
            TraceData traceData = adapter.getTraceData(i, adapter.getDatas().get(i));
            if (traceData != null) {
                traceDatas.put(view.getId(), traceData);
                exposureHelper.registerView(view.getId(), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View it) {
                    ClickTracker.onClick(it);
                    //on item Click
                    adapter.onItemClick(position, adapter.getDatas().get(position));
                    // The map is read by the clicked view's id at click time; items without
                    // TraceData get only the adapter callback.
                    if (getTraceDatas().size() > 0) {
                        TraceData data = getTraceDatas().get(it.getId());
                        if (data != null) {
                            TraceDataUtil.INSTANCE.traceClickEvent(data);
                        }
                    }
                }
            });
            // add views
            this.addView(view, adapter.getParams());
        }
    }
}

// Stand-in for vlayout's VirtualLayoutManager (Alibaba vlayout is built on the support RecyclerView): a grid layout manager whose sections follow the DelegateAdapter's LayoutHelpers (columns, margins, sticky rows).
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Imitates vlayout on top of GridLayoutManager, unlike vlayout's own manager, which builds on a
 * LinearLayoutManager and lets each LayoutHelper place its own items. Here the span count is the
 * least common multiple of all helpers' column counts, and each item takes its share of it.
 * Section margins come from an item decoration, and only a vertical list pins a sticky row, by
 * shifting or re-adding that row after each layout and scroll.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    private List<LayoutHelper> mHelpers = Collections.emptyList();
    private RecyclerView mRecyclerView;
    /** The sticky row drawn at the top, either laid out again there or shifted up to it. */
    private View mStickyView;
    private boolean mStickyAdded;

    private final RecyclerView.ItemDecoration mMargins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LayoutHelper helper = findHelper(parent.getChildAdapterPosition(view));
            if (helper == null) {
                return;
            }
            int columns = helper.getSpanCount();
            int index = parent.getChildAdapterPosition(view) - helper.start;
            outRect.set(index % columns == 0 ? helper.marginLeft() : 0,
                    index < columns ? helper.marginTop() : 0,
                    index % columns == columns - 1 ? helper.marginRight() : 0,
                    index / columns == (helper.end - helper.start) / columns ? helper.marginBottom() : 0);
        }
    };

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        super(context, 1, orientation, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findHelper(position);
                return helper == null ? getSpanCount() : getSpanCount() / helper.getSpanCount();
            }
        });
    }

    /** Called by DelegateAdapter with one helper per adapter; their ranges follow the adapters' item counts. */
    void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers;
        int spans = 1;
        for (LayoutHelper helper : helpers) {
            int a = spans;
            int b = helper.getSpanCount();
            while (b != 0) {
                int t = a % b;
                a = b;
                b = t;
            }
            // Column counts of 2 and 3 give 6 spans, so an item in the 3-column section takes 6 /
            // 3 = 2 spans.
            spans = spans / a * helper.getSpanCount();
        }
        setSpanCount(spans);
        if (mRecyclerView != null && !mRecyclerView.isComputingLayout()) {
            mRecyclerView.invalidateItemDecorations();
        }
    }

    LayoutHelper findHelper(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (position >= helper.start && position <= helper.end) {
                return helper;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.addItemDecoration(mMargins);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mMargins);
        mRecyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        releaseSticky(recycler);
        super.onLayoutChildren(recycler, state);
        pinSticky(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        releaseSticky(recycler);
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        pinSticky(recycler);
        return scrolled;
    }

    /** Puts the sticky row back to where the grid layout expects it before the grid lays out or scrolls. */
    private void releaseSticky(RecyclerView.Recycler recycler) {
        if (mStickyView == null) {
            return;
        }
        mStickyView.setTranslationY(0);
        mStickyView.setTranslationZ(0);
        if (mStickyAdded) {
            removeAndRecycleView(mStickyView, recycler);
        }
        mStickyView = null;
        mStickyAdded = false;
    }

    /** Keeps the last sticky row that the list has scrolled past at the top edge, above the other rows. */
    private void pinSticky(RecyclerView.Recycler recycler) {
        if (getOrientation() != VERTICAL || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int firstPosition = getPosition(first);
        LayoutHelper sticky = null;
        for (LayoutHelper helper : mHelpers) {
            if (helper.isSticky() && helper.start <= helper.end && helper.start <= firstPosition) {
                sticky = helper;
            }
        }
        if (sticky == null) {
            return;
        }
        if (sticky.start == firstPosition) {
            if (getDecoratedTop(first) < getPaddingTop()) {
                mStickyView = first;
                first.setTranslationY(getPaddingTop() - getDecoratedTop(first));
            }
        } else {
            mStickyView = recycler.getViewForPosition(sticky.start);
            mStickyAdded = true;
            addView(mStickyView, 0);
            measureChildWithMargins(mStickyView, 0, 0);
            layoutDecoratedWithMargins(mStickyView, getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + getDecoratedMeasuredWidth(mStickyView),
                    getPaddingTop() + getDecoratedMeasuredHeight(mStickyView));
        }
        if (mStickyView != null) {
            mStickyView.setTranslationZ(1);
        }
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

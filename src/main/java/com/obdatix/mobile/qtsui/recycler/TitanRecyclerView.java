/*
 * RecyclerView with a vertical linear layout manager that keeps item-click, long-click and
 * load-more listeners and passes them to whichever TitanAdapter is attached. Listeners can be set
 * before or after setAdapter. Each setter stores its listener and forwards it to the current
 * helper or adapter. setAdapter replays the stored listeners onto a new ItemClickHelper and onto
 * the new adapter.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.click.ItemClickHelper;

/**
 * 配合TitanAdapter使用的RecyclerView：条目点击、长按和加载更多的回调
 */
public class TitanRecyclerView extends RecyclerView {

    @Nullable
    private ItemClickHelper.OnItemClickListener onItemClickListener;
    @Nullable
    private ItemClickHelper.OnItemLongClickListener onItemLongClickListener;
    @Nullable
    private OnLoadMoreListener onLoadMoreListener;
    @Nullable
    private ItemClickHelper itemClickHelper;

    public TitanRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TitanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Installed here so the list works with no setup; a later setLayoutManager replaces it.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof TitanAdapter) {
            TitanAdapter<?> titanAdapter = (TitanAdapter<?>) adapter;
            // A new helper for each TitanAdapter, built from this view and that adapter, so it is
            // set up again whenever the adapter changes.
            itemClickHelper = new ItemClickHelper(this, titanAdapter);
            itemClickHelper.setOnItemClickListener(onItemClickListener);
            itemClickHelper.setOnItemLongClickListener(onItemLongClickListener);
            titanAdapter.setOnLoadMoreListener(onLoadMoreListener);
        } else {
            // Other adapters get no helper; item listeners are kept but unused until a
            // TitanAdapter is set.
            itemClickHelper = null;
        }
    }

    public void setOnItemClickListener(@Nullable ItemClickHelper.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (itemClickHelper != null) {
            itemClickHelper.setOnItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(@Nullable ItemClickHelper.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        if (itemClickHelper != null) {
            itemClickHelper.setOnItemLongClickListener(listener);
        }
    }

    /**
     * 滑到底部、有下一页时回调
     */
    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        // Forwarded only to a TitanAdapter; otherwise it is kept for the next setAdapter.
        if (getAdapter() instanceof TitanAdapter) {
            ((TitanAdapter<?>) getAdapter()).setOnLoadMoreListener(listener);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

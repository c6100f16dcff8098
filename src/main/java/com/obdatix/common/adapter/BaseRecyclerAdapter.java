/*
 * Generic RecyclerView adapter that lays out an optional header row, then the data items, then an
 * optional footer row. A header or footer exists only while its callback is set, and the footer
 * also needs footerVisible to be true. The header and footer use view types -1 and -2 and are
 * built by their callbacks. Every other position goes to the subclass's onCreateViewHolder2 and
 * onBindViewHolder2, with positions that still count the header row.
 */
package com.obdatix.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Recycler Adapter
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = -1;

    public static final int TYPE_FOOTER = -2;

    public HeaderCallback headerCallback;

    public FooterCallback footerCallback;

    /**
     * Starts false, so a footer that has been set stays hidden until setReachEnd(false) is called.
     */
    public boolean footerVisible;

    public List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter() {

    }

    /**
     * Set footer's visibility, refreshing the list only when a footer exists and the visibility changes.
     */
    private void setFooterVisible(boolean visible) {
        if (hasFooter()) {
            if (footerVisible != visible) {
                footerVisible = visible;
                notifyDataSetChanged();
            }
        } else {
            // With no footer callback the value is still stored, so it takes effect once setFooter
            // adds one.
            footerVisible = visible;
        }
    }

    /**
     * 内容控制
     *
     * @return 数据数量
     */
    private int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public T getItemAt(int position) {
        if (hasHeader()) {
            // Position 0 is the header, so the data index is position - 1. Position 1 returns item
            // 0, while position 0 and the footer position return null.
            if (position > 0 && position <= getCount() && null != dataList) {
                return dataList.get(position - 1);
            } else {
                return null;
            }
        } else {
            if (position >= 0 && position < getCount() && null != dataList) {
                return dataList.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items, a header and a visible footer give 3 + 1 + 1 = 5 rows.
        return getCount() + (footerVisible && hasFooter() ? 1 : 0) + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        if (hasHeader() && 0 == position) {
            return TYPE_HEADER;
        }

        if (footerVisible && hasFooter() && getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        } else {
            // Item types come from getItemViewType2. A subclass returning -1 or -2 would have
            // those rows routed to the header or footer callbacks.
            return getItemViewType2(position);
        }

    }

    public int getItemViewType2(int position) {
        return 0;
    }

    public boolean hasContent() {
        return (null != dataList && dataList.size() > 0) || hasHeader() || hasFooter();
    }

    public boolean hasFooter() {
        return null != footerCallback;
    }

    public boolean hasHeader() {
        return null != headerCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_FOOTER:
                if (null != footerCallback) {
                    footerCallback.onBindFooterViewHolder(holder);
                }
                break;
            case TYPE_HEADER:
                if (null != headerCallback) {
                    headerCallback.onBindHeaderViewHolder(holder);
                }
                break;
            default:
                // The unchecked cast assumes onCreateViewHolder2 made this holder. The position is
                // passed as it is, so with a header the first item arrives at position 1.
                onBindViewHolder2((VH) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            holder = null == headerCallback ? null : headerCallback.onCreateHeaderViewHolder(parent);
        } else if (viewType == TYPE_FOOTER) {
            holder = null == footerCallback ? null : footerCallback.onCreateFooterViewHolder(parent);
        } else {
            holder = onCreateViewHolder2(parent, viewType);
        }
        return holder;
    }

    public abstract VH onCreateViewHolder2(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder2(VH holder, int position);

    /**
     * 新增Footer接口
     */
    public void setFooter(FooterCallback callback) {
        footerCallback = callback;

        // Refreshes only when the footer should show; while footerVisible is false, adding or
        // removing the callback changes no row count.
        if (footerVisible) {
            notifyDataSetChanged();
        }
    }

    public void setHeader(HeaderCallback callback) {
        // Unlike setFooter, this triggers no refresh.
        this.headerCallback = callback;
    }

    /**
     * 更新所有内容
     */
    public void setItems(List<T> itemList) {
        // Items are copied into the adapter's own list, and null or empty input leaves it empty.
        dataList.clear();
        if (null != itemList && itemList.size() > 0) {
            dataList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * 是否到底了
     *
     * @param reachEnd
     */
    public void setReachEnd(boolean reachEnd) {
        // Inverted flag: false shows the footer and true hides it.
        setFooterVisible(!reachEnd);
    }

    /**
     * 通知运营位变化策略
     *
     * @param itemList
     * @param groupPosition
     */
    public void setItems(List<T> itemList, int groupPosition) {
        int oldCount = getCount();
        dataList.clear();
        if (null != itemList && itemList.size() > 0) {
            dataList.addAll(itemList);
        }
        // A list of the same nonzero size, for example 4 items replaced by 4, rebinds only
        // groupPosition, which is an adapter position that counts any header. A change in size, or
        // an old list that was empty, refreshes everything.
        if (oldCount > 0 && oldCount == getCount()) {
            notifyItemChanged(groupPosition);//改变groupPosition
        } else {
            notifyDataSetChanged();
        }
    }

    public interface FooterCallback {
        RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

        void onBindFooterViewHolder(RecyclerView.ViewHolder holder);
    }

    public interface HeaderCallback {
        RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
    }

}

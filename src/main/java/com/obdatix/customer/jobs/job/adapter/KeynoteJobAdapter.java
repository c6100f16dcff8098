/*
 * Pages a list of WorkEntity items with an optional footer row at the end. The footer is counted
 * only while footerCount is 1, and getItemViewType treats the position just past the data as the
 * footer. New pages are appended through addDataSet. isLoadMore updates the footer's load-more
 * state and redraws it in place. Item holders receive the adapter's trackPositionIdEntity when
 * they are created.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.viewholder.FooterItemViewHolder;
import com.obdatix.customer.jobs.job.viewholder.KeynoteJobItemWithAddrHolder;

import app.util.ListUtils;

import java.util.List;

public class KeynoteJobAdapter extends RecyclerViewBaseAdapter<RecyclerView.ViewHolder, WorkEntity> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * Either 0 or 1, as set by isShowFooterViewAble; it is added to the data size in getItemCount.
     */
    public int footerCount;
    public boolean loadMoreState = true;
    public TrackPositionIdEntity trackPositionIdEntity;

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 items and footerCount 1, positions 0 to 9 are items and position 10
        // is the footer.
        if (position == dataSet.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size() + footerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The tracking entity is read only when a holder is created, so changing it later
            // affects only holders created afterwards.
            return new KeynoteJobItemWithAddrHolder(viewGroup.getContext(), viewGroup, trackPositionIdEntity);
        } else {
            return new FooterItemViewHolder(viewGroup.getContext(), viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is chosen by the holder's class, not by viewType, and the footer receives only
        // the current loadMoreState.
        if (viewHolder instanceof KeynoteJobItemWithAddrHolder) {
            ((KeynoteJobItemWithAddrHolder) viewHolder).onBindViewHolder(dataSet.get(position), position);
        } else if (viewHolder instanceof FooterItemViewHolder) {
            ((FooterItemViewHolder) viewHolder).setLoadMoreState(loadMoreState);
        }
    }

    public void addDataSet(List<WorkEntity> workEntities) {
        if (!ListUtils.isEmpty(workEntities)) {
            // The size is taken before addAll so the inserted range starts at the old end. For
            // example, adding 5 items to 10 notifies positions 10 to 14, and the footer moves to
            // 15.
            int oldSize = dataSet.size();
            dataSet.addAll(workEntities);
            notifyItemRangeInserted(oldSize, workEntities.size());
        }
    }

    public void isLoadMore(boolean isLoadMore) {
        this.loadMoreState = isLoadMore;
        // dataSet.size() is the footer's position, so only the footer row is rebound.
        notifyItemChanged(dataSet.size());
    }

    public void isShowFooterViewAble(boolean showFooterAble) {
        // This changes only footerCount and does not notify the adapter.
        if (showFooterAble) {
            footerCount = 1;
        } else {
            footerCount = 0;
        }
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }
}

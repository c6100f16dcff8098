/*
 * Shows a list of WorkEntity rows, each rendered by JobItemViewHolder, an inner subclass of
 * CommonJobItemHolder, under a single view type. Binding stores the position and entity on the
 * holder. A tap reports them to the click listener. Each attach to the window reports them to the
 * show listener. Both listeners are optional and are checked for null at call time.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkTagAdapter extends RecyclerView.Adapter {
    public static final int TAG_VIEW_TYPE = 2;
    public List<WorkEntity> entities = new ArrayList<>();
    public int tagSpacingHorizontal;
    public int tagSpacingVertical;
    public int tagPadding;
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnItemShowListener itemShowListener;

    public WorkTagAdapter(Context context, List<WorkEntity> entities) {
        tagSpacingHorizontal = ScreenUtil2.dp2px(context, 4);
        tagSpacingVertical = ScreenUtil2.dp2px(context, 3);
        tagPadding = ScreenUtil2.dp2px(context, 6);
        this.context = context;
        setData(entities);
    }

    /**
     * The start index is computed after addAll as the new size minus the added count, which equals
     * the old size.
     */
    public void addDataAndNotify(@NonNull List<WorkEntity> entities) {
        this.entities.addAll(entities);
        notifyItemRangeInserted(this.entities.size() - entities.size(), entities.size());
    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkEntity entity = entities.get(position);
        // onCreateViewHolder always builds a JobItemViewHolder, so this cast holds.
        JobItemViewHolder jobItemViewHolder = (JobItemViewHolder) holder;
        jobItemViewHolder.bindData(position, entity);
        // The lambda captures the position and entity from this bind, so a click reports them as
        // they were at the last bind.
        jobItemViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                int itemPoi = position;
                itemClickListener.onItemClick(itemPoi, entity);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobItemViewHolder(context, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return TAG_VIEW_TYPE;
    }

    /**
     * Each attach calls the show listener, so a row that scrolls out and back in is reported
     * again, with the position and entity from its last bindData.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder == null) {
            return;
        }
        if (holder instanceof JobItemViewHolder) {
            JobItemViewHolder jobItemViewHolder = (JobItemViewHolder) holder;
            jobItemViewHolder.onItemShow();
        }
    }

    public class JobItemViewHolder extends CommonJobItemHolder {
        /**
         * Stays 0 until bindData runs.
         */
        public int position = 0;
        public WorkEntity entity;

        public JobItemViewHolder(@NotNull Context context, @Nullable ViewGroup parent) {
            super(context, parent);
        }

        public void bindData(int position, WorkEntity entity) {
            this.position = position;
            this.entity = entity;
            // This resolves to the inherited holder binding that takes an entity and a position,
            // not to the adapter's onBindViewHolder.
            onBindViewHolder(entity, position);
        }

        public void onItemShow() {
            if (itemShowListener != null) {
                itemShowListener.onItemShow(position, entity);
            }
        }
    }

    public static class BannerViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder2(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.ivBanner);
        }
    }


    /**
     * Copies into the adapter's own list without notifying, so callers must notify themselves once
     * the adapter is attached; the constructor calls it before any attach.
     */
    public void setData(List<WorkEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int poi, WorkEntity entity);
    }

    public void setOnItemShowListener(OnItemShowListener itemShowListener) {
        this.itemShowListener = itemShowListener;
    }

    public interface OnItemShowListener {
        void onItemShow(int poi, WorkEntity item);
    }
}

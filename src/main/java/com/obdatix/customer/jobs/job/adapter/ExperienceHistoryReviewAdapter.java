/*
 * Shows review entries and, when enabled, one extra trailing row that opens the experience history
 * screen. Positions below data.size() are reviews. The single position after them is the button,
 * which is counted only when showHistoryButton is set. Neither setter sends a change notification,
 * so the caller must refresh after changing data or the flag.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.util.List;

public class ExperienceHistoryReviewAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_REVIEW = 1;
    public static final int VIEW_TYPE_BUTTON = 2;
    public List<JumpEntity> data;
    public boolean showHistoryButton;

    public ExperienceHistoryReviewAdapter(List<JumpEntity> data) {
        this.data = data;
    }


    @Override
    public int getItemCount() {
        // For example, 4 entries with the button enabled gives 5 rows. Null data gives 0 even when
        // the button is enabled.
        return data == null ? 0 : data.size() + (showHistoryButton ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of data is the button row.
        if (position < data.size()) {
            return VIEW_TYPE_REVIEW;
        }
        return VIEW_TYPE_BUTTON;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The button row has nothing to bind. Its click handler is set once in its constructor.
        if (position < data.size()) {
            ((HistoryReviewViewHolder)holder).bind(data.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_REVIEW) {
            return new HistoryReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_history_review_item, parent, false));
        }
        return new HistoryButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_history_button_item, parent, false));
    }

    /**
     * Stores the reference only, with no notification.
     */
    public void setData(List<JumpEntity> entities) {
        this.data = entities;
    }

    /**
     * Changes the row count on the next getItemCount, but no notification is sent here.
     */
    public void setNeedShowHistoryButton(boolean need) {
        this.showHistoryButton = need;
    }

    public class HistoryReviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView subTitleView;
        public View rootView;
        public HistoryReviewViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImg);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            rootView = itemView.findViewById(R.id.layRoot);
        }

        public void bind(final JumpEntity entity) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, entity.image, 8, 0);
            titleView.setText(entity.title);
            subTitleView.setText(entity.subTitle);
            // The listener is set on the layRoot view and captures this bind's entity, so a
            // recycled holder jumps to its current entry.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(imageView.getContext(), entity);
                }
            });
        }
    }

    public class HistoryButtonViewHolder extends RecyclerView.ViewHolder {
        public HistoryButtonViewHolder(View itemView) {
            super(itemView);
            // Opens the history route using the tapped view's context.
            itemView.setOnClickListener(view -> NavigationBuilderImpl.newInstance("/jobs/experience_history").navigation(view.getContext()));
        }
    }
}

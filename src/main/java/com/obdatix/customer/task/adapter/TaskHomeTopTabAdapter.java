/*
 * Shows a horizontal strip of JumpEntity tabs, five to a screen width after a 16dp inset on each
 * side. Each bound holder keeps its entity and its 1-based position. A tap jumps to the entity's
 * target and reports a click event, and attaching a holder to the window reports an exposure event
 * for the data it last bound.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

public class  TaskHomeTopTabAdapter extends RecyclerViewBaseAdapter<TaskHomeTopTabAdapter.TopTabViewHolder, JumpEntity> {
    private int itemWidth;
    private TrackPositionIdEntity trackPosition;
    /**
     * The item width is computed once from the screen width, so it does not follow later size
     * changes.
     */
    public TaskHomeTopTabAdapter(Context context,@NonNull TrackPositionIdEntity trackPosition) {
        int paddingStart = (int) context.getResources().getDimension(R.dimen.dimen_16dp);
        // For example, a 1080px screen with a 48px dimen gives (1080 − 96) / 5 = 196px per tab.
        itemWidth = (ScreenUtil2.getScreenWidth(context) - 2 * paddingStart) / 5;
        this.trackPosition =trackPosition;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isNotEmpty(dataSet) ? dataSet.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final TopTabViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The fixed width is written into the existing layout params on every bind.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // Bounds and null checks mean a missing or null entity leaves the holder's previous
        // binding in place.
        if(ListUtils.isNotEmpty(dataSet)&& dataSet.size()>position){
            JumpEntity entity = dataSet.get(position);
            if(entity != null){
                // Tracking uses 1-based positions.
                holder.bindData(entity,position+1);
            }
        }
    }

    @NonNull
    @Override
    public TopTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_task_home_item_top_tab, parent, false);
        return new TopTabViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(TopTabViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // Exposure is reported each time a holder is attached, so scrolling a tab back into
            // view reports it again.
            holder.onItemShow();
        }
    }

    public class TopTabViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private JumpEntity entity;
        private int position;

        public TopTabViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.m_task_home_top_tab_icon_iv);
            nameView = view.findViewById(R.id.m_task_home_top_tab_name_tv);
        }

        public void bindData(JumpEntity entity,int position) {
            this.entity = entity;
            this.position = position;
            if (entity != null) {
                // The icon and title are set only when non-null.
                if (StringUtil2.isNotNull(entity.image)) {
                    ImageLoaderHolder.getLoader().displayImage(iconView, entity.image);
                }
                if (StringUtil2.isNotNull(entity.title)) {
                    nameView.setText(entity.title);
                }
                itemView.setOnClickListener(v -> {
                    // The jump runs before the click event is reported.
                    JumpUtil.jump(v.getContext(), entity);
                    if(trackPosition!=null){
                        TrackEventUtil.statisticNewEventActionC(trackPosition,position,entity);
                    }
                });
            }
        }

        public void onItemShow() {
            // Uses the entity and position stored by the last bindData call.
            TrackEventUtil.statisticNewEventActionP(trackPosition,position, entity);
        }
    }
}

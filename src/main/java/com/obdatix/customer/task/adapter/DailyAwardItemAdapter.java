package com.obdatix.customer.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.vh.DailyAwardItemViewHolder;
import com.obdatix.customer.task.entity.SignListTodayBean;

import app.util.TrackEventUtil;
import app.tracking.ClickTracker;

/**
 * Binds SignListTodayBean rows into DailyAwardItemViewHolder items and forwards taps to the base
 * adapter's onItemClickListener with the item and its position. Rows whose type is TYPE_TODAY also
 * report an exposure event with the activity id each time they are bound.
 */
public class DailyAwardItemAdapter extends RecyclerViewBaseAdapter<DailyAwardItemViewHolder, SignListTodayBean> {

    private TrackPositionIdEntity trackPosition;
    private long activityId;

    public DailyAwardItemAdapter(long activityId, long firstPositionId) {
        // The first-level position id comes from the caller, and the second-level id is fixed at
        // 1023.
        trackPosition = new TrackPositionIdEntity(firstPositionId, 1023L);
        this.activityId = activityId;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DailyAwardItemViewHolder holder, final int position) {
        holder.render(dataSet.get(position));
        if (dataSet.get(position).getType() == SignListTodayBean.TYPE_TODAY) {
            // Fires on every bind of a today row, so scrolling it back into view reports it again.
            // The reported index is 1-based.
            TrackEventUtil.statisticADEventActionP(trackPosition, position + 1, activityId);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Taps are forwarded only when a listener is set; the click tracker runs either
                // way.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataSet.get(position), position);
                }

            }
        });
    }

    @NonNull
    @Override
    public DailyAwardItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bean_sign_item_daily_award, viewGroup, false);
        return new DailyAwardItemViewHolder(v);
    }

}

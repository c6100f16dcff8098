/*
 * Adapter for daily reward items that renders each SignListTodayBean through its view holder and
 * reports exposures and clicks for one ad slot. The slot id from the constructor goes both into a
 * shared JumpEntity used for exposure data and into click statistics. Exposure tracking only
 * happens once setScrollTraceHelper has supplied a helper.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignListTodayBean;
import com.obdatix.customer.greenbeanmall.weldelin.viewholder.DailyAwardItemViewHolder;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

public class DailyAwardItemAdapter extends RecyclerViewBaseAdapter<DailyAwardItemViewHolder, SignListTodayBean> {

	public long businessId;
	public JumpEntity jumpEntity;

    public ScrollTraceHelper scrollTraceHelper;
    public static final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480L, 1011L);

    public DailyAwardItemAdapter(long businessId) {
    	this.businessId = businessId;
    	// One JumpEntity carrying only businessId is shared by every row's trace data.
    	jumpEntity = new JumpEntity();
    	jumpEntity.businessId = businessId;
    }

	@NonNull
	@Override
	public DailyAwardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.bean_item_daily_award, parent, false);
		return new DailyAwardItemViewHolder(layout);
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

    public void setScrollTraceHelper(ScrollTraceHelper scrollTraceHelper) {
        this.scrollTraceHelper = scrollTraceHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull DailyAwardItemViewHolder holder, final int position) {
    	holder.render(dataSet.get(position));

        if (null != scrollTraceHelper) {
            // Rows are registered with add, and the position is reported 1-based.
            scrollTraceHelper.add(holder.itemView,
                    new HashTraceData(trackPosition.positionFir, trackPosition.positionSec, position + 1, jumpEntity));
        }

        // The listener captures the position at bind time, so it stays correct only while rows are
        // rebound after moves or inserts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ClickTracker sees the click first, then the item listener runs, then the ad
				// click statistic is sent with a 1-based position.
				ClickTracker.onClick(v);
				if (null != onItemClickListener) {
					onItemClickListener.onClick(dataSet.get(position), position);
				}

				TrackEventUtil.statisticADEventActionC(trackPosition, position + 1, businessId);
			}
		});
    }
}

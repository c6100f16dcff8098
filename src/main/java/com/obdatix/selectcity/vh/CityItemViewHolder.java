/*
 * Shows one city's name as a list row. A tap passes the bound CityClass to the adapter's listener
 * and sends a click tracking event. onPageResume sends the matching exposure event with the same
 * position id and row position.
 */
package com.obdatix.selectcity.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

public class CityItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super(itemView), so itemView is already set when this lookup
     * runs.
     */
    public TextView titleView = itemView.findViewById(R.id.title);
    public CityClass cityClass;
    public CityListAdapter.CityClickListener itemClickListener;
    public TrackPositionIdEntity trackPositionId;
    public JumpEntity jumpEntity;
    public int position;

    public CityItemViewHolder(View itemView) {
        super(itemView);
        jumpEntity = new JumpEntity();
        trackPositionId = new TrackPositionIdEntity(1999L, 1001L);
        // cityClass and position are read at tap time, so the listener and tracker see whatever
        // the latest bindData stored. The tracking event is sent even when no listener is set.
        itemView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            if (itemClickListener != null) {
                itemClickListener.onCityClick(cityClass);
            }
            TrackEventUtil.statisticNewEventActionC(trackPositionId, position, jumpEntity);
        });
    }

    public static CityItemViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityItemViewHolder(view);
    }

    public void bindData(CityClass cityClass, int position) {
        this.cityClass = cityClass;
        titleView.setText(cityClass.name);
        this.position = position;

    }

    /**
     * Uses the position from the last bindData; before any bind it is 0.
     */
    public void onPageResume() {
        TrackEventUtil.statisticNewEventActionP(trackPositionId, position, jumpEntity);
    }

    public void setOnItemClick(CityListAdapter.CityClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

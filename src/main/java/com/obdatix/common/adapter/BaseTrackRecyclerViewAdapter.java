/*
 * Adds event tracking to RecyclerViewBaseAdapter. Every bind reports an exposure (action 1), and
 * trackItemClick reports a click (action 2). Both use the stat id, page type, page id and module
 * id that the subclass supplies.
 */
package com.obdatix.common.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TrackEventUtil;

public abstract class BaseTrackRecyclerViewAdapter<T extends RecyclerView.ViewHolder, E>
        extends RecyclerViewBaseAdapter<T, E> {

    public abstract long getItemStatId(int position);

    public abstract long getPageId();
    public abstract int getPageType();
    public abstract long getModuleId();

    // action type 1: item exposure
    private void trackItemBind(int pos) {
        // The location key joins decimal strings: page 12, module 3 and position 0 give "12" + "3"
        // + "1001" = "1231001".
        TrackEventUtil.statisticNewEventAction(getItemStatId(pos), getPageType(), String.valueOf(getPageId())+String.valueOf(getModuleId())+String.valueOf(pos+1001), 1, "");
    }

    // action type 2: item click
	public void trackItemClick(int pos) {
        TrackEventUtil.statisticNewEventAction(getItemStatId(pos), getPageType(), String.valueOf(getPageId())+String.valueOf(getModuleId())+String.valueOf(pos+1001), 2, "");
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // The super call installs the click listener before the exposure is reported.
        super.onBindViewHolder(holder, position);

        trackItemBind(position);
    }

}

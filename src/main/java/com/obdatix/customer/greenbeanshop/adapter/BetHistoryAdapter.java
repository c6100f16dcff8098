/*
 * Lists bet history rows through BetHistoryViewHolder. Each bind reports an exposure event built
 * from the row's 1-based position and its rob activity id, under one shared trackPositionId.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;
import com.obdatix.customer.greenbeanshop.viewholder.BetHistoryViewHolder;

import app.util.TrackEventUtil;

public class BetHistoryAdapter extends RecyclerViewBaseAdapter<BetHistoryViewHolder, BetHistoryBean> {
    /**
     * A fixed id pair is created with the adapter; the public field can be replaced before
     * binding.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity( 1406L, 1001L );
    @Override
    public int getItemCount( ) {
        return dataSet.size( );
    }
    public void onItemShow(int position, long roundNo) {
        TrackEventUtil.statisticMallEventActionP( trackPositionId, position, roundNo);
    }
    @Override
    public void onBindViewHolder(@NonNull BetHistoryViewHolder holder, int position) {
        super.onBindViewHolder( holder, position );
        // The exposure is reported on every bind, so a row that is rebound or recycled back into
        // view is reported again. Position 0 is sent as 1.
        onItemShow(position + 1, dataSet.get( position ).getRobActivityId());
        holder.render(dataSet.get( position ), trackPositionId, position);
    }

    @Override
    public BetHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BetHistoryViewHolder( LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.meldelio_item_bet_history, parent, false ) );
    }
}

/*
 * Shows EnjoyUsersBean entries in a marquee list, one inflated row per entry, each drawn by
 * MarqueeViewHolder.render from the dataSet held by RecyclerViewBaseAdapter.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.EnjoyUsersBean;
import com.obdatix.customer.greenbeanshop.viewholder.MarqueeViewHolder;

/**
 * 走马灯的adapter
 **/
public class MarqueeAdapter extends RecyclerViewBaseAdapter<MarqueeViewHolder, EnjoyUsersBean> {

    @Override
    public int getItemCount() {
        // The count is read from dataSet directly, so dataSet must hold a list before RecyclerView
        // asks.
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueeViewHolder holder, int position) {
        // super runs first, so the base-class binding happens before render.
        super.onBindViewHolder(holder, position);
        holder.render(dataSet.get(position));

    }

    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MarqueeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_marquee, viewGroup, false));
    }


}

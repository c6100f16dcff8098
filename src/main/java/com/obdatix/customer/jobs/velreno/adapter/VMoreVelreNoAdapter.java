/*
 * Supplies a single fixed row in a vlayout linear section that opens JobMoreActivity from the
 * tapped view's context when tapped.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.ui.JobMoreActivity;

public class VMoreVelreNoAdapter extends DelegateAdapter.Adapter {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.famous_item_more, parent, false);
        return new MoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is reattached on every bind; the row carries no data, so nothing else is
        // bound.
        holder.itemView.setOnClickListener(v ->
                JobMoreActivity.startActivity(v.getContext()));
    }

    @Override
    public int getItemCount() {
        // Exactly one row, regardless of any data.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for its only row; onCreateViewHolder ignores viewType and always
        // builds a MoreViewHolder.
        return 6;
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder{


        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }


}

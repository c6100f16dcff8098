/*
 * Adds one fixed, empty row inflated from the foot-space layout to the end of a vlayout page; it
 * carries no data, so binding does nothing.
 */
package com.obdatix.customer.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.homepage.R;

public class VFootSpaceAdapter extends DelegateAdapter.Adapter {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The distinct view type 1003 keeps this row's recycled holders apart from those of other
        // section adapters on the same page.
        return 1003;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FootSpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_foot_space, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public static class FootSpaceViewHolder extends RecyclerView.ViewHolder {

        public FootSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}

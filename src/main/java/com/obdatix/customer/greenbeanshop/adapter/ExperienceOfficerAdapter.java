/*
 * Adds one block to a vlayout page. The block holds a "more" link and a nested two-column grid of
 * strings. Each bind builds a fresh ExperienceOfficerItemAdapter from the stored list and replaces
 * the "more" listener. The new listener navigates to the goods detail route.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.greenbeanshop.R;

import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.List;

public class ExperienceOfficerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to a new item adapter on every bind; setAdapterData swaps it without notifying.
     */
    public List<String> items;

    public ExperienceOfficerAdapter(List<String> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates OfficerViewHolder, so this cast holds.
        OfficerViewHolder officerViewHolder = (OfficerViewHolder) viewHolder;
        // Replaces the tracking-only listener set in the holder constructor.
        officerViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail").navigation();
            }
        });
        officerViewHolder.setData(items);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper lays this single block out as one full-width row.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OfficerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_epofficer, viewGroup, false));
    }

    /**
     * Takes effect only on the next bind, since nothing is notified here.
     */
    public void setAdapterData(List<String> activityDetailEntity) {
        this.items = activityDetailEntity;
    }

    @Override
    public int getItemCount() {
        // Always one block; the list itself is shown by the nested grid.
        return 1;
    }

    public class OfficerViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView officerList;
        public TextView moreView;

        public OfficerViewHolder(View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_officer_more);
            // Only records the tap, and onBindViewHolder overwrites it before the view is used.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                }
            });
            officerList = itemView.findViewById(R.id.rv_officer);
            // Two columns, so the strings fill the grid row by row, two at a time.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            officerList.setLayoutManager(gridLayoutManager);
        }

        /**
         * Builds a new adapter on each call, so the grid is rebuilt from the list rather than
         * updated in place.
         */
        public void setData(List<String> list) {
            ExperienceOfficerItemAdapter itemAdapter = new ExperienceOfficerItemAdapter(list);
            officerList.setAdapter(itemAdapter);
        }
    }
}

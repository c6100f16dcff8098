/*
 * Provides a header section of one title row, with no data, that can be toggled on and off. show
 * and hide set the count to 1 or 0 and refresh the section.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;

public class ExperienceRecommendTitleAdapter extends DelegateAdapter.Adapter<ExperienceRecommendTitleAdapter.TitleViewHolder> {

    public LayoutInflater inflater;
    /**
     * Either 0 or 1. It starts at 0, so the title stays hidden until show is called.
     */
    public int itemCount = 0;
    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A fresh LinearLayoutHelper is returned on each call.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void show() {
        itemCount = 1;
        notifyDataSetChanged();
    }

    public void hide() {
        itemCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {

    }
    @Override
    public int getItemViewType(int position) {
        // A constant view type, distinct from the sibling sections' 5 and 6.
        return 7;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View recommendTitle = inflater.inflate(R.layout.job_experience_recommend_title_item, parent, false);
        return new TitleViewHolder(recommendTitle);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

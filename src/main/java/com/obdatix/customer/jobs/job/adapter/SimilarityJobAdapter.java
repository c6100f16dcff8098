/*
 * Binds RecommendWorkEntity rows from the base class's dataSet into a layout with title, date,
 * location and salary. Each bind first runs the base class's step, and then the holder's render
 * fills the views.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtil2;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

public class SimilarityJobAdapter extends RecyclerViewBaseAdapter<SimilarityJobAdapter.SimilarityJobViewHolder, RecommendWorkEntity> {

    @Override
    public int getItemCount() {
        // dataSet comes from RecyclerViewBaseAdapter and must be non-null here.
        return dataSet.size();
    }


    @Override
    public void onBindViewHolder(@NonNull SimilarityJobViewHolder similarityJobViewHolder, int position) {
        super.onBindViewHolder(similarityJobViewHolder, position);
        similarityJobViewHolder.render(dataSet.get(position));
    }

    @Override
    public SimilarityJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context on each call, with no cached inflater.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_similarity_job, parent, false);
        return new SimilarityJobViewHolder(view);
    }

    public class SimilarityJobViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView locationView;
        public TextView valueView;

        public SimilarityJobViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            locationView = itemView.findViewById(R.id.location);
            valueView = itemView.findViewById(R.id.value);
        }

        public void render(RecommendWorkEntity entity) {
            // Title, date and salary are set as given, with no visibility change. Only the
            // location line can hide.
            titleView.setText(entity.title);
            timeView.setText(entity.jobDate);
            StringBuilder local = new StringBuilder();
            // With a distance, the line is building/distance, such as "Mall/2km", or just the
            // distance when the building is empty. Without a distance, the line is the building
            // alone.
            if (!TextUtils.isEmpty(entity.distance)) {
                if (!TextUtils.isEmpty(entity.addressBuilding)) {
                    local.append(StringUtil2.getNoNullString(entity.addressBuilding));
                    local.append("/");
                }
                local.append(entity.distance);
            } else {
                local.append(StringUtil2.getNoNullString(entity.addressBuilding));
            }
            // Visibility is set both ways because holders are reused for other entities.
            if (!TextUtils.isEmpty(local)) {
                locationView.setText(local);
                locationView.setVisibility(View.VISIBLE);
            } else {
                locationView.setVisibility(View.GONE);
            }

            valueView.setText(entity.salary);
        }
    }
}

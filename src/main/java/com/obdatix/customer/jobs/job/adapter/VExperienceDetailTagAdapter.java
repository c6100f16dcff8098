/*
 * Shows the evaluation's brightSpot tag and a total-count line as a one-row vlayout section. The
 * total-count line is formatted from config.rewardCount through the jobs_experience_total_count
 * string resource. Unlike the head section, bindData checks nothing, so the entity and its config
 * must be non-null when the row is bound.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

public class VExperienceDetailTagAdapter extends DelegateAdapter.Adapter<VExperienceDetailTagAdapter.TagHolder> {
    public ExperienceEvaluationEntity entity;
    
    public VExperienceDetailTagAdapter(ExperienceEvaluationEntity entity) {
        this.entity = entity;
    }
    
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
    
    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        holder.bindData(entity);
    }
    
    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_tag, parent, false));
    }
    
    @Override
    public int getItemCount() {
        // There is always exactly one row, regardless of the entity's contents.
        return 1;
    }
    
    public class TagHolder extends RecyclerView.ViewHolder {
        public TextView tagView;
        public TextView restCountView;
        
        public TagHolder(View view) {
            super(view);
            tagView = view.findViewById(R.id.tvTag);
            restCountView = view.findViewById(R.id.tvRestPeopleCount);
        }
        
        public void bindData(ExperienceEvaluationEntity entity) {
            
            tagView.setText(entity.config.brightSpot);
            // rewardCount is passed as the format argument of the string resource.
            restCountView.setText(itemView.getContext().getString(R.string.jobs_experience_total_count, entity.config.rewardCount));
            
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // A constant type, distinct from the head (1), tip (3) and history (4) sections.
        return 2;
    }
}

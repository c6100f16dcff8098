/*
 * Shows the head of an experience evaluation as a single-row vlayout section: a product image, a
 * title, a subtitle and the remaining-reward text, all read from the entity's config. The entity
 * passed to the constructor is handed unchanged to the one holder on every bind. The fixed view
 * type 1 keeps this row's holders apart from the other detail sections in this package, which use
 * 2, 3 and 4.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

import app.lib.image.ImageLoaderHolder;

public class VExperienceDetailHeadAdapter extends DelegateAdapter.Adapter<VExperienceDetailHeadAdapter.HeadHolder> {
    public ExperienceEvaluationEntity entity;
    
    public VExperienceDetailHeadAdapter(ExperienceEvaluationEntity entity) {
        this.entity = entity;
    }
    
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper places the section's single row in list order.
        return new LinearLayoutHelper();
    }
    
    @Override
    public void onBindViewHolder(HeadHolder holder, int position) {
        holder.bindData(entity);
    }
    
    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_head, parent, false));
    }
    
    @Override
    public int getItemCount() {
        // There is always exactly one row, even when the entity is null; bindData then leaves the
        // views as inflated.
        return 1;
    }
    
    public class HeadHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public TextView countView;
        public ImageView backImage;
        /**
         * The entity most recently passed to bindData.
         */
        public ExperienceEvaluationEntity entity;
        
        public HeadHolder(View view) {
            super(view);
            backImage = view.findViewById(R.id.ivHeadBack);
            countView = view.findViewById(R.id.tvCount);
            titleView = view.findViewById(R.id.tvTitle);
            subTitleView = view.findViewById(R.id.tvSubTitle);
            
        }
        
        public void bindData(ExperienceEvaluationEntity entity) {
            this.entity = entity;
            
            // Returns before any view is touched when there is no entity or no config, so the
            // layout keeps its defaults. The entity field has already been updated at this point.
            if (entity == null || entity.config == null) {
                return;
            }
            ImageLoaderHolder.getLoader().displayImage(backImage, this.entity.config.productImage);
            titleView.setText(entity.config.title);
            subTitleView.setText(entity.config.subTitle);
            countView.setText(entity.config.remainReward);
            
        }
    }
    
    
    @Override
    public int getItemViewType(int position) {
        // A constant type, because the section has only one kind of row.
        return 1;
    }
}

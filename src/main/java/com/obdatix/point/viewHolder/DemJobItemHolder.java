/*
 * Binds one recommended job card with its title, salary and company text, and reports a tap
 * anywhere on the card to the page's callback with the job's id.
 */
package com.obdatix.point.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.point.R;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 特色专区下的推荐兼职：标题、薪资、公司，点击交给专区的回调
 */
public class DemJobItemHolder extends ItemViewHolder<RecommendWorkEntity> {

    public RecommendWorkEntity data;

    public DemJobItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.point_item_dem_job);
        setOnClick(R.id.cl_dem_job);
    }

    @Override
    public void onBindViewHolder(RecommendWorkEntity data, int position) {
        // Kept so onViewClick can read the id of the job bound most recently to this holder.
        this.data = data;
        setText(R.id.tv_dem_job_title, data.getTitle());
        setText(R.id.tv_dem_job_salary, data.getSalary());
        setText(R.id.tv_dem_job_company, data.companyName);
    }

    @Override
    public void onViewClick(int viewId) {
        // Nothing happens unless the callback implements ItemClickListener and a job is bound; the
        // partJobId is narrowed to int to fit itemClick.
        if (getHolderCallback() instanceof ItemClickListener && data != null) {
            ((ItemClickListener) getHolderCallback()).itemClick((int) data.getPartJobId());
        }
    }

    public interface ItemClickListener extends LoadMoreMarker {
        void itemClick(int id);
    }
}

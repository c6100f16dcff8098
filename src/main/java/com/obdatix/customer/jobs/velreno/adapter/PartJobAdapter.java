/*
 * Shows a company's part-time jobs as a vertical list inside a vlayout DelegateAdapter, one row
 * per PartJobResult. Each row shows the title, job date, address with an optional distance and the
 * salary, with null fields passed through getNoNullString. Tapping a row opens the work detail
 * route with that job's id.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;

import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.List;

public class PartJobAdapter extends DelegateAdapter.Adapter {

    /**
     * Created from the first parent's context and reused for every later row.
     */
    public LayoutInflater inflater;
    public List<CompanyDetailEntity.PartJobResult> partJobs;

    public PartJobAdapter(List<CompanyDetailEntity.PartJobResult> partJobs) {
        this.partJobs = partJobs;
    }

    @Override
    public int getItemCount() {
        return partJobs == null ? 0 : partJobs.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper lays the rows out one per line within the delegate section.
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PartJobViewHolder) {
            PartJobViewHolder partJobViewHolder = (PartJobViewHolder) holder;
            final CompanyDetailEntity.PartJobResult partJob = partJobs.get(position);
            partJobViewHolder.titleView.setText(StringUtil2.getNoNullString(partJob.getTitle()));
            partJobViewHolder.timeView.setText(StringUtil2.getNoNullString(partJob.getJobDate()));
            // An empty or null distance shows only the address; otherwise address and distance are
            // joined by a slash, so "X" and "2km" give "X/2km".
            if (TextUtils.isEmpty(partJob.getDistance())) {
                partJobViewHolder.locationView.setText(StringUtil2.getNoNullString(partJob.getAddressDetail()));
            } else {
                partJobViewHolder.locationView.setText(StringUtil2.getNoNullString(partJob.getAddressDetail())
                        + "/" + StringUtil2.getNoNullString(partJob.getDistance()));
            }
            partJobViewHolder.moneyView.setText(StringUtil2.getNoNullString(partJob.getSalary()));
            // The listener keeps the job bound at this time, so a click always opens the job this
            // row was last bound to.
            partJobViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withString("partJobId", partJob.getPartJobId())
                            .navigation(partJobViewHolder.itemView.getContext());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily, so the first onCreateViewHolder call sets it.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.job_famous_recycler_item, parent, false);
        return new PartJobViewHolder(itemView);
    }

    public class PartJobViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public TextView timeView;
        public TextView locationView;
        public View rootView;

        public PartJobViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_job_famous_title);
            moneyView = (TextView) itemView.findViewById(R.id.tv_job_famous_money);
            timeView = (TextView) itemView.findViewById(R.id.tv_job_famous_time);
            locationView = (TextView) itemView.findViewById(R.id.tv_job_famous_location);
            rootView = itemView.findViewById(R.id.layRoot);
        }
    }
}

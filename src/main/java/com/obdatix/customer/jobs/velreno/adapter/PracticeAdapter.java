/*
 * Binds a list of practice results into a vlayout linear section, one row per result, each showing
 * salary, title, a one-line company, town and workdays summary, and an optional flow of
 * bright-spot tags. The layout inflater is captured from the first parent passed to
 * onCreateViewHolder. It is reused both for rows and, through getInflater, for the tag views that
 * the anonymous TagAdapter builds later during binding. Tapping a row's root view records the
 * click with ClickTracker and then navigates to the practice detail route with the result's
 * practice id.
 */
package com.obdatix.customer.jobs.velreno.adapter;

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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;
import job.confirm.popup.TagAdapter;
import app.tracking.ClickTracker;

import java.util.List;

public class PracticeAdapter extends DelegateAdapter.Adapter {

    /**
     * Backing list read by position in onBindViewHolder; getItemCount treats null as zero rows.
     */
    public List<CompanyDetailEntity.Results> results;
    /**
     * Null until the first onCreateViewHolder call, so tag views built during binding depend on a
     * row having been created first.
     */
    public LayoutInflater inflater;

    public PracticeAdapter(List<CompanyDetailEntity.Results> results) {
        this.results = results;
    }

    /**
     * Lets the anonymous tag adapter reach the shared inflater of the enclosing adapter instance.
     */
    public static LayoutInflater getInflater(PracticeAdapter adapter) {
        return adapter.inflater;
    }

    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView salaryView;
        public TextView infoView;
        public TagFlowLayout tagLayout;
        public View rootView;

        public PracticeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_job_famous_title);
            salaryView = view.findViewById(R.id.tv_job_famous_money);
            infoView = view.findViewById(R.id.tv_job_famous_time);
            tagLayout = view.findViewById(R.id.tag_job_famous);
            rootView = view.findViewById(R.id.layRoot);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View emptyView = inflater.inflate(R.layout.job_famous_practice_recycler_item, parent, false);
        return new PracticeViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PracticeViewHolder) {
            final PracticeViewHolder viewHolder = (PracticeViewHolder) holder;
            final CompanyDetailEntity.Results result = results.get(position);

            viewHolder.salaryView.setText(StringUtil2.getNoNullString(result.getSalary()));
            viewHolder.titleView.setText(StringUtil2.getNoNullString(result.getTitle()));
            // Joins three fields with single spaces, so a company of A, town B and workdays C
            // shows as "A B C".
            viewHolder.infoView.setText(StringUtil2.getNoNullString(result.getCompanyName()) + " " + StringUtil2.getNoNullString(result.getTownName())
                    + " " + StringUtil2.getNoNullString(result.getWeekWorkDays()));

            // Visibility is set in both branches because holders are recycled, and a row without
            // tags must hide a layout that a previous row may have filled.
            if (result.getBrightSpots() != null && !result.getBrightSpots().isEmpty()) {
                viewHolder.tagLayout.setAdapter(new TagAdapter<CompanyDetailEntity.BrightSpots>(result.getBrightSpots()) {
                    @Override
                    public View getView(FlowLayout parent, int position, CompanyDetailEntity.BrightSpots bright) {
                        TextView tv = (TextView) getInflater(PracticeAdapter.this).inflate(R.layout.job_tag_famous, parent, false);
                        tv.setText(bright.getBrightSpotName());
                        return tv;
                    }
                });
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagLayout.setVisibility(View.GONE);
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);

                    // The result captured at bind time supplies the id, so the click opens the row
                    // it was bound to.
                    NavigationBuilderImpl.newInstance("/jobs/interdetail")
                            .withLong("practiceId", result.getPracticeId())
                            .navigation(viewHolder.rootView.getContext());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}

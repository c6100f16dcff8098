/*
 * Renders a part-time jobs section in a vlayout linear layout: a title row at position 0, job rows
 * from pagePartJobs and, when a banner is set, a banner row at position 4. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that layout, and toDataIndex converts row
 * positions back to result indexes. Callers set the data with setPagePartJobs, and optionally
 * showBanner, before the section is laid out. Tapping a job either jumps through the job's
 * resource location or opens the work detail route with its part-time job id.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.component.FamousListBannerViewHolder;
import com.obdatix.customer.jobs.velreno.component.FamousListPartimeViewHolder;
import com.obdatix.customer.jobs.velreno.component.FamousListTitleViewHolder;
import com.obdatix.customer.jobs.velreno.entity.PagePartJobsEntity;

import app.util.ToastUtil2;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

public class VPartimeListAdapter extends DelegateAdapter.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null once the adapter
     * is attached.
     */
    public PagePartJobsEntity pagePartJobs;
    /**
     * A non-null banner adds a row in getItemCount and claims position 4 in getItemViewType and
     * onBindViewHolder.
     */
    public JumpEntity banner;
    @Override
    public int getItemCount() {
        // Adds one row for the title and one for the banner when there are at least three jobs.
        // For example, 10 jobs with a banner give 12 rows. pagePartJobs must be set before this is called.
        int count = pagePartJobs.getResults().size() + 1;
        if (banner != null && pagePartJobs.getResults().size() >= 3) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the title, 4 the banner and 3 a job row; onCreateViewHolder picks the layout
        // from these values.
        if (position == 0) {
            return 2;
        }

        if (position == 4 && banner != null) {
            return 4;
        }

        return 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            FamousListTitleViewHolder viewHolder = (FamousListTitleViewHolder)holder;
            viewHolder.titleText.setText("兼职推荐");

        } else if (banner != null && position == 4) {
            FamousListBannerViewHolder viewHolder = (FamousListBannerViewHolder)holder;
            viewHolder.setData(banner);
        } else {
            // With a banner, position 3 maps to index 2 and position 5 to index 3, since both the
            // title and the banner are skipped.
            int index = toDataIndex(position);
            WorkEntity entity = pagePartJobs.getResults().get(index);
            FamousListPartimeViewHolder viewHolder = (FamousListPartimeViewHolder) holder;
            // The background is reset on each bind because the holder may be reused.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.setData(entity);
            viewHolder.itemView.setOnClickListener(view -> {
                if(entity == null) {
                    return;
                }

                // Object type 2 is routed by the entity's resource location through JumpUtil;
                // every other type opens the work detail route.
                if(entity.getObjectType() == 2){
                    JumpEntity jumpEntity = entity.getResourceLocation();
                    if(jumpEntity == null){
                        // A type-2 job without a resource location shows a toast and stops instead
                        // of jumping.
                        ToastUtil2.showCustomizeToast(viewHolder.itemView.getContext(), "参数错误");
                        return;
                    }
                    JumpUtil.jump(viewHolder.itemView.getContext(), jumpEntity);
                }else {
                    NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", entity.getPartJobId()).navigation(viewHolder.itemView.getContext());
                }
            });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_title, parent, false);
            return new FamousListTitleViewHolder(titleView);

        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.famous_list_banner, parent, false);
            return new FamousListBannerViewHolder(itemView);

        } else {
            View practiceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jianzhi_item, parent, false);
            return new FamousListPartimeViewHolder(practiceView);
        }
    }

    public void setPagePartJobs(PagePartJobsEntity pagePartJobs) {
        this.pagePartJobs = pagePartJobs;
    }

    public void showBanner(JumpEntity banner) {
        this.banner = banner;
    }


    // Maps an adapter position to a results index, skipping the title row and the banner at position 4
    private int toDataIndex(int position) {
        int index = position;
        if (banner != null && position >= 4) {index -= 1;}
        index -= 1;
        return index;
    }

}

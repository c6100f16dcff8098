/*
 * Renders a recommended-practice section in a vlayout linear layout: a title row at position 0
 * followed by one row per entry in pagePractices. Rows after the title map to result index
 * position minus one, and tapping one opens the practice detail route with its practice id.
 * setPagePractices must be called before the section is measured.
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
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.component.FamousListPracticeViewHolder;
import com.obdatix.customer.jobs.velreno.component.FamousListTitleViewHolder;
import com.obdatix.customer.jobs.velreno.entity.PagePracticesEntity;

import router.navigation.NavigationBuilderImpl;

public class VPracticeListAdapter extends DelegateAdapter.Adapter {

    public PagePracticesEntity pagePractices;

    @Override
    public int getItemCount() {
        // One extra row is added for the title, so 5 practices give 6 rows; pagePractices and its
        // results must be non-null here.
        return pagePractices.getResults().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 selects the title layout in onCreateViewHolder and anything else selects the
        // practice layout, so the two methods must stay in step.
        if (position == 0) {
            return 2;
        } else {
            return 5;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            FamousListTitleViewHolder viewHolder = (FamousListTitleViewHolder) holder;
            viewHolder.titleText.setText("推荐实习");

        } else {
            // Position 1 is the first practice, at index 0.
            final PracticesMode practicesMode = pagePractices.getResults().get(position - 1);
            FamousListPracticeViewHolder viewHolder = (FamousListPracticeViewHolder) holder;
            viewHolder.setData(practicesMode);
            // Reset on every bind, since the holder may be recycled.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.itemView.setOnClickListener(view -> {
                // Guards a null entry in the results list; such a row ignores taps.
                if (practicesMode == null) {
                    return;
                }
                NavigationBuilderImpl.newInstance("/jobs/interdetail").withLong("practiceId", practicesMode.getPracticeId()).navigation(viewHolder.itemView.getContext());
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
        } else {
            View practiceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_practice_item_new, parent, false);
            return new FamousListPracticeViewHolder(practiceView);
        }
    }

    public void setPagePractices(PagePracticesEntity pagePractices) {
        this.pagePractices = pagePractices;
    }
}

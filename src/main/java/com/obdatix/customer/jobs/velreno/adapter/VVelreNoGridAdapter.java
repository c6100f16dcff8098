/*
 * Shows a group of star companies as a single vlayout row that hosts its own nested four-column
 * grid RecyclerView. The outer adapter always reports one row and hands the whole companyStars
 * list to CompanyGroupViewHolder, which builds a fresh CompanyStarAdapter on each bind. When there
 * are more than eight companies, a more button toggles the inner adapter between the first eight
 * and the full list and swaps the arrow icon. Tapping a company opens its detail screen by id.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.CompanyStarEntity;
import com.obdatix.customer.jobs.velreno.ui.CompanyDetailActivity;

import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class VVelreNoGridAdapter extends DelegateAdapter.Adapter {

    /**
     * Passed whole to the group holder on bind; a list set with setCompanyStarEntities takes
     * effect on the next bind.
     */
    public List<CompanyStarEntity> companyStars;

    public VVelreNoGridAdapter(List<CompanyStarEntity> companyStars) {
        this.companyStars = companyStars;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.famous_item_famous_company, parent, false);
        return new CompanyGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyGroupViewHolder h = (CompanyGroupViewHolder) holder;
        h.setData(companyStars);
    }

    public void setCompanyStarEntities(List<CompanyStarEntity> companyStars){
        this.companyStars = companyStars;
    }

    @Override
    public int getItemCount() {
        // The whole list lives inside one row, so the count does not depend on the list size.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class CompanyStarAdapter extends RecyclerView.Adapter {

        public List<CompanyStarEntity> stars;
        public boolean expanded = false;

        public CompanyStarAdapter(List<CompanyStarEntity> stars) {
            this.stars = stars;
        }

        // Shows at most 8 companies unless expanded
        @Override
        public int getItemCount() {
            // With 10 companies the grid shows 8 collapsed and 10 expanded; with 6 it shows 6
            // either way.
            if(stars.size() <= 8) return stars.size();
            if(expanded) return stars.size();
            else return 8;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.famous_item_famous_company_item, parent, false);
            return new CompanyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CompanyStarEntity entity = stars.get(position);
            CompanyViewHolder h = (CompanyViewHolder) holder;
            h.setData(entity);
            // The id is converted to a string by concatenation before being passed to the detail
            // screen.
            holder.itemView.setOnClickListener(v ->
                    CompanyDetailActivity.startCompanyDetail(holder.itemView.getContext(),
                    entity.getId() + ""));
        }

        public void setExpanded(boolean isExpand){
            this.expanded = isExpand;
        }
    }

    public static class CompanyViewHolder extends RecyclerView.ViewHolder{

        public ImageView logoView;
        public TextView nameView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_company_icon);
            nameView = itemView.findViewById(R.id.tv_job_title);
        }

         public void setData(CompanyStarEntity entity){
            ImageLoaderHolder.getLoader().displayImage(logoView, entity.getLogo());
            nameView.setText(entity.getName());
        }
    }

    public static class CompanyGroupViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView recyclerView;
        public ImageView moreIcon;
        public RelativeLayout moreBack;
        public CompanyStarAdapter adapter;
        /**
         * Holder-side copy of the toggle state that drives the arrow icon; it is pushed into the
         * inner adapter on each tap.
         */
        public boolean expanded = false;
        public List<CompanyStarEntity> stars;

        public CompanyGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_famous_factory);
            // Four columns means the collapsed limit of eight fills exactly two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            recyclerView.setNestedScrollingEnabled(false);
            moreIcon = itemView.findViewById(R.id.iv_more);
            moreBack = itemView.findViewById(R.id.lay_famous_more_back);
            // The listener is installed once per holder and reads the adapter field at tap time,
            // so it acts on whichever adapter the latest setData created.
            moreBack.setOnClickListener(v -> {
                expanded = !expanded;
                if(expanded){
                    moreIcon.setImageResource(R.drawable.famous_arrow_up);
                }else {
                    moreIcon.setImageResource(R.drawable.famous_arrow_bottom);
                }
                adapter.setExpanded(expanded);
                // A full refresh is needed because the item count itself changes between eight and
                // the full size.
                adapter.notifyDataSetChanged();
            });
        }

        public void setData(List<CompanyStarEntity> companyStars){
            this.stars = companyStars;
            // A new inner adapter is created on each bind and starts with expanded false.
            adapter = new CompanyStarAdapter(companyStars);
            recyclerView.setAdapter(adapter);
            // With eight or fewer companies every item already fits, so the more control is
            // hidden.
            if (stars.size() <= 8){
                moreBack.setVisibility(View.GONE);
            }else {
                moreBack.setVisibility(View.VISIBLE);
                expanded = false;
                adapter.setExpanded(false);
                adapter.notifyDataSetChanged();
                if(expanded){
                    moreIcon.setImageResource(R.drawable.famous_arrow_up);
                }else {
                    moreIcon.setImageResource(R.drawable.famous_arrow_bottom);
                }
            }
        }
    }
}

/*
 * Provides a vlayout section that lays out recommended entries in a two-column grid, each with an
 * image, title and subtitle. Tapping an entry passes it to JumpUtil. The item count is rounded
 * down to an even number, so the grid never ends with a half-filled row.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class ExperienceRecommendAdapter extends DelegateAdapter.Adapter<ExperienceRecommendAdapter.RecommendViewHolder> {

    public GridLayoutHelper layoutHelper;
    public LayoutInflater inflater;
    public List<JumpEntity> items;

    /**
     * Keeps the caller's list by reference. The grid has two columns with 8dp margins on its left
     * and right.
     */
    public ExperienceRecommendAdapter(Context context, List<JumpEntity> entities) {
        items = entities;
        layoutHelper = new GridLayoutHelper(2);
        int margin = ScreenUtil2.dp2px(context, 8);
        layoutHelper.setMargin(margin, 0, margin, 0);
    }

    @Override
    public int getItemCount() {
        // Integer division drops an odd last entry. For example, 5 entries give 4 rows and 1 entry
        // gives 0.
        return items == null ? 0 : items.size() / 2 * 2;
    }

    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * Null is ignored. Otherwise the list is refilled in place, and that list is the one passed to
     * the constructor (or a new one if that was null), so the caller's list changes too. Nothing
     * is notified here.
     */
    public void setData(List<JumpEntity> entities){
        if (entities!=null){
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(entities);
        }
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View recommendView = inflater.inflate(R.layout.jobs_recommend_item, parent, false);
        return new RecommendViewHolder(recommendView);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type, distinct from the intro section's 5 and the title section's 7.
        return 6;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView descView;
        public LinearLayout rootLayout;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivContainer);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvDesc);
            rootLayout = itemView.findViewById(R.id.layRoot);
        }

        /**
         * Rebinds the click listener on each bind so that it refers to this position's entity.
         */
        public void bind(final JumpEntity entity) {
            ImageLoaderHolder.getLoader().displayImage(imageView, entity.image);
            titleView.setText(StringUtil2.getNonNUllString(entity.title));
            descView.setText(StringUtil2.getNonNUllString(entity.subTitle));
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    JumpUtil.jump(view.getContext(), entity);
                }
            });

        }
    }
}

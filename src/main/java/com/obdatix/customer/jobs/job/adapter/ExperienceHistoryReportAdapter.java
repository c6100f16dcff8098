/*
 * Shows JumpEntity images in cells half the screen wide, whose heights follow each image's aspect
 * ratio. setData wraps each entity in a ReportItem with a default scale of 1.0, then starts a
 * Glide load for every image. When an image arrives, its height-to-width ratio is stored on the
 * item and the whole adapter is refreshed, so bind resizes the cell. Tapping a cell hands its
 * entity to JumpUtil.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class ExperienceHistoryReportAdapter extends RecyclerView.Adapter<ExperienceHistoryReportAdapter.ReportViewHolder> {
    public Context context;
    public List<ReportItem> items;
    public ExperienceHistoryReportAdapter(Context context, List<JumpEntity> entities) {
        this.context = context;
        setData(entities);
    }

    /**
     * Builds a new list with one ReportItem per entity, in the same order.
     */
    public List<ReportItem> buildItems(List<JumpEntity> entities) {
        List<ReportItem> reportItems = new ArrayList<>();
        for (JumpEntity entity : entities) {
            reportItems.add(new ReportItem(entity));
        }
        return reportItems;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces items at once. The Glide callbacks arrive later, one per image, and each triggers a
     * full refresh.
     */
    public void setData(List<JumpEntity> entities) {
        items = buildItems(entities);
        for (final ReportItem item : items) {
            Glide.with(context)
                    .load(item.entity.image)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Height divided by width. For example, a 600x900 image gives a scale
                            // of 1.5.
                            item.scale = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_report_item, parent, false));
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ReportViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivReportImage);
        }

        public void bind(final ReportItem item) {
            DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
            // The cell width is half of what remains after three 16dp gaps. For example, 1080px at
            // density 3 gives (1080 - 144) / 2 = 468px, and a scale of 1.5 then gives a height of
            // 702px.
            int width = (metrics.widthPixels - ScreenUtil2.dp2px(itemView.getContext(), 16) * 3) / 2;
            final int height = (int) (width * item.scale);
            // The cast requires the image's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
            ImageLoaderHolder.getLoader().displayImage(imageView, item.entity.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(imageView.getContext(), item.entity);
                }
            });
        }
    }

    public static class ReportItem {
        public JumpEntity entity;
        /**
         * The ratio starts at 1.0, so cells stay square until their image has loaded.
         */
        public double scale = 1.0;

        public ReportItem(JumpEntity entity) {
            this.entity = entity;
        }
    }
}

/*
 * Shows a list of JumpEntity tags as cards and opens each tag's destination when its card is
 * tapped. onCreateViewHolder inflates a card layout, and TagViewHolder looks up its title,
 * description and background views once. onBindViewHolder then fills those views from the entry at
 * that position and sets a click listener. The listener records the click with ClickTracker before
 * JumpUtil.jump routes to the entry.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.lib.image.ImageLoaderHolder;
import router.util.JumpUtil;
import app.tracking.ClickTracker;

import java.util.List;

public class JobTagAdapter extends RecyclerView.Adapter<JobTagAdapter.TagViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy, so getItemCount and onBindViewHolder
     * read whatever the caller's list holds when the RecyclerView asks.
     */
    public List<JumpEntity> jumpEntities;
    /**
     * Used only as the context passed to JumpUtil.jump when a card is tapped.
     */
    public Context context;

    public JobTagAdapter(List<JumpEntity> jumpEntities, Context context) {
        this.jumpEntities = jumpEntities;
        this.context = context;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_tag_item,parent,false);
        return new TagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps the views and listener it had from
        // its last bind.
        final JumpEntity jumpEntity = jumpEntities.get(position);
        if (jumpEntity!=null){
            // The background loads only when an image URL is present; otherwise the image view is
            // cleared.
            if (!TextUtils.isEmpty(jumpEntity.image)){
                ImageLoaderHolder
                        .getLoader()
                        .displayImage(holder.bgImageView,Uri.parse(jumpEntity.image));
            } else {
                // Holders are recycled, so without this a card with no image would show the
                // previous entry's background.
                holder.bgImageView.setImageDrawable(null);
            }
            // The title gets a "# " prefix, so a title of "Sales" is shown as "# Sales".
            holder.titleView.setText("# "+jumpEntity.title);
            holder.descView.setText(jumpEntity.applyDesc);
            // A new listener is set on every bind and captures the final jumpEntity, so a recycled
            // card always routes to the entry it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(context, jumpEntity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // This count has no footer or extra rows; it matches the list exactly.
        return jumpEntities.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView descView;
        public ImageView bgImageView;
        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvDes);
            bgImageView = itemView.findViewById(R.id.imgBg);
        }
    }
}

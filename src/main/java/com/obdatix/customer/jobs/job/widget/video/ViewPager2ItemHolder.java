/*
 * Holds one image page: newInstance inflates the item layout without attaching it, and bindData
 * makes the image and cover views visible and loads the item's URI into the image.
 */
package com.obdatix.customer.jobs.job.widget.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;

import app.jobs.media.model.MediaSource;
import app.lib.image.ImageLoaderHolder;

public class ViewPager2ItemHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View coverView;

    public ViewPager2ItemHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    public void initViews(View view) {
        imageView = view.findViewById(R.id.iv);
        coverView = view.findViewById(R.id.cover);
    }

    public static ViewPager2ItemHolder newInstance(ViewGroup parent) {
        return new ViewPager2ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_video_image_layout, parent, false));
    }

    public void bindData(MediaSource mediaSource) {
        imageView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        // The placeholder drawable is given to the loader along with the item's URI.
        ImageLoaderHolder.getLoader().displayImage(imageView, mediaSource.mediaUri(), R.drawable.qts_image_placeholder);
    }
}

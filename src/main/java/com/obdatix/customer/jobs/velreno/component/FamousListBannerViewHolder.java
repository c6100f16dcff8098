/*
 * Binds a jump entity to a banner image: its image is loaded into the view, and a tap routes
 * through JumpUtil with the same entity. A null entity leaves the view untouched, including any
 * image and click listener from a previous bind.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

public class FamousListBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public FamousListBannerViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.famous_iv_list_banner);
    }

    public void setData(final JumpEntity jumpEntity) {
        if (jumpEntity == null) return;
        ImageLoaderHolder.getLoader().displayImage(imageView, jumpEntity.image);
        imageView.setOnClickListener((view) ->
                JumpUtil.jump(imageView.getContext(), jumpEntity)
        );
    }
}

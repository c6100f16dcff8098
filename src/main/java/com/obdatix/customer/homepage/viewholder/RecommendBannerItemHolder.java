/*
 * Shows one banner page's image: initView looks up the ImageView, and updateUI loads the entity's
 * image URL into it with Glide, showing a placeholder until the image arrives.
 */
package com.obdatix.customer.homepage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import com.quanovan.qimageloader.glide.GlideApp;

public class RecommendBannerItemHolder extends Holder<JumpEntity> {
    public ImageView imageView;

    public RecommendBannerItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        imageView = itemView.findViewById(R.id.ivBannerItem);
    }

    @Override
    public void updateUI(JumpEntity jumpEntity) {
        // A null entity or an empty image URL clears the view and any pending load, then returns
        // early.
        if (jumpEntity == null || TextUtils.isEmpty(jumpEntity.image)) {
            GlideApp.with(imageView).clear(imageView);
            return;
        }

        // The override asks Glide for an image sized to the ImageView's current width and height
        // rather than the source image's size.
        GlideApp.with(imageView).load(jumpEntity.image).override(imageView.getWidth(), imageView.getHeight()).placeholder(R.drawable.qts_image_placeholder).into(imageView);
    }
}

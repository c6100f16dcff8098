/*
 * Renders one Goods item as a banner page. initView looks up the image and title views, and
 * updateUI then fills them, so initView must run before updateUI.
 */
package com.obdatix.customer.homepage.ui.featured.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.ui.featured.entity.Goods;

import com.quanovan.qimageloader.glide.GlideApp;

public class ShopGoodsBannerItemHolder extends Holder<Goods> {
    public ImageView goodsImage;
    public TextView titleView;

    public ShopGoodsBannerItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
        titleView = (TextView) itemView.findViewById(R.id.tv_goto_goods);
    }

    @Override
    public void updateUI(Goods data) {
        titleView.setText(data.getTitle());

        // The request is sized to the image view's width and height at the time of the call, and
        // the placeholder drawable shows until the image loads.
        GlideApp.with(goodsImage).
                load(data.getIndexImg()).
                override(goodsImage.getWidth(), goodsImage.getHeight())
                .placeholder(R.drawable.qts_image_placeholder).into(goodsImage);
    }
}

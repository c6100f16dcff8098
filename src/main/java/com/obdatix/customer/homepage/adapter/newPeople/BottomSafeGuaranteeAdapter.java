/*
 * Adds one safety-guarantee row to the page. When an image URL is given, the row loads it into the
 * image view and hides the built-in tips. With a null or empty URL it shows the tips instead.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.adapter.AtHomeAdapter;

import app.lib.image.ImageLoaderHolder;

/**
 * 安全保障
 */
public class BottomSafeGuaranteeAdapter extends DelegateAdapter.Adapter<BottomSafeGuaranteeAdapter.SafeGuaranteeViewHolder> {
    public String imageUrl; //需要显示的图片url
    public LayoutInflater inflater;

    public BottomSafeGuaranteeAdapter(Activity activity, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even without an image, because the tips serve as the fallback
        // content.
        return 1;
    }

    @Override
    public void onBindViewHolder(SafeGuaranteeViewHolder holder, int position) {
        //没有图片时显示默认的信息提示
        if (TextUtils.isEmpty(imageUrl)) {
            // Both branches set the visibility of both views, so a recycled holder never keeps the
            // other state.
            holder.tipsLayout.setVisibility(View.VISIBLE);
            holder.guaranteeImage.setVisibility(View.GONE);

        } else {
            holder.tipsLayout.setVisibility(View.GONE);
            holder.guaranteeImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImage(holder.guaranteeImage, imageUrl);

        }
    }

    @Override
    public SafeGuaranteeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent and reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.common_bottom_safety_guarantee, parent, false);
        return new SafeGuaranteeViewHolder(v);
    }


    @Override
    public void onViewAttachedToWindow(SafeGuaranteeViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public class SafeGuaranteeViewHolder extends AtHomeAdapter.BaseViewHolder {

        //默认显示的几个信息提示
        public LinearLayout tipsLayout;
        //加载的平台保障图片
        public ImageView guaranteeImage;

        public SafeGuaranteeViewHolder(View view) {
            super(view);
            tipsLayout = view.findViewById(R.id.ll_safety_tips);
            guaranteeImage = view.findViewById(R.id.iv_guarantee_img);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 9 for the single row, so its holders are pooled apart from other section
        // types.
        return 9;
    }


}

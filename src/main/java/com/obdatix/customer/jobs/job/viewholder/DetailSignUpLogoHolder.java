/*
 * Shows one sign-up avatar per row. The bound string is handed to the shared image loader, which
 * draws it as a circle.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.customer.jobs.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.lib.image.ImageLoaderHolder;

/**
 * 详情页报名人的头像
 */
public class DetailSignUpLogoHolder extends DataEngineSimpleHolder<String> {

    public DetailSignUpLogoHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.jobs_item_detail_sign_up_logo);
    }

    @Override
    public void onBindViewHolder(@NotNull String data, int position) {
        // The view is looked up on every bind, and the string is passed on as given as the image
        // source.
        ImageLoaderHolder.getLoader().displayCircleImage((ImageView) itemView.findViewById(R.id.iv_logo), data);
    }
}

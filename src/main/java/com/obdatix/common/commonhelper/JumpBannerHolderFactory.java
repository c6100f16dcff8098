/*
 * Supplies the banner with JumpBannerItemHolder pages built on holder_banner_item, which must
 * contain the ivBannerItem view that the holder looks up.
 */
package com.obdatix.common.commonhelper;

import android.view.View;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;

import app.banner.holder.HolderCreator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JumpBannerHolderFactory implements HolderCreator {
    @Override
    @Nullable
    public Holder<?> createHolder(@NotNull View itemView) {
        return new JumpBannerHelper.JumpBannerItemHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_banner_item;
    }
}

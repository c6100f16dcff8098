/*
 * Binds a string as the title text of a divider row, with no click handling or tracking.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.customer.homepage.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分割线的标题
 */
public class FpSpliteTitleHolder extends ItemViewHolder<String> {


    public FpSpliteTitleHolder(@NotNull Context context, @Nullable ViewGroup itemRoot) {
        super(context, itemRoot, R.layout.home_fp_holder_splite_title);
    }

    @Override
    public void onBindViewHolder(@NotNull String item, int itemPosition) {
        // Each bind replaces the previous title text.
        setText(R.id.tvTitle, item);
    }
}

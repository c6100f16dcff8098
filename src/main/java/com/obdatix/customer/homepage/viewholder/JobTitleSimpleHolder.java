/*
 * Binds a plain String as an item title: the base ItemViewHolder is given the simple title layout
 * in the constructor, and each bind writes the string into its title text view.
 */
package com.obdatix.customer.homepage.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.customer.homepage.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JobTitleSimpleHolder extends ItemViewHolder<String> {

    public JobTitleSimpleHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_holder_title_simple);
    }

    @Override
    public void onBindViewHolder(@NotNull String entity, int position) {
        setText(R.id.tvHolderTitle, entity);
    }
}

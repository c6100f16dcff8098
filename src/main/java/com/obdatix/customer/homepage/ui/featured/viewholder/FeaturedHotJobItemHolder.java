/*
 * Binds a JumpEntity's title into a simple data-engine holder and, when tapped, routes through
 * JumpUtil with the entity from the last bind.
 */
package com.obdatix.customer.homepage.ui.featured.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One hot job of the featured page's row: its title, a click jumps to it.
 */
public class FeaturedHotJobItemHolder extends DataEngineSimpleHolder<JumpEntity> {

    /**
     * Set on every bind, so the click handler uses the current item and not one from a recycled
     * earlier position.
     */
    public JumpEntity entity;

    public FeaturedHotJobItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_featured_hot_job_item);
    }

    @Override
    public void onBindViewHolder(@NotNull JumpEntity data, int position) {
        entity = data;
        setText(R.id.tv_title, data.title);
        setOnClick(R.id.tv_title);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // Jumps for any id that reaches this method; tv_title is the only view registered for
        // clicks.
        JumpUtil.jump(getContext(), entity);
    }
}

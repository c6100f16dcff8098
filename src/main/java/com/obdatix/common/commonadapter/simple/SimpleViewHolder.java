/*
 * Holds a ready-made view for ItemViewHolder; its bind does nothing, so data reaching this holder
 * through onBindViewHolder leaves the view as it is.
 */
package com.obdatix.common.commonadapter.simple;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 只包装一个view的holder，数据由adapter的convert绑定
 */
public class SimpleViewHolder extends ItemViewHolder<Object> {

    public SimpleViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}

/*
 * Adapter for a list with one holder type: SimpleAdapter gets the holder class, and convert passes
 * each item and its data position straight to the holder's onBindViewHolder.
 */
package com.obdatix.common.commonadapter;

import android.content.Context;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 一种holder的列表，每条数据交给holder自己绑定
 */
public class CommonSimpleAdapter<T> extends SimpleAdapter<T> {

    public CommonSimpleAdapter(@NotNull Class<? extends ItemViewHolder<?>> holderClass, @NotNull Context context) {
        super(holderClass, context);
    }

    @Override
    public void convert(@NotNull ItemViewHolder<Object> helper, T item, int dataPos) {
        helper.onBindViewHolder(item, dataPos);
    }
}

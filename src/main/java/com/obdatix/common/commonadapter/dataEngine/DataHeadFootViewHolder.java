/*
 * Wraps an already built header or footer view for DataEngineMuliteHolder with an empty bind, so
 * binding an item leaves the view unchanged.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * 头部、尾部的holder，头尾里的子view可以分别注册埋点
 */
public class DataHeadFootViewHolder extends DataEngineMuliteHolder<Object> {

    public DataHeadFootViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}

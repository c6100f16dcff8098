/*
 * Inflates the layout id against the parent without attaching it and passes the view to
 * DataEngineHolder as the item view; the class stays abstract, so a subclass supplies the rest.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 由布局创建的、整个item上报埋点的holder
 */
public abstract class DataEngineSimpleHolder<T> extends DataEngineHolder<T> {

    public DataEngineSimpleHolder(@NotNull Context context, @Nullable ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}

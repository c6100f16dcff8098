/*
 * Stands in with a bare View that has zero width and height in RecyclerView layout params and is
 * GONE, so the item takes no space and draws nothing; the parent argument is not used and binding
 * is empty.
 */
package com.obdatix.common.commonadapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 未注册或数据类型不符的item，占一个不可见的空位
 */
public class UnKnowViewHolder extends ItemViewHolder<Object> {

    public UnKnowViewHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(emptyView(context));
    }

    private static View emptyView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}

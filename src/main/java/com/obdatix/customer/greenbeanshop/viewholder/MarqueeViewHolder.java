/*
 * Binds a ticker row: a circular avatar and a line saying how many lucky codes a user got.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.EnjoyUsersBean;

import app.lib.image.ImageLoaderHolder;

public class MarqueeViewHolder extends RecyclerView.ViewHolder {
    public ImageView headView;
    public TextView contentView;

    public MarqueeViewHolder(View itemView) {
        super(itemView);
        headView = itemView.findViewById(R.id.head);
        contentView = itemView.findViewById(R.id.content);
    }

    public void render(EnjoyUsersBean item) {
        ImageLoaderHolder.getLoader().displayCircleImage(headView, item.getHeadImg());
        String name = item.getUserName();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // nickname.
        if (TextUtils.isEmpty(name)) {
            name = "新团子";
        }
        // For example, the name "abc" with codeSize 3 gives "abc获得3个幸运码".
        contentView.setText(name + "获得" + item.getCodeSize() + "个幸运码");
    }
}

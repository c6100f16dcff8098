/*
 * Base row holder for answer lists, so an adapter can bind any row type through one render call.
 */
package com.obdatix.customer.task.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.entity.OptionBean;

/**
 * 答题任务行的 ViewHolder 基类
 */
public abstract class AnswerBaseViewHolder extends RecyclerView.ViewHolder {

    public AnswerBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each subclass fills its view from the option; position is passed along whether or not it is
     * used.
     */
    public abstract void render(OptionBean option, int position);
}

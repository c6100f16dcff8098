/*
 * Base for task step rows, so an adapter renders any step type through one render call with the
 * step and its position.
 */
package com.obdatix.customer.task.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.entity.TaskStepEntity;

/**
 * 任务步骤 ViewHolder 基类
 */
public abstract class TaskStepBaseViewHolder extends RecyclerView.ViewHolder {

    public TaskStepBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each subclass fills its view from the step.
     */
    public abstract void render(TaskStepEntity taskStepVO, int position);
}

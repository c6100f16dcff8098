/*
 * Base holder for task list rows: bindData records the bean and a one-based position, then defers
 * drawing to the subclass render, and onItemShow reports an exposure event using those stored
 * values.
 */
package com.obdatix.customer.task.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.TrackEventUtil;

public abstract class TaskBaseViewHolder extends RecyclerView.ViewHolder {
    public TaskBean taskBean;

    public int position;

    public TaskBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(TaskBean taskBean, int position) {
        this.taskBean = taskBean;
        // The stored position is one-based for tracking, for example adapter position 0 is tracked
        // as 1, while render still receives the zero-based value.
        this.position = position+1;
        render(taskBean, position);
    }

    public abstract void render(TaskBean taskBean, int position);

    public void onItemShow(TrackPositionIdEntity trackPositionIdEntity) {
        // Sends taskBaseId 0 when no bean has been bound yet.
        TrackEventUtil.statisticTaskEventActionP(trackPositionIdEntity,position,taskBean == null ? 0:taskBean.taskBaseId);
    }

}

/*
 * Binds one task into a list row: it shows the task's title and score text and reports an exposure
 * event each time the row is rendered. A tap on the button opens the login route for logged-out
 * users. Otherwise it jumps to the task's resource and reports a click event. Both events use the
 * shared static position id and a 1-based row index.
 */
package com.obdatix.customer.me.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.TaskEntity;

import app.util.LoginUtil;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.tracking.ClickTracker;

public class DiaryTaskViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so every holder instance and getPositionId report the same id pair.
     */
    public static TrackPositionIdEntity positionId = new TrackPositionIdEntity(1301L, 1010L);
    public ImageView logoView;
    public TextView titleView;
    public TextView contentView;
    public TextView btnView;

    public DiaryTaskViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.logo);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(R.id.content);
        btnView = itemView.findViewById(R.id.btn);
    }

    public void render(TaskEntity taskEntity, int position) {
        titleView.setText(taskEntity.title);
        contentView.setText(taskEntity.scoreDesc);
        // A new listener is set on each render, so a recycled row always captures the entity and
        // position it was last bound with.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (LoginUtil.isLogout(v.getContext())) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation();
                } else {
                    JumpUtil.jump(itemView.getContext(), taskEntity.taskResource);
                    // position + 1 makes the reported index 1-based: row 0 is reported as 1,
                    // matching the exposure event below.
                    TrackEventUtil.statisticNewEventActionC(getPositionId(), position + 1, taskEntity.taskResource);
                }
            }
        });
        // Fires on every render call, so a row that is scrolled away and bound again reports
        // another exposure.
        TrackEventUtil.statisticNewEventActionP(positionId, position + 1, taskEntity.taskResource);
    }

    public static TrackPositionIdEntity getPositionId() {
        return positionId;
    }
}

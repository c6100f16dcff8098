/*
 * Sets up a two-tab task screen reachable by its router path. Tab 0 shows a mixed task list opened
 * with the "high_salary_task" argument, and tab 1 shows the user's own task archive. Each tab has
 * its own icon, tag and title, and the screen returns a fixed tracking position to the base class.
 */
package com.obdatix.customer.task.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/high_salary_task")
public class HighSalaryTaskMainActivity extends BaseTaskMainActivity {

    @Override
    public Bundle getBundle(int position) {
        // Only the first tab gets arguments; any other position, including the archive tab,
        // returns null.
        if (position == 0) {
            return TaskMixListFragment.getBundle("high_salary_task");
        }
        return null;
    }

    @NonNull
    @Override
    public List<Class> getFragments() {
        List<Class> fragments = new ArrayList<>();
        fragments.add(TaskMixListFragment.class);
        fragments.add(SignTaskArchiveFragment.class);
        return fragments;
    }

    @Override
    public Drawable getIconDrawable(int index) {
        return ContextCompat.getDrawable(this, index == 0 ? R.drawable.task_center_icon : R.drawable.task_mine_icon);
    }

    /**
     * The tracking ids are fixed for this screen, and the same instance is returned on every
     * getTrackBean call.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1111L, 1001L);

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackPosition;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public String getTagStr(int position) {
        return position == 0 ? "高薪任务" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "高薪任务" : "我的任务";
    }
}

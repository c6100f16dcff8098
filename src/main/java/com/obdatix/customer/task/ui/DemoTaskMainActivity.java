/*
 * Routed at /smallTask/demo_task, fills the base tabbed screen with a task list tab and a my-tasks
 * tab, tracked under 1115 and 1001. Index 0 selects the list's icon, labels and bundle; every
 * other index selects the second tab's.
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

/**
 * 试玩任务主页面
 * 试玩中心，我的任务
 */
@Route(path = "/smallTask/demo_task")
public class DemoTaskMainActivity extends BaseTaskMainActivity {
    public TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1115L, 1001L);

    @Override
    public void initView() {
        super.initView();
    }

    @NonNull
    @Override
    public List<Class> getFragments() {
        List<Class> fragments = new ArrayList<>();
        fragments.add(TaskListFragment.class);
        fragments.add(SignTaskArchiveFragment.class);
        return fragments;
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackBean;
    }

    @Override
    public Drawable getIconDrawable(int index) {
        return ContextCompat.getDrawable(this,index==0?R.drawable.task_demo_icon:R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int index) {
       // Tab 0 gets the task list bundle built from fixed arguments, and the second tab's
       // arguments come from SignTaskFragment.getBundle(1).
       return index==0 ? TaskListFragment.getInstanceBundle(0, 0, 1, 0, -1) : SignTaskFragment.getBundle(1);
    }

    @Override
    public String getTitleStr(int index) {
        return index==0?"试玩赚钱":"我的任务";
    }


    @Override
    public String getTagStr(int index) {
        return index==0?"试玩中心":"我的任务";
    }
}

/*
 * Routed at /smallTask/easy_task, fills the base tabbed screen with a mixed task list and a
 * my-tasks tab, tracked under 1111 and 1001. Index 0 selects the list's icon, labels and bundle;
 * every other index selects the second tab's.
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
 * 简单任务主页面
 * 简单任务，我的任务
 */
@Route(path = "/smallTask/easy_task")
public class EasyTaskMainActivity extends BaseTaskMainActivity {
    public TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1111L, 1001L);

    @Override
    public void initView() {
        super.initView();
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
    public TrackPositionIdEntity getTrackBean() {
        return trackBean;
    }

    @Override
    public Drawable getIconDrawable(int index) {
        return ContextCompat.getDrawable(this,index==0?R.drawable.task_center_icon:R.drawable.task_mine_icon);
    }

    @Override
    public Bundle getBundle(int index) {
       // Only the first tab gets arguments, keyed "easy_task"; the second tab's fragment is added
       // with a null bundle.
       return index==0 ? TaskMixListFragment.getBundle("easy_task") : null;
    }

    @Override
    public String getTitleStr(int index) {
        return index==0?"简单任务":"我的任务";
    }


    @Override
    public String getTagStr(int index) {
        return index==0?"简单任务":"我的任务";
    }
}

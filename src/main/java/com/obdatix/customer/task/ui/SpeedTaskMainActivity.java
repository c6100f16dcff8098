/*
 * Fills in a two-tab task screen for its base class. Tab 0 is a TaskListFragment titled as the
 * task centre, and tab 1 is a SignTaskArchiveFragment of the user's tasks with category 2. Each
 * answer the base class asks for (bundle, icon, tag and title) depends only on whether the
 * position is 0. A GalnoLiaManager created after the base onCreate receives task data from
 * successful REQUEST_CODE results, queries its popup on each resume, and is released in onDestroy.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.galnolia.GalnoLiaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单问卷
 */
@Route(path = "/smallTask/speed_task")
public class SpeedTaskMainActivity extends BaseTaskMainActivity {

    public GalnoLiaManager doublePopupHelper;
    /**
     * Position returned by getTrackBean, while guideTrackBean goes to the popup manager.
     */
    public TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1150L, 1001L);
    public TrackPositionIdEntity guideTrackBean = new TrackPositionIdEntity(1156L, 1001L);
    public static final int REQUEST_CODE = 1001;

    @Override
    public Bundle getBundle(int position) {
        // Reads the PAY_TYPE extra (-1 when absent) and forwards it only in the task-list tab's
        // bundle.
        int payType = getIntent().getIntExtra("PAY_TYPE", -1);
        // The archive tab gets category 2, which it passes to its pages; those pages then use the
        // category-2 tracking position and the archive switches its tab colours.
        return position == 0 ? TaskListFragment.getInstanceBundle(0, 0, 2, 0, payType) :
                SignTaskFragment.getBundle(2);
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
    public Drawable getIconDrawable(int position) {
        Drawable drawable = ContextCompat.getDrawable(this, position == 0 ? R.drawable.task_speed_icon :
                R.drawable.task_mine_icon);
        return drawable;
    }

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackBean;
    }

    @Override
    public String getTagStr(int position) {
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "简单问卷" : "我的任务";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the base setup has run before taskRootView is read.
        doublePopupHelper = new GalnoLiaManager(this, taskRootView, guideTrackBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only with an OK result for REQUEST_CODE that carries data.
        if (RESULT_OK != resultCode || REQUEST_CODE != requestCode
                || data == null) {
            return;
        }

        //获取数据
        int payType = data.getIntExtra("key_task_pay_type", -1);
        String taskCount = data.getStringExtra("key_task_pay_count");
        // The taskApplyId extra (0 when absent) is stored here and passed to the manager as its
        // third argument.
        long taskBaseId = data.getLongExtra("taskApplyId", 0);

        if (doublePopupHelper != null) {
            //设置数据
            doublePopupHelper.setTaskData(payType, taskCount, taskBaseId, 3);
            //双倍指引
            doublePopupHelper.queryGalnoLiaPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (doublePopupHelper != null) {
            doublePopupHelper.queryDoublePopupIfNeed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != doublePopupHelper) {
            doublePopupHelper.onDestroy();
            // Nulled so that later onResume or onActivityResult calls skip the released manager.
            doublePopupHelper = null;
        }
    }
}

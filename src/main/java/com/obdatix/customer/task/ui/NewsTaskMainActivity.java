/*
 * Sets up a two-tab reading-task screen: tab 0 lists tasks built from fixed list arguments, and
 * tab 1 shows the user's own tasks. It owns a GalnoLiaManager created in initView. When a screen
 * started with requestTaskPay returns OK, the activity broadcasts which task item changed and
 * passes the payment result to that helper so it can query a popup. The helper is queried again on
 * every resume and released in onDestroy.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.core.common.util.SignUtil;
import app.galnolia.GalnoLiaManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/news_task")
public class NewsTaskMainActivity extends BaseTaskMainActivity {
    /**
     * Request code that onActivityResult matches to recognise a returning task-payment flow.
     */
    public static final int requestTaskPay = 333;

    @Override
    public Bundle getBundle(int position) {
        // Position 0 gets the task list arguments; every other position gets arguments from
        // SignTaskFragment.getBundle(3).
        if (position == 0) {
            return TaskListFragment.getInstanceBundle(0, 0, 3, 0, -1);
        }
        return SignTaskFragment.getBundle(3);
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
    public Drawable getIconDrawable(int index) {
        return ContextCompat.getDrawable(this, index == 0 ? R.drawable.task_news_icon : R.drawable.task_mine_icon);
    }

    public TrackPositionIdEntity popupTrackPosition = new TrackPositionIdEntity(1163L, 1001L);

    public GalnoLiaManager taskHelper;

    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1160L, 1001L);

    @Override
    public TrackPositionIdEntity getTrackBean() {
        return trackPosition;
    }

    @Override
    public void initView() {
        super.initView();
        // Built only after super.initView(), so it is null before this call and again after
        // onDestroy, which is why every use checks it.
        taskHelper = new GalnoLiaManager(this, taskRootView, popupTrackPosition);
    }

    @Override
    public String getTagStr(int position) {
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "阅读赚钱" : "我的任务";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestTaskPay) {
            if (null != data) {
                // Missing extras fall back to -1, or to null for the amount, so the helper can
                // receive these defaults.
                int pushStauts = data.getIntExtra("key_task_pay_type", -1);
                String payAmount = data.getStringExtra("key_task_pay_count");
                long taskApplyId = data.getLongExtra("taskApplyId", -1L);
                Bundle bundle = new Bundle();
                bundle.putInt("taskBasePosition", data.getIntExtra("taskBasePosition", -1));
                bundle.putLong("taskBaseId", data.getLongExtra("taskBaseId", -1L));
                // The broadcast is sent whether or not the helper exists, and it carries only the
                // task's base position and base id.
                SignUtil.sendBroad(this, "UPDATE_SIGN_TASK_ITEM_FRAGMENT", bundle);
                if (taskHelper != null) {
                    taskHelper.setTaskData(pushStauts, payAmount, taskApplyId, 1);
                    taskHelper.queryGalnoLiaPopup();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskHelper != null) {
            taskHelper.onDestroy();
            taskHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (taskHelper != null) {
            taskHelper.queryDoublePopupIfNeed();
        }
    }
}

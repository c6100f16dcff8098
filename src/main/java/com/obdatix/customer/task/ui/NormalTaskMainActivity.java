/*
 * Sets up a two-tab task screen whose first tab is a task home page and whose second shows the
 * user's tasks. It also relays a "key_from" string back to its caller. The value arrives when a
 * screen started with requestFrom returns OK, is kept in from, and is handed on as the result when
 * back is pressed.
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

import app.logging.DebugLog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/normal_task")
public class NormalTaskMainActivity extends BaseTaskMainActivity {

    @Override
    public Bundle getBundle(int position) {
        // Only position 1 gets arguments, built by SignTaskFragment.getBundle(0); position 0
        // returns null.
        if (position == 1) {
            return SignTaskFragment.getBundle(0);
        }
        return null;
    }


    @NonNull
    @Override
    public List<Class> getFragments() {
        List<Class> fragments = new ArrayList<>();
        fragments.add(TaskHomeFragment.class);
        fragments.add(SignTaskArchiveFragment.class);
        return fragments;
    }


    @Override
    public Drawable getIconDrawable(int index) {
        return ContextCompat.getDrawable(this, index == 0 ? R.drawable.task_center_icon : R.drawable.task_mine_icon);
    }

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
        return position == 0 ? "任务中心" : "我的任务";
    }

    @Override
    public String getTitleStr(int position) {
        return position == 0 ? "赚钱必做" : "我的任务";
    }

    public String from;
    public static final int requestFrom = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored if the activity is already finishing or destroyed, so from keeps
        // its previous value.
        if (requestCode == requestFrom && resultCode == RESULT_OK && data != null && !isFinishing() && !isDestroyed()) {
            from = data.getStringExtra("key_from");
            DebugLog.error("-->", "NormalTaskMainActivity mFrom = " + from);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; instead the activity sets RESULT_OK with from,
        // which is null if no matching result arrived, and then finishes itself.
        Intent intent = new Intent();
        intent.putExtra("key_from", from);
        setResult(RESULT_OK, intent);
        finish();
        DebugLog.error("-->", "ScreenshotTaskDetailFragment finish");
    }
}

/*
 * Supplies the high-paying part-time variant of the shared icon job list: its header drawable, its
 * title, its tracking position pair and its presenter.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;

import app.jobs.contract.IconJobListContract;
import app.jobs.presenter.IconJobListPresenter;

/**
 * Description: 高薪兼职列表Fragment
 */
public class HotIconJobFragment extends AbsIconJobListFragment {

    @Override
    public Drawable getHeadDrawable(Context context) {
        Drawable challengeDrawable = ContextCompat.getDrawable(context, R.drawable.hot_bg);
        return challengeDrawable;
    }

    @Override
    public TrackPositionIdEntity getJobTrackPositionIdEntity() {
        // Differs from the hot job list's pair only in the second value, 1005 here against 1004
        // there.
        return new TrackPositionIdEntity(2020L, 1005L);
    }

    @Override
    public void initPresenter(IconJobListContract.IconJobListView view) {
        // The presenter is built with the given view and is not stored here.
        new IconJobListPresenter(view);
    }

    @Override
    public String getTitle() {
        return "高薪兼职";
    }
}

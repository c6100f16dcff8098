/*
 * Supplies the header image, tracking ids, title and presenter for a job-list fragment whose
 * shared list behavior comes from `AbsIconJobListFragment`.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;

import app.jobs.contract.IconJobListContract;
import app.jobs.presenter.IconTypePresenter;

public class WeekIconJobFragment extends AbsIconJobListFragment {

    @Override
    public Drawable getHeadDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.week_bg);
    }

    @Override
    public TrackPositionIdEntity getJobTrackPositionIdEntity() {
        return new TrackPositionIdEntity(2020L, 1006L);
    }

    @Override
    public void initPresenter(IconJobListContract.IconJobListView iconJobListView) {
        // Uses `IconTypePresenter` rather than `IconPresenter`, and passes only the view without
        // storing the result.
        new IconTypePresenter(iconJobListView);
    }

    @Override
    public String getTitle() {
        return "周末兼职";
    }

}

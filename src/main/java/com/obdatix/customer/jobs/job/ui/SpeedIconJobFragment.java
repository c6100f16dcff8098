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
import app.jobs.presenter.IconPresenter;

public class SpeedIconJobFragment extends AbsIconJobListFragment {

    @Override
    public Drawable getHeadDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.speed_bg);
    }

    @Override
    public TrackPositionIdEntity getJobTrackPositionIdEntity() {
        return new TrackPositionIdEntity(2020L, 1007L);
    }

    @Override
    public void initPresenter(IconJobListContract.IconJobListView iconJobListView) {
        // Only the view is passed to the presenter; the returned object is not stored here.
        new IconPresenter(iconJobListView);
    }

    @Override
    public String getTitle() {
        return "极速上岗";
    }


}

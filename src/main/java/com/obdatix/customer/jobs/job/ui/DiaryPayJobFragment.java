/*
 * Shows a job list built on BaseJobListFragment, with its own header images, tagline and title,
 * and with the pay-method filter hidden. A ClearingFormPresenter is created before the base view
 * is inflated, and every adapter it builds gets the same tracking position entity.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KeynoteJobAdapter;

import app.jobs.presenter.ClearingFormPresenter;

/**
 * Function : 日结兼职
 */
public class DiaryPayJobFragment extends BaseJobListFragment {
    /**
     * One entity shared by every adapter that createAdapter returns.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(2020L, 1001L);

    @Override
    public void setupExtraViews() {
        headRoot.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.diary_pay_bg));
        headLogo.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.diary_pay_icon));
        headContent.setText("简 单 易 做 | 官 方 保 障");
        headTitleIcon.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.diary_pay_title));
        // This list has no pay-method filter.
        realFilterView.setShowPayMethod(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before super.onCreateView so the presenter exists once the base class builds the
        // list.
        new ClearingFormPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public KeynoteJobAdapter createAdapter() {
        KeynoteJobAdapter adapter = new KeynoteJobAdapter();
        adapter.setTrackPositionIdEntity(trackPositionIdEntity);
        return adapter;
    }

    @Override
    public String getPageTitle() {
        return "高薪日结";
    }
}

/*
 * Shows the hot part-time job list on the shared base list screen. It supplies the title, a header
 * with its own artwork and caption, and an adapter tagged with this list's tracking position. The
 * constructor sets the tracking pair before createAdapter can read it.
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

import app.jobs.presenter.ListTypePresenter;

/**
 * Description: 热门兼职列表Fragment
 *
 */
public class HotJobFragment extends BaseJobListFragment {
    public TrackPositionIdEntity trackPositionIdEntity;

    public HotJobFragment(){
        // Set at construction, so createAdapter always finds it set.
        trackPositionIdEntity = new TrackPositionIdEntity(2020L, 1004L);

    }

    @Override
    public String getPageTitle() {
        return "热门兼职";
    }

    @NonNull
    @Override
    public KeynoteJobAdapter createAdapter() {
        KeynoteJobAdapter keynoteJobAdapter = new KeynoteJobAdapter();
        keynoteJobAdapter.setTrackPositionIdEntity(trackPositionIdEntity);
        return keynoteJobAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created before the base view is inflated, and the instance itself is
        // not kept.
        new ListTypePresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupExtraViews() {
        // Uses the inherited header views directly, so they must already be bound when this method
        // runs.
        headRoot.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.hot_job_bg));
        headLogo.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.hot_job_icon));
        headContent.setText("近 一 周 关 注 度 最 高 的 兼 职");
        headTitleIcon.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.hot_job_title));
    }
}

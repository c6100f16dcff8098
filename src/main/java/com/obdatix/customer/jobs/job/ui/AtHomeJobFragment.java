/*
 * Shows a list of work-from-home jobs on top of BaseJobListFragment. It narrows the filter
 * categories to a single classification id, gives each adapter it creates a fixed tracking
 * position, creates JobTypePresenter before the base view is built, and sets its own background,
 * logo, text and title image on the inherited header views.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KeynoteJobAdapter;

import app.util.ListUtils;
import app.jobs.presenter.JobTypePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在家可做兼职
 */
public class AtHomeJobFragment extends BaseJobListFragment {
    /**
     * Tracking ids handed to each adapter made by createAdapter.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(2020L, 1002L);

    @Override
    public void initFilterView(@NonNull FilterData filterData) {
        List<WorkFirstClassEntity> dList = filterData.getCategory();
        // A null or empty category list is passed to the base class unchanged.
        if (!ListUtils.isEmpty(dList)) {
            List<WorkFirstClassEntity> d2List = new ArrayList<>();
            for (WorkFirstClassEntity entity : dList) {
                // Only categories whose classification id is 10139 are kept; if none match, the
                // filter gets an empty category list.
                if (entity.getClassificationId() == 10139) {
                    d2List.add(entity);
                }
            }
            filterData.setCategory(d2List);
        }
        super.initFilterView(filterData);
    }
    @Override
    public KeynoteJobAdapter createAdapter() {
        KeynoteJobAdapter keynoteJobAdapter = new KeynoteJobAdapter();
        keynoteJobAdapter.setTrackPositionIdEntity(trackPosition);
        return keynoteJobAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created before super.onCreateView, so it already exists when the base
        // class builds the view.
        new JobTypePresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupExtraViews() {
        // headRoot, headLogo, headContent and headTitleIcon come from the base class; this hook
        // only fills them in.
        headRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.at_home_job_bg));
        headLogo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.at_home_icon));
        headContent.setText(String.format("%s | %s", "高 额 奖 励 快 速 审 核", "足 不 出 户 赚 外 快"));
        headTitleIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.at_home_title));

    }

    @Override
    public String getPageTitle() {
        return "在家可做";
    }
}

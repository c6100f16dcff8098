/*
 * Shows a list of nearby jobs on top of BaseJobListFragment, reusing its filter bar, list and
 * header. Before the base class builds the filter views, initFilterView removes one category from
 * the filter data. It then looks for the sort option keyed "2", shows its label on both filter
 * views and marks it selected on the real one. onViewCreated also sets a fixed sort title, so
 * whichever of these two methods runs last decides the label. onCreateView builds an
 * OnlineJobListPresenter for this fragment, and createAdapter tags each adapter with the fixed
 * tracking ids.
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
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KeynoteJobAdapter;

import app.util.ListUtils;
import app.jobs.presenter.OnlineJobListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 附近兼职
 */
public class RecentJobFragment extends BaseJobListFragment {
    public static final String NEAREST_TITLE = "离我最近";
    public static final String SORT_KEY_DISTANCE = "2";
    /**
     * Tracking ids given to each adapter that createAdapter builds; the field is public and
     * mutable, so a change made before createAdapter runs reaches the new adapter.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(2020L, 1003L);

    /**
     * The real and fake filter views must show the same sort label, so both are always updated
     * together.
     */
    private void updateSortTitle(String title) {
        realFilterView.setTvSortTitle(title);
        fakeFilterView.setTvSortTitle(title);
    }

    @Override
    public void initFilterView(@NonNull FilterData filterData) {
        // The pruning has to happen before super.initFilterView so that the base class never
        // builds an entry for the removed category.
        if (!ListUtils.isEmpty(filterData.getCategory())) {
            // 过滤掉分类 id 为 10139 的项
            List<WorkFirstClassEntity> workFirstClassEntities = new ArrayList<>();
            for (WorkFirstClassEntity entity : filterData.getCategory()) {
                if (10139 != entity.getClassificationId()) {
                    workFirstClassEntities.add(entity);
                }
            }
            // This replaces the list inside the caller's FilterData, so the caller also sees the
            // pruned categories afterwards.
            filterData.setCategory(workFirstClassEntities);
        }
        super.initFilterView(filterData);
        KVBean sortEntity = null;
        if (!ListUtils.isEmpty(filterData.getSorts())) {
            // The first entry with the distance key wins because of the break; if no entry
            // matches, the title and selection are left unchanged.
            for (KVBean entity : filterData.getSorts()) {
                if (SORT_KEY_DISTANCE.equals(entity.getKey())) {
                    updateSortTitle(entity.getValue());
                    sortEntity = entity;
                    break;
                }
            }
        }

        if (sortEntity != null) {
            // Only the real filter view receives the selected entry; the fake view gets just the
            // label.
            realFilterView.setSelectedSortEntity(sortEntity);
        }
    }

    @NonNull
    @Override
    public KeynoteJobAdapter createAdapter() {
        KeynoteJobAdapter adapter = new KeynoteJobAdapter();
        adapter.setTrackPositionIdEntity(trackPositionIdEntity);
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is built with this fragment before the base view is inflated, and this
        // class does not keep a reference to it.
        new OnlineJobListPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSortTitle(NEAREST_TITLE);
    }

    @Override
    public void setupExtraViews() {
        headRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.recent_job_bg));
        headLogo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.recent_job_icon));
        headContent.setText("步 行 可 到 达 的 高 薪 兼 职");
        headTitleIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.recent_job_title));
    }

    @Override
    public String getPageTitle() {
        return "附近兼职";
    }
}

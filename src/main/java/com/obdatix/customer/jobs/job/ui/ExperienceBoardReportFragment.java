/*
 * Shows report entries in a two-column staggered grid. When the list is empty, it puts an
 * ErrorFragment into a child container, and that page's retry asks ExperienceBoardActivity to
 * refresh type 1. The root view is inflated once and cached, and setItems may arrive before or
 * after the views exist. Items are stored either way so initViews picks them up.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ExperienceHistoryReportAdapter;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExperienceBoardReportFragment extends BaseFragment {
    public View rootView;
    public RecyclerView recyclerView;
    public ExperienceHistoryReportAdapter adapter;

    /**
     * Starts empty, so views created before setItems show the empty state.
     */
    public List<JumpEntity> items = new ArrayList<>();
    public ViewStub emptyStub;
    public ErrorFragment errorFragment;

    /**
     * Acts only for an empty or null list once the views exist, which is when emptyStub is set.
     * Non-empty lists are handled in setItems through hideErrorFragment.
     */
    private void showEmptyStub(List<JumpEntity> items) {
        if (items == null || items.isEmpty()) {
            if (emptyStub != null) {
                emptyStub.setVisibility(View.VISIBLE);
                showErrorFrag(3);
            }
        }
    }

    private void hideErrorFragment() {
        recyclerView.setVisibility(View.VISIBLE);
        if (errorFragment == null) return;

        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    private void showErrorFrag(int errorType) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }

        recyclerView.setVisibility(View.GONE);
        errorFragment.setStatus(errorType);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        errorFragment.setListener(new ErrorFragment.OnRootClickListener() {
            @Override
            public void onClickRoot() {
                // Refreshes only when hosted by ExperienceBoardActivity and that activity is
                // neither finishing nor destroyed.
                if (getActivity() != null && getActivity() instanceof ExperienceBoardActivity) {
                    ExperienceBoardActivity activity = (ExperienceBoardActivity) getActivity();
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.refresh(1);
                    }
                }
            }
        });

        // The error page is added only once; later calls just update its status and listener.
        if (!errorFragment.isAdded())
            getChildFragmentManager().beginTransaction().add(R.id.layErr, errorFragment).commitAllowingStateLoss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is returned when the view is requested again, so initViews and the
        // adapter setup run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobs_experience_request_fragment, container, false);

            initViews(rootView);
        }

        return rootView;
    }

    public void initViews(View v) {
        recyclerView = v.findViewById(R.id.rvExperience);
        emptyStub = v.findViewById(R.id.vsRoot);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExperienceHistoryReportAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        showEmptyStub(items);
    }

    public void setItems(List<JumpEntity> items) {
        this.items = items;

        // The adapter is updated only for a non-empty list once the views exist. An empty or null
        // list keeps the old adapter contents and falls through to the empty state.
        if (recyclerView != null && adapter != null && items != null && items.size() > 0) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();

            hideErrorFragment();
        }

        showEmptyStub(items);
    }
}

/*
 * Shows request entries in a two-column grid with side margins. When the list is empty, it puts an
 * ErrorFragment into a child container, and that page's retry asks ExperienceBoardActivity to
 * refresh type 0. The root view is inflated once and cached. setItems stores the list whether or
 * not the views exist yet, and initViews uses whatever items holds.
 */
package com.obdatix.customer.jobs.job.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ExperienceHistoryReviewAdapter;
import com.obdatix.lib.base.BaseFragment;

import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class ExperienceBoardRequestFragment extends BaseFragment {
    public View rootView;

    public RecyclerView recyclerView;
    public ExperienceHistoryReviewAdapter adapter;
    public ErrorFragment errorFragment;

    public ViewStub emptyStub;
    /**
     * Starts empty, so views created before setItems show the empty state.
     */
    public List<JumpEntity> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobs_experience_request_fragment, container, false);

            initViews(rootView);
        }

        return rootView;
    }

    /**
     * Acts only for an empty or null list once initViews has set emptyStub.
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
        // The list is made visible again only if an error page was ever created.
        if (errorFragment == null) return;

        recyclerView.setVisibility(View.VISIBLE);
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
                if (getActivity() != null && getActivity() instanceof ExperienceBoardActivity) {
                    ExperienceBoardActivity activity = (ExperienceBoardActivity) getActivity();
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.refresh(0);
                    }
                }
            }
        });
        // The error page is put into its container once; later calls only update its status and
        // listener.
        if (!errorFragment.isAdded())
            getChildFragmentManager().beginTransaction().replace(R.id.layErr, errorFragment).commitAllowingStateLoss();
    }

    public void initViews(View v) {
        recyclerView = v.findViewById(R.id.rvExperience);
        emptyStub = v.findViewById(R.id.vsRoot);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup reads the current items field, so it follows the list from the latest
        // setItems. Positions inside the list take one column, and any position past it spans
        // both. For example, with 5 items, positions 0 to 4 take one column each and position 5
        // spans two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < items.size()) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Even adapter positions get 16dp left and 8dp right, odd ones 8dp left and 16dp
                // right. That gives 16dp outer margins and 16dp between the columns, as long as
                // even positions sit in the left column.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = ScreenUtil2.dp2px(view.getContext(), 8);
                    outRect.left = ScreenUtil2.dp2px(view.getContext(), 16);
                } else {
                    outRect.right = ScreenUtil2.dp2px(view.getContext(), 16);
                    outRect.left = ScreenUtil2.dp2px(view.getContext(), 8);
                }
            }
        });
        adapter = new ExperienceHistoryReviewAdapter(items);
        adapter.setNeedShowHistoryButton(true);
        recyclerView.setAdapter(adapter);

        showEmptyStub(items);
    }

    public void setItems(List<JumpEntity> items) {
        this.items = items;

        // The adapter receives the list even when it is empty or null. The error page is hidden
        // only for a non-empty list.
        if (recyclerView != null && adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();

            if (items != null && !items.isEmpty()) {
                hideErrorFragment();
            }
        }

        showEmptyStub(items);
    }
}

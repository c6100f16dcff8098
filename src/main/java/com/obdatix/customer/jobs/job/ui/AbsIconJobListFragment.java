/*
 * Abstract screen that shows a pull-to-refresh, paged job list under a collapsing header with a
 * back button and an empty state. Subclasses supply the presenter through initPresenter, plus the
 * title, the header drawable and the tracking position entity. onViewCreated binds the views,
 * wires the adapter and listeners, then starts the first fetch. The presenter answers through
 * showIconJobList or showEmpty, refreshComplete, loadMoreIconJobList and loadMoreAble.
 * initPresenter runs before any fetch because onRefresh and loadMore call the presenter directly.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.viewholder.RoundJobItemHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.b.f.listener.LoadMoreListener;
import app.jobs.contract.IconJobListContract;
import app.tracking.ClickTracker;

import java.util.List;


/**
 * 职位列表Fragment基类
 */
public abstract class AbsIconJobListFragment extends AbsFragment<IconJobListContract.IconJobListPresenter> implements IconJobListContract.IconJobListView, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    public RecyclerView recyclerView;
    public CommonSimpleAdapter<WorkEntity> adapter;
    public AppBarLayout appBarLayout;
    public SwipeRefreshLayout refreshLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView listBackground;
    public ImageView backButton;
    public QtsEmptyView emptyView;
    public View emptyLayout;
    public TrackPositionIdEntity trackPositionIdEntity;

    /**
     * Keeps exactly one of the empty layout and the list visible.
     */
    private void toggleEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_activity_icon_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called before any view is bound, so the presenter is ready when onRefresh runs at the
        // end of this method.
        initPresenter(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        listBackground = (ImageView) view.findViewById(R.id.icon_list_bg);
        backButton = (ImageView) view.findViewById(R.id.back);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        emptyView = (QtsEmptyView) view.findViewById(R.id.empty_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new CommonSimpleAdapter<WorkEntity>(RoundJobItemHolder.class, view.getContext());
        recyclerView.setAdapter(adapter);
        // Read once and cached; the holder callback below returns this cached value, so later
        // values from the subclass are not seen.
        trackPositionIdEntity = getJobTrackPositionIdEntity();
        // The adapter calls loadMore on this fragment when it needs the next page.
        adapter.setLoadMoreListener(this);
        adapter.registerHolderCallBack(new RoundJobItemHolder.HolderCallback() {
            @Override
            @Nullable
            public TrackPositionIdEntity getTrackPositionIdEntity() {
                return trackPositionIdEntity;
            }

            @Override
            public boolean isRuleShowImage() {
                // Answers false for every item.
                return false;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh works only while the app bar is fully expanded; in any collapsed
                // or partly collapsed state, a downward drag is left to the app bar.
                refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // getActivity can be null when the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        refreshLayout.setColorSchemeColors(view.getContext().getResources().getColor(R.color.green_v46));
        refreshLayout.setOnRefreshListener(this);
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER_VERTICAL);
        collapsingToolbar.setTitle(getTitle());
        listBackground.setImageDrawable(getHeadDrawable(view.getContext()));

        // Tapping the empty view retries a full refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onRefresh();
            }
        });
        // Starts the first load as soon as the view is set up.
        onRefresh();
    }

    public abstract void initPresenter(IconJobListContract.IconJobListView jobListView);

    public abstract String getTitle();

    public abstract Drawable getHeadDrawable(Context context);

    public abstract TrackPositionIdEntity getJobTrackPositionIdEntity();

    @Override
    public void loadMore() {
        presenter.loadMoreJobList();
    }

    /**
     * true lets the adapter ask for another page later; false marks the list as ended, so no
     * further loadMore calls follow.
     */
    @Override
    public void loadMoreAble(boolean isCanLoadMore) {
        if (isCanLoadMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreIconJobList(List<WorkEntity> moreWorks) {
        // Appends to the current items instead of replacing them.
        adapter.addDatas(moreWorks);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on through post, so it runs on a later pass of the view's message
        // queue, while the fetch below starts at once.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        presenter.fetchJobList();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Visibility can change before onViewCreated has created the adapter, hence the null
            // check.
            if (adapter != null) {
                adapter.onPageResume();
            }
        }
    }

    @Override
    public void refreshComplete() {
        // Also covers calls before the view exists; the spinner is turned off only if it is
        // showing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmpty() {
        toggleEmptyState(true);
    }

    @Override
    public void showIconJobList(List<WorkEntity> works) {
        // Leaves the empty state first, then replaces all items with the first page.
        toggleEmptyState(false);
        adapter.setDatas(works);
    }
}

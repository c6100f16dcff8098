/*
 * Shows a paged job search result list with filters and sort options for a chosen city, and hands
 * its data work to a SearchResultPresenter through the JobFilterContract view callbacks.
 * onViewCreated wires the views, sets the city from DBUtil and asks for filter options. Each
 * filter, sort or keyword change is stored in the presenter and then onRefresh reloads the first
 * page. The presenter answers through showList, showEmpty, showError, refreshComplete and
 * loadMoreAble, and scrolling to the end calls loadMore for the next page. The city field is
 * shared by every fetch and can be changed through the city picker result.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonwidget.filter.FilterLayout;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.viewholder.RoundJobItemHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SearchItemDecoration;
import com.obdatix.customer.jobs.job.component.SearchFilterLayout;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.b.f.listener.LoadMoreListener;
import app.util.EmptyViewHelper;
import app.util.CommonUtil;
import app.jobs.contract.JobFilterContract;
import app.jobs.presenter.SearchResultPresenter;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import java.io.Serializable;
import java.util.List;

import kit.annotation.thread.MainThread;
import kit.annotation.thread.Background;

/**
 * View side of the job filter contract; it also handles pull to refresh and the adapter's
 * load-more requests.
 */
public class AllJobSearchFragment extends AbsFragment<JobFilterContract.JobFilterPresenter> implements JobFilterContract.JobFilterView,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener {
    public View rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SearchFilterLayout filterLayout;
    public RecyclerView recyclerView;
    public CommonSimpleAdapter<WorkEntity> adapter;
    public QtsEmptyView emptyView;
    /**
     * Set from DBUtil in onViewCreated and replaced by the city picker result; every fetch call
     * uses its id.
     */
    public CityClass city = new CityClass();
    /**
     * Passed to the city picker route and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 100;
    /**
     * Built in onViewCreated and returned to each RoundJobItemHolder through the holder callback.
     */
    public TrackPositionIdEntity trackPositionId;
    /**
     * Null until the presenter calls updateFilter; the filter layout reads it through
     * getSortEntry.
     */
    public WorkListHeaderEntity workListHeader;
    public EmptyViewHelper emptyStateHelper;

    /**
     * Kept so showList can remove the previous divider before adding a new one; without that,
     * dividers would pile up on each refresh.
     */
    public SearchItemDecoration itemDecoration;

    public AllJobSearchFragment() {

    }

    /**
     * Does nothing unless the host is JobSearchActivity, and it needs the views from
     * onViewCreated. It copies the keyword into the presenter, shows the list again, scrolls to
     * the top and reloads.
     */
    public void tryRefresh() {
        if (getActivity() instanceof JobSearchActivity) {
            presenter.setupKeyword(((JobSearchActivity) getActivity()).getKeyword());
            emptyView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * 当前城市选择
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_CITY) {
            // Acts only for result code 2000 with a non-null intent; the city is read from the
            // extra whose key is the text "2000".
            if (resultCode == 2000 && data != null) {
                Serializable serializable = data.getSerializableExtra(String.valueOf(2000));
                if (serializable != null) {
                    city = (CityClass) serializable;
                    if (presenter != null) {
                        if (filterLayout != null) {
                            // Passes true when the picked city is not the stored one; for example,
                            // stored id 10 and picked id 12 give true.
                            filterLayout.sortSelect(DBUtil.getCityId(getContext()) != city.getId());
                        }

                        // Only the filter options are fetched again for the new city; the list is
                        // not reloaded here.
                        presenter.fetchFilter(city.getId());
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_fragment_search_jianzhi, container, false);
    }

    @Override
    public void onRefresh() {
        // Posting the spinner call puts it on the view's message queue, so it still shows when a
        // refresh starts before layout has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Fetches the first page for the current city, using the keyword, filter and order already
        // stored in the presenter.
        presenter.fetchList(city.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any other setup so the later presenter calls have a target.
        bindPresenter(this);
        rootView = view.findViewById(R.id.root_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        filterLayout = (SearchFilterLayout) view.findViewById(R.id.filterLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (QtsEmptyView) view.findViewById(R.id.empty_view);
        emptyView.setButtonText("立即刷新");
        emptyStateHelper = new EmptyViewHelper();
        emptyStateHelper.transformNewStyle(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Fixed tracking ids that every list item shares.
        this.trackPositionId = new TrackPositionIdEntity(1051L, 1007L);

        adapter = new CommonSimpleAdapter<>(RoundJobItemHolder.class, view.getContext());
        adapter.registerHolderCallBack(new RoundJobItemHolder.HolderCallback() {
            @Background
            @Override
            public TrackPositionIdEntity getTrackPositionIdEntity() {
                return trackPositionId;
            }

            @Override
            public boolean isRuleShowImage() {
                return true;
            }
        });
        // Also called again whenever the fragment becomes visible, in onVisibilityChanged.
        adapter.onPageResume();

        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(this);

        // Retry from the empty or error state: shows a loading dialog, which refreshComplete later
        // dismisses, and reloads page one.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showLoadingDialog();
                presenter.fetchList(city.getId());
            }
        });
        // Must run before the fetchFilter call at the end of this method, which reads the city id.
        city.setId(DBUtil.getCityId(view.getContext()));
        city.name = DBUtil.getCityName(view.getContext());
        swipeRefreshLayout.setColorSchemeColors(view.getContext().getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);
        filterLayout.setClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                CommonUtil.hideInputForce(getActivity());
            }
        });
        filterLayout.setSwitchCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens the city picker; its result is handled in onActivityResult under
                // REQUEST_CODE_SELECT_CITY.
                NavigationBuilderImpl.newInstance("/tool/selectcity")
                        .withBoolean("key_a", false)
                        .navigation(getActivity(), REQUEST_CODE_SELECT_CITY);
            }
        });
        filterLayout.setCallback(new FilterLayout.FilterCallback() {
            @MainThread
            @Override
            public View getRootView() {
                return rootView;
            }

            @MainThread
            @Override
            public Window getRootViewWindow() {
                return getActivity() == null ? null : getActivity().getWindow();
            }

            @Override
            public void onSelectJobType(@MainThread WorkSecondClassEntity filterOptionEntity) {
            }

            @MainThread
            @Override
            public WorkListHeaderEntity getSortEntry() {
                return getSortEntry2();
            }

            // Stores the chosen sex, region and date in the presenter, then reloads from the first
            // page.
            @Override
            public void onSelectFilter(@MainThread String sex, @MainThread String region, @MainThread String date) {
                presenter.setupFilter(sex, region, date);
                onRefresh();
            }

            // Stores the sort order, then reloads from the first page.
            @Override
            public void onSelectOrder(@MainThread String order) {
                presenter.setupOrder(order);
                onRefresh();
            }
        });
        // Asks for filter options; the presenter replies through updateFilter and
        // showFilterLayout.
        if (presenter != null) {
            presenter.fetchFilter(city.getId());
        }
    }

    private WorkListHeaderEntity getSortEntry2() {
        return workListHeader;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.onPageResume();
            }
        }
    }

    @Override
    public void showList(int total, List<WorkEntity> datas) {
        // Each result shows the header or the divider, never both. The last call's divider and
        // header are removed first so nothing repeats.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        adapter.removeHeader(0);
        if (total > 0) {
            // The divider gets total minus one; for example, total 5 gives 4.
            itemDecoration = new SearchItemDecoration(total - 1);
            recyclerView.addItemDecoration(itemDecoration);//增加item之间的分割线
        } else if (total == 0) {
            // With no results, a decoration layout is added as a header instead. A negative total
            // adds neither.
            adapter.addHeaderView(R.layout.item_search_decoration, 1);
        }
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Replaces the whole list, unlike showLoadMoreList, which appends.
        adapter.setDatas(datas);
    }

    @Override
    public void showLoadMoreList(List<WorkEntity> datas) {
        // Appends the next page to the rows already shown.
        adapter.addDatas(datas);
    }

    @Override
    public void loadMoreAble(boolean isEnable) {
        // True ends the current load and keeps paging on; false marks the end so no more pages are
        // requested.
        if (isEnable) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError() {
        // INVISIBLE keeps the list's space while the error state is shown.
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyStateHelper.toError(emptyView);
    }

    private void bindPresenter(JobFilterContract.JobFilterView view) {
        // The new presenter gets this view; no reference to it is kept here.
        new SearchResultPresenter(view);
    }

    @Override
    public void showEmpty() {
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);

        emptyStateHelper.toEmpty(emptyView);

        // Logs an exposure event each time the empty state is shown.
        TraceDataUtil.Companion.traceExposureEvent(new TraceData(1051L, 1008L, 1L));
    }

    @Override
    public void showFilterLayout(boolean enable) {
        filterLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
    }

    @Override
    public void updateFilter(WorkListHeaderEntity workListHeaderEntity) {
        workListHeader = workListHeaderEntity;
        // The current city name is set on the header before the sort area is redrawn from it.
        workListHeaderEntity.setCityName(city.name);
        filterLayout.refreshSort(workListHeader);
        if (filterLayout != null) {
            // A userSex of "1" or "2" calls setSortForSex, which the original comment says hides
            // the sex filter.
            if ("1".equals(workListHeader.userSex) || "2".equals(workListHeader.userSex)) {
                //性别筛选隐藏
                filterLayout.setSortForSex();
            }
        }
    }

    @Override
    public void loadMore() {
        // Requests the next page for the same city; the answer comes through showLoadMoreList and
        // loadMoreAble.
        presenter.fetchListMore(city.getId());
    }
}

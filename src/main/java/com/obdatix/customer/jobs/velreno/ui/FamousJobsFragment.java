/*
 * Shows a paged list of jobs in one business area and reports each job's exposure as it comes on
 * screen. onActivityCreated creates the presenter, requests page 1, binds the views and sets up
 * the adapter. The presenter hands each page to setJobsData, which builds the jobs list together
 * with a jump entry and an other-areas entry, switches load-more on or off, updates the host
 * header, and then calls reShow and updateEmptyState. The adapter fills viewDataMap;
 * exposureHandler checks it after scrolling and after reShow, and hideView resets its shown flags
 * on pause or when the page is hidden. The loading flag blocks load-more and reShow until a result
 * arrives.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.FamousJobsAdapter;
import com.obdatix.customer.jobs.velreno.entity.AreaJobEntity;
import com.obdatix.customer.jobs.velreno.entity.JobsAndResourceEntity;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.ui.EmptyViewHelper;
import velreno.contract.FamousResourceContract;
import velreno.presenter.CompanyJobsPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商圈职位分页列表页
 */

public class FamousJobsFragment extends AbsFragment<FamousResourceContract.Presenter> implements FamousResourceContract.View2, LoadMoreRecyclerView.OnLoadMoreListener {
    public int companyAreaId;
    public int pageNum = 1;
    /**
     * Read from the arguments and passed to both the presenter and the adapter.
     */
    public int tipIdentification;
    public int sortType;
    public View rootView;
    public FamousJobsAdapter adapter;
    public List<AreaJobEntity> jobs = new ArrayList<>();
    public QtsEmptyView emptyView;
    /**
     * Starts true so that neither load-more nor reShow acts before the first result; only
     * setJobsData with a non-null result clears it.
     */
    public boolean loading = true;
    public static final int MSG_CHECK_EXPOSURE = 1000;

    /**
     * The three values are stored under plain string keys that loadFirstPage reads back.
     */
    public static FamousJobsFragment newInstance(int tipIdentification, int companyAreaId, int sortType) {
        FamousJobsFragment fragment = new FamousJobsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyAreaId", companyAreaId);
        bundle.putInt("tipIdentification", tipIdentification);
        bundle.putInt("sortType", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public LoadMoreRecyclerView recyclerView;
    public AreaJobEntity districtJob;
    /**
     * Filled by the adapter through setComputerMap. Each key maps an item to its view and tracking
     * data, and this map is scanned for exposure.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * An entry is reported when its view comes on screen while isShow is false. When the view
     * carries a tag, only a tag equal to the map key counts, so a reused view showing another item
     * is not reported under this key. A null view skips only its entry. isShow follows visibility
     * even when nothing is reported, so an item scrolled out and back is reported again.
     */
    public Handler exposureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler is bound to the looper of the thread that creates the
            // fragment, so the scan runs there.
            if (msg.what == MSG_CHECK_EXPOSURE) {//职位曝光埋点规则
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> item : viewDataMap.entrySet()) {
                        if (item.getKey() != null && item.getValue() != null) {
                            ViewAndDataEntity entity = item.getValue();
                            if (entity.view == null) {
                                continue;
                            }
                            // The on-screen test is ViewUtil.isInScreen, using the view's own
                            // context.
                            boolean isInView = ViewUtil.isInScreen(entity.view, entity.view.getContext());
                            Object key = entity.view.getTag();
                            if (key == null && isInView && !entity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                            } else {
                                if (item.getKey() != null && item.getKey().equals(key) && isInView && !entity.isShow) {
                                    TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                                }
                            }
                            entity.isShow = isInView;
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.famous_job_list_fragment, container, false);
        return rootView;
    }

    private void bindViews() {
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rv_jobs_list);
        emptyView = (QtsEmptyView) rootView.findViewById(R.id.empty_view);
    }

    private void updateEmptyState() {
        // An empty list shows status 3 and also turns off load-more, so an empty page cannot
        // request further pages.
        if (ListUtils.isEmpty(jobs)) {
            showErrorFrag(3);
            if (recyclerView != null) {
                recyclerView.setLoadMore(false);
            }
        } else {
            hideEmptyView();
        }
    }

    private void hideView() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on the calling (main) thread, the same thread as the exposure handler, so the
                // isShow writes do not race. Clearing isShow lets visible items be reported
                // again after the next reShow.
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> item : viewDataMap.entrySet()) {
                        item.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    /**
     * 列表初始化数据
     */
    private void loadFirstPage() {
        // The page is requested only while adapter is still null, so a fragment that already holds
        // an adapter does not reload page 1.
        companyAreaId = getArguments().getInt("companyAreaId");
        tipIdentification = getArguments().getInt("tipIdentification");
        sortType = getArguments().getInt("sortType");
        if (adapter == null) {
            presenter.setPageType(tipIdentification);
            presenter.getPageList(companyAreaId, sortType, pageNum);
        }
    }

    /**
     * 初始化数据列表
     */
    private void initAdapter() {
        if (adapter == null) {
            // An existing adapter is reused with its jobs list; only the map, layout manager and
            // listeners are set again.
            adapter = new FamousJobsAdapter(jobs, tipIdentification, sortType);
        }
        adapter.setComputerMap(viewDataMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setVisibility(View.VISIBLE);
        // Load-more stays off until setJobsData learns from the first page whether more pages
        // exist.
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll-state change, whether dragging, settling or idle, triggers a fresh
                // exposure scan.
                exposureHandler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 隐藏空页
     */
    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // The loading flag allows only one page request at a time; pageNum is raised before the
        // request is sent.
        if (!loading) {
            loading = true;
            pageNum++;
            presenter.getPageList(companyAreaId, sortType, pageNum);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new CompanyJobsPresenter(this);
        loadFirstPage();
        bindViews();
        initAdapter();
    }

    @Override
    public void setJobsData(JobsAndResourceEntity result) {
        if (result != null) {
            loading = false;
            // Page 1 rebuilds the list from scratch, while later pages only append their results.
            if (pageNum == 1) {//第一页
                jobs.clear();
                if (result.getAreaJobs() != null && result.getAreaJobs().getNearByBussinessAreaPartJobVO() != null && !ListUtils.isEmpty(result.getAreaJobs().getNearByBussinessAreaPartJobVO().getResults())) {
                    jobs.addAll(result.getAreaJobs().getNearByBussinessAreaPartJobVO().getResults());
                }
                if (!ListUtils.isEmpty(result.getJumpEntitys())) {//跳转入口
                    AreaJobEntity areaJobEntity = new AreaJobEntity();
                    areaJobEntity.setJumps(result.getJumpEntitys());
                    areaJobEntity.setDataType(1);
                    // The jump entry goes in at index 7 when there are at least 8 jobs. Example:
                    // with 20 jobs it becomes the 8th row; with 5 jobs it is appended as the 6th.
                    if (jobs.size() >= 8) {
                        jobs.add(7, areaJobEntity);
                    } else {
                        jobs.add(areaJobEntity);
                    }
                }
                if (!ListUtils.isEmpty(result.getDistrictEntity())) {//其他商圈
                    // The other-areas entry is only built here; it is added to the list once the
                    // last page has loaded.
                    districtJob = new AreaJobEntity();
                    districtJob.setNearbyList(result.getDistrictEntity());
                    districtJob.setDataType(2);
                }
            } else {
                if (result.getAreaJobs() != null && result.getAreaJobs().getNearByBussinessAreaPartJobVO() != null && !ListUtils.isEmpty(result.getAreaJobs().getNearByBussinessAreaPartJobVO().getResults())) {
                    jobs.addAll(result.getAreaJobs().getNearByBussinessAreaPartJobVO().getResults());
                }
            }
            // Example: with totalPageNum 3, pages 1 and 2 keep load-more on, and page 3 turns it
            // off and appends districtJob. With a single page, it is appended right away.
            if (result.getAreaJobs() != null && result.getAreaJobs().getNearByBussinessAreaPartJobVO() != null && result.getAreaJobs().getNearByBussinessAreaPartJobVO().getTotalPageNum() <= pageNum) {
                recyclerView.setLoadMore(false);
                if (districtJob != null) {
                    jobs.add(districtJob);
                }
            } else {
                recyclerView.setLoadMore(true);
            }
            // The header update is skipped if any exception is thrown, such as when the host is
            // not a BusinessDistrictActivity or getAreaJobs is null.
            try {
                ((BusinessDistrictActivity) getActivity()).setData(result.getAreaJobs().getName(), result.getAreaJobs().getPic(), String.valueOf(result.getAreaJobs().getTotal()));
            } catch (Exception e) {
            }
            reShow();
            updateEmptyState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see redraws and scans for exposure on resume.
        if (getUserVisibleHint()) {
            reShow();
        }
    }

    private void reShow() {
        // The null checks let this run safely before the views or adapter exist. The scan is
        // delayed 100 ms so it runs after the redraw is laid out.
        if (recyclerView != null && adapter != null && !loading) {
            recyclerView.notifyDataSetChanged();
            exposureHandler.sendEmptyMessageDelayed(MSG_CHECK_EXPOSURE, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //不可见时重置曝光状态
        hideView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Being shown redraws the list and rescans it; being hidden resets the flags, just as
        // onPause does.
        if (isVisibleToUser) {
            reShow();
        } else {
            hideView();
        }
    }

    @Override
    public void showErrorFrag(int errorType) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        // The empty view's content for the given code is set by EmptyViewHelper.setStatus.
        EmptyViewHelper.setStatus(emptyView, errorType);
    }
}

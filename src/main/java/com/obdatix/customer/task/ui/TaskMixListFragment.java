/*
 * Shows one category's tasks as a paged list with pull-to-refresh and load-more. The category
 * comes from the fragment arguments. onRefresh and onLoadMore set isLoading and pageIndex, then
 * call loadTasks. The presenter answers through showProgress, then showTaskList, showNoDataLayout
 * or showNoNetLayout, then hideProgress. Whether pageIndex is 1 decides if results replace or
 * extend taskList and if errors show the empty layout. A broadcast receiver and the needRefresh
 * flag checked in onResume both reload from the first page.
 */
package com.obdatix.customer.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.component.AutoAndVpSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskMixListAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.ToastUtil2;
import app.task.ticket.TaskQueryContract;
import app.task.presenter.TaskTagPresenter;
import router.navigation.NavigationBuilderImpl;
import router.util.WxMiniLauncher;

import java.util.ArrayList;
import java.util.List;

public class TaskMixListFragment extends AbsFragment<TaskQueryContract.TaskQueryPresenter>
        implements TaskQueryContract.TaskQueryView, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener {
    public static final String TAG = TaskMixListFragment.class.getSimpleName();
    public static final String ARG_CATEGORY_ID = "category_id";
    /**
     * EASY_TASK and HIGH_SALARY_TASK are category values; they choose the tracking ids in
     * initViews and the id passed in loadTasks.
     */
    public static final String EASY_TASK = "easy_task";
    public static final String HIGH_SALARY_TASK = "high_salary_task";
    public AutoAndVpSwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public View emptyDataLayout;
    public QtsEmptyView emptyView;
    /**
     * Is "" when the arguments lack the key, and stays null when there are no arguments at all.
     */
    public String category;
    public TaskMixListAdapter adapter;
    /**
     * Set by onRefresh and onLoadMore, and cleared only in hideProgress; while true, further
     * refresh and load-more requests are dropped.
     */
    public boolean isLoading;
    public boolean hasMore;
    public boolean needRefresh;
    /**
     * One-based page counter shared by every callback; the value 1 means the first page is being
     * shown or loaded.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Holds the items of every page loaded so far; it is the list handed to the adapter.
     */
    public List<TaskBean> taskList = new ArrayList<>();
    public TrackPositionIdEntity trackPositionId;
    public RefreshReceiver refreshReceiver;
    /**
     * Builds the same arguments bundle as getInstance, without creating a fragment.
     */
    public static Bundle getBundle(String category) {
        Bundle bundle = new Bundle();
            bundle.putString(ARG_CATEGORY_ID, category);
            return bundle;
    }
    public static Fragment getInstance(String category) {
        Fragment fragment = new TaskMixListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CATEGORY_ID, category);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Must run after initViews, because it uses the recycler view, the empty view and the adapter
     * created there.
     */
    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        if (hasMore) {
            recyclerView.setLoadMore(true);
        } else {
            recyclerView.setLoadMore(false);
        }
        // Tapping the empty view goes through onRefresh, so the isLoading guard applies to it too.
        emptyView.setOnClickListener(v -> onRefresh());
        if (adapter != null) {
            adapter.setItemClickListener(new TaskMixListAdapter.ItemClickListener() {
                @Override
                public void onItemCountDown() {

                }

                @Override
                public void onItemClick(TaskBean task, int position) {
                    if (task == null){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId",task.taskBaseId);
                    bundle.putLong("taskApplyId",task.taskApplyId);
                    bundle.putLong("taskBasePosition",position);
                    // Category 3 and category 2 open the detail route with request codes 333 and
                    // 1001. Category 1 with a non-zero id launches the mini program instead. Any
                    // other case opens the detail route without a request code.
                    if (task.category==3){
                        NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation(getActivity(),333);
                    }else if(task.category ==2){
                        NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation(getActivity(),1001);
                    }else if (task.category == 1){
                        /**
                         * 判断微信是否安装
                         *true 拉起小程序
                         *  false 提示请先安装微信
                         */
                        if (task.id != 0){
                            if (AppUtil.isWeixinAvilible(getContext())){
                                // Set before leaving the app so that onResume reloads the list on
                                // return.
                                needRefresh = true;
                                WxMiniLauncher.jumpToWXMini(getContext(),task.miniProgramId,task.jumpUrl,task.appId);
                            }else {
                                ToastUtil2.showShortStr("请先安装微信哦~");
                            }
                        } else {
                            NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                        }
                    }else {
                        NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                    }
                }
            });
        }
    }



    /**
     * Order matters here: find the views, pick the tracking id, create and attach the adapter,
     * then request page 1. trackPositionId stays null for categories other than the two constants.
     */
    private void initViews(View view) {
        new TaskTagPresenter(this);
        swipeRefreshLayout = view.findViewById(R.id.m_task_mix_task_swipe_refresh_srl);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = view.findViewById(R.id.m_task_mix_task_content_rv);
        emptyDataLayout = view.findViewById(R.id.lay_null_data);
        emptyView = view.findViewById(R.id.empty);
        if (EASY_TASK.equals(category)){
            trackPositionId = new TrackPositionIdEntity(1180L, 1001L);
        }else if (HIGH_SALARY_TASK.equals(category)){
            trackPositionId = new TrackPositionIdEntity(1185L, 1001L);
        }
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskMixListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        this.adapter.setParams(trackPositionId, getUserVisibleHint());
        // This first load does not set isLoading, so a pull-to-refresh during it is not blocked.
        loadTasks(pageIndex);
    }

    private void loadTasks(int pageIndex) {
        if (presenter != null) {
            // For example, category "easy_task" sends 445L; any other value, including "" or null,
            // sends 446L.
            presenter.queryTaskList(pageIndex, pageSize,EASY_TASK.equals(category)?445L:446L);
        }
    }

    @Override
    public void showProgress() {
        // Only the first page shows the refresh spinner; load-more requests show none here.
        if (pageIndex == 1) {
            if(swipeRefreshLayout !=null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void showNoNetLayout() {
        // Skips the update when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        if (pageIndex == 1) {
            recyclerView.setVisibility(View.GONE);
            emptyDataLayout.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.net_work_msg));
            emptyView.setImage(com.obdatix.common.R.drawable.no_net);
            emptyView.showButton(true);
            // Clears stale items from the list and shows the retry button, whose click calls
            // onRefresh.
            taskList.clear();
            updateAdapter();
        } else {
            // Rolls back the page that onLoadMore advanced. For example, if page 3 fails,
            // pageIndex returns to 2 and the next load-more asks for page 3 again.
            pageIndex -= 1;
        }
    }

    /**
     * The adapter is null after onDestroyView, so late presenter callbacks change nothing here.
     */
    private void updateAdapter() {
        if (adapter != null) {
            adapter.setItems(taskList);
            recyclerView.notifyDataSetChanged();
        }
    }


    @Override
    public void showNoDataLayout() {
        if (getActivity() == null) {
            return;
        }
        if (pageIndex == 1) {
            recyclerView.setVisibility(View.GONE);
            emptyDataLayout.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.no_data));
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
            taskList.clear();
            updateAdapter();
        } else {
            // An empty later page keeps the loaded items and calls setLoadMore(false); pageIndex
            // is not rolled back.
            recyclerView.setLoadMore(false);
        }
    }

    @Override
    public void showTaskList(List<TaskBean> taskList, boolean hasMore) {
        showListContent();
        this.hasMore = hasMore;
        recyclerView.setLoadMore(!this.hasMore);
        if (pageIndex == 1) {
            this.taskList.clear();
        }
        this.taskList.addAll(taskList);
        updateAdapter();
    }

    private void showListContent() {
        if (getActivity() == null) {
            return;
        }
        emptyDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // isLoading is cleared on every page, which lets the next refresh or load-more through.
        if (pageIndex == 1) {
            if(swipeRefreshLayout!=null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        isLoading = false;
        super.hideProgress();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The receiver is registered on the host activity; any broadcast with this action triggers
        // onRefresh.
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            getActivity().registerReceiver(refreshReceiver, filter);
        }

    }

    /**
     * A non-static inner class, so it reaches the fragment's onRefresh directly.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    // 回来刷新数据
    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is reset before reloading, so only the first resume after a
        // mini-program launch refreshes.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered here rather than in an activity callback, and any exception
        // from that is swallowed. The adapter's listener and countdown are then released and the
        // field is nulled, which makes updateAdapter a no-op.
        super.onDestroyView();
        try {
            if (refreshReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
        }
        if (adapter != null) {
            adapter.setItemClickListener(null);
            adapter.destroyCountDown();
            adapter = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before initListeners, because the listeners need the adapter and views it
        // creates.
        initViews(view);
        initListeners();
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Resets to the first page so that showTaskList replaces the list instead of appending to
        // it.
        pageIndex = 1;
        loadTasks(pageIndex);
    }

    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page number advances before the request and is rolled back in showNoNetLayout if the request fails.
        pageIndex += 1;
        loadTasks(pageIndex);
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to ClickTracker; the switch handles no view ids.
        ClickTracker.onClick(v);
        switch (v.getId()){
            default:
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_task_fragmet_mix_task_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The category is read here, before onViewCreated uses it in initViews and loadTasks.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString(ARG_CATEGORY_ID, "");
        }
    }
}

/*
 * Shows one tab of tasks as a paged list with pull-to-refresh, fetched through a presenter and
 * drawn by TaskRvAdapter. The bundle made by getInstanceBundle supplies task type, tab position,
 * category, sub type and pay type, and onCreate turns these into a tracking id for the adapter.
 * Each request goes through presenter.getTaskList with the current page. The presenter answers
 * through initTaskList, noData, noNet and showProgress/hideProgress, and the loading flag ties
 * refresh and load-more to those answers. A pay-type filter, two broadcast receivers and a return
 * from a WeChat mini program all lead back to onRefresh or to an in-place item update.
 */
package com.obdatix.customer.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.component.AutoAndVpSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskRvAdapter;
import com.obdatix.customer.task.component.TaskFilterView;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.IntParser;
import app.util.ToastUtil2;
import app.util.AppUtil;
import app.core.common.util.SignUtil;
import app.task.popup.DemoTaskPopup;
import app.task.ticket.TaskListContract;
import app.task.presenter.TaskListPresenter2;
import app.task.presenter.TaskDemoPresenter;
import app.core.customer.task.util.DrawableUtil;
import router.util.WxMiniLauncher;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends AbsFragment<TaskListContract.TaskListPresenter> implements LoadMoreRecyclerView.OnLoadMoreListener, TaskListContract.TaskListView2, SwipeRefreshLayout.OnRefreshListener {
    public static final String TYPE_KEY = TaskListFragment.class.getName();
    public static final String POSITION_KEY = TYPE_KEY + "_POSITION";
    public static final String CATEGORY_KEY = TYPE_KEY + "_CATEGORY";
    /**
     * Despite its name this key carries subType, both when writing the bundle and when reading it
     * in onCreate.
     */
    public static final String PAGE_KEY = TYPE_KEY + "PAGE";
    /**
     * Unlike the other keys this one has no class-name prefix, so it is the plain string used as
     * the bundle key.
     */
    public static final String PAY_TYPE_KEY = "PAY_TYPE";
    private int taskType;
    private int position;
    private int category;
    /**
     * Set to VISIBLE whenever an empty or no-network state is shown.
     */
    private int lastEmptyState = View.GONE;
    /**
     * One-based page index: onRefresh resets it to 1, onLoadMore increments it, and page-1 checks
     * elsewhere decide between replacing and appending.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean initialized;
    /**
     * True from the moment onRefresh or onLoadMore sends a request until hideProgress clears it,
     * so a second request cannot start while one is in flight.
     */
    private boolean loading = false;
    private boolean hasMore;
    private QtsEmptyView emptyView;
    private View emptyLayout;
    private LoadMoreRecyclerView recyclerView;
    private TaskRvAdapter taskAdapter;
    private WrapLinearLayoutManager layoutManager;
    private List<TaskBean> taskList;
    private int subType;
    private AutoAndVpSwipeRefreshLayout swipeRefresh;
    private UpdateSignReceiver updateSignReceiver;
    private UpdateSignItemReceiver updateSignItemReceiver;
    private TaskFilterView filterView;
    private List<KVBean> filterData;
    private ImageView sortArrow;
    private DemoTaskPopup demoDialog;
    private ImageView tipsArrowA;
    private ImageView tipsArrowB;
    private TrackPositionIdEntity trackPositionId;
    /**
     * -1 is the key of the default filter entry, and the filter's parse fallback is -1 too, so -1
     * is the state with no pay-type choice.
     */
    private int payType = -1;
    /**
     * Set just before launching a WeChat mini program, and consumed by onResume to send a refresh
     * broadcast once the user comes back.
     */
    private boolean wechatJumped;

    /**
     * The two newInstance overloads both route through this with payType -1; callers wanting a
     * preset pay type pass the bundle themselves.
     */
    public static Bundle getInstanceBundle(int taskType, final int position, int category, int subType, int payType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, taskType);
        bundle.putInt(POSITION_KEY, position);
        bundle.putInt(CATEGORY_KEY, category);
        bundle.putInt(PAGE_KEY, subType);
        bundle.putInt(PAY_TYPE_KEY, payType);
        return bundle;
    }

    public static TaskListFragment newInstance(int taskType, final int position) {
        return newInstance(taskType, position, 0, 0);
    }

    public static TaskListFragment newInstance(int taskType, final int position, int category, int subType) {
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(getInstanceBundle(taskType, position, category, subType, -1));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskType = bundle.getInt(TYPE_KEY);
            position = bundle.getInt(POSITION_KEY);
            category = bundle.getInt(CATEGORY_KEY);
            subType = bundle.getInt(PAGE_KEY);
            payType = bundle.getInt(PAY_TYPE_KEY);
        }
        // track position ids are capped at position 20
        int trackPosition = position > 20 ? 20 : position;
        if (1 == category) {
            trackPositionId = new TrackPositionIdEntity(1116L, 1001L);
        } else if (0 == category) {
            trackPositionId = new TrackPositionIdEntity(1091L + trackPosition, 1001L);
        } else if (2 == category) {
            if (1 == subType) {
                trackPositionId = new TrackPositionIdEntity(1155L, 1001L);
            } else {
                trackPositionId = new TrackPositionIdEntity(1151L + trackPosition, 1001L);
            }
        } else if (3 == category) {
            trackPositionId = new TrackPositionIdEntity(1161L + trackPosition, 1001L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The null check keeps a recreated view from registering a second receiver, because the
        // field is never cleared after unregistering in onDestroy. The receiver is registered on
        // the activity rather than the view.
        if ((1 == category || 3 == category || 2 == category || 0 == category) && updateSignReceiver == null) {
            updateSignReceiver = new UpdateSignReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            getActivity().registerReceiver(updateSignReceiver, filter);
        }
        // Only category 3 listens for single-item updates, matching the tips strip that initViews
        // shows only for that category.
        if (3 == category && updateSignItemReceiver == null) {
            updateSignItemReceiver = new UpdateSignItemReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_SIGN_TASK_ITEM_FRAGMENT");
            getActivity().registerReceiver(updateSignItemReceiver, filter);
        }
    }

    private void initViews(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.green_v46);
        recyclerView = view.findViewById(R.id.rv_task_common);
        emptyLayout = view.findViewById(R.id.lay_null_data);
        emptyView = view.findViewById(R.id.empty);
        initFilterView(view);
        swipeRefresh.setOnRefreshListener(this);
        layoutManager = new WrapLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        tipsArrowA = view.findViewById(R.id.tips_arrow_a);
        tipsArrowB = view.findViewById(R.id.tips_arrow_b);
        DrawableUtil.getDrawable(getContext(), R.color.c_ff8000, tipsArrowA.getDrawable());
        DrawableUtil.getDrawable(getContext(), R.color.c_ff8000, tipsArrowB.getDrawable());
        View tips = view.findViewById(R.id.tips);
        tips.setVisibility(category == 3 ? View.VISIBLE : View.GONE);
        // The presenter instance is not kept here; every later request goes through the inherited
        // presenter field, which onRefresh checks for null before use.
        if (!initialized) {
            if (1 == category) {
                new TaskListPresenter2(this);
            } else {
                new TaskDemoPresenter(this);
            }
            // A fresh list is created only on first setup; it is later shared with the adapter and
            // mutated in place by the presenter callbacks and the item receiver.
            taskList = new ArrayList<>();
            hasMore = false;
            emptyLayout.setVisibility(View.GONE);

        } else {
            if (taskList.size() == 0) {
                noData();
            }
        }
        taskAdapter = new TaskRvAdapter(getActivity(), taskList, subType);
        taskAdapter.setTrackPositionIdEntity(trackPositionId);
        taskAdapter.setIsVisiable(getUserVisibleHint());

        // The callback chooses its path by id. A nonzero id opens the WeChat mini program, or
        // shows a toast and stops if WeChat is absent. An id of 0 instead opens the in-app detail
        // page with taskBaseId.
        taskAdapter.setWeChatTaskClickListener(new TaskRvAdapter.WeChatTaskClickListener() {
            @Override
            public void onWeChatTaskClick(TaskBean taskBean, int position) {
                if (taskBean.id != 0) {
                    if (!AppUtil.isWeixinAvilible(getContext())) {
                        ToastUtil2.showShortStr("请先安装微信哦~");
                        return;
                    }
                    wechatJumped = true;
                    WxMiniLauncher.jumpToWXMini(getContext(), taskBean.miniProgramId, taskBean.jumpUrl, taskBean.appId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                }
            }
        });

        recyclerView.setAdapter(taskAdapter);
        if (hasMore) {
            recyclerView.setLoadMore(true);
        } else {
            recyclerView.setLoadMore(false);
        }
        recyclerView.setOnLoadMoreListener(this);
        emptyView.setOnClickListener(v -> onRefresh());
        // The first fetch is sent here without setting loading, so it is not blocked by or
        // blocking the loading check in onRefresh and onLoadMore.
        if (!initialized) {
            presenter.getTaskList(taskType, payType, page, pageSize, category, subType);
        }
        initialized = true;
    }

    private void initFilterView(View view) {
        filterView = view.findViewById(R.id.real_filterView);
        // The three filter entries are built once and reused when the view is recreated, unless
        // they were never created.
        if (!initialized || filterData == null) {
            filterData = new ArrayList<>();
            filterData.add(new KVBean("-1", "默认"));
            filterData.add(new KVBean("0", "现金"));
            filterData.add(new KVBean("1", "青豆"));
        }
        filterView.setFilterData(getActivity(), filterData);
        filterView.setVisibility(View.VISIBLE);
        filterView.setOnItemSortClickListener(new TaskFilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(KVBean kvBean, int position) {
                // Example: tapping the second entry parses "0" to payType 0, the list scrolls to
                // the top and reloads from page 1. A key that fails to parse falls back to -1.
                payType = IntParser.parseStringToInt(kvBean.getKey(), -1);
                // The spinner is started here because onRefresh itself does not show it; if a
                // request is already loading, onRefresh returns early and the spinner is left on.
                if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                recyclerView.smoothScrollToPosition(0);
                TaskListFragment.this.onRefresh();
            }

            @Override
            public void onHide() {
                if (sortArrow != null) {
                    sortArrow.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing extra is saved, so after recreation the bundle values from onCreate apply again,
        // including the original payType instead of the filter choice.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting page and initialized makes the next onViewCreated build a new presenter and
        // list and fetch page 1 again.
        page = 1;
        initialized = false;
        if (taskAdapter != null) {
            taskAdapter.onDestroy();
        }
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // page advances before the request, so by the time noData or initTaskList runs for this
        // call, page is already the requested page.
        page++;
        presenter.getTaskList(taskType, payType, page, pageSize, category, subType);
    }

    @Override
    public void noNet() {
        if (getActivity() == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.net_work_msg));
        emptyView.setImage(com.obdatix.common.R.drawable.no_net);
        emptyView.showButton(true);
        lastEmptyState = View.VISIBLE;
        // Unlike noData, this clears the list on any page, so a network failure while loading more
        // also empties what was shown.
        taskList.clear();
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        if (getActivity() == null) {
            return;
        }
        // An empty answer on page 1 means there are no tasks at all and shows the empty state; on
        // later pages it only stops further load-more.
        if (page == 1) {
            taskList.clear();
            recyclerView.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            lastEmptyState = View.VISIBLE;
            emptyView.setTitle(getString(R.string.no_data));
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
        } else {
            recyclerView.setLoadMore(false);
        }
    }

    @Override
    public void initTaskList(final List<TaskBean> ls, boolean hasMore) {
        emptyLayout.setVisibility(View.GONE);
        this.hasMore = hasMore;
        // Page 1 replaces the list contents, later pages append; both branches then hand the same
        // list back to the adapter and redraw.
        if (page == 1) {
            taskList.clear();
            if (hasMore) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            taskList.addAll(ls);
            taskAdapter.setData(taskList);
            recyclerView.notifyDataSetChanged();
        } else {
            if (hasMore) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            taskList.addAll(ls);
            taskAdapter.setData(taskList);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The broadcast is caught by this fragment's own UpdateSignReceiver and by any other
        // instance that registered one, so every open task tab reloads after returning from
        // WeChat.
        if ((1 == category || 3 == category || 2 == category || 0 == category) && updateSignReceiver != null) {
            if (wechatJumped) {
                wechatJumped = false;
                SignUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
            }
        }
        // Runs on every resume so the adapter learns the current visibility hint.
        refreshAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (demoDialog != null) {
            // Re-shows a popup that onStop dismissed; the field stays set across stop and is only
            // cleared by the popup's close listener.
            demoDialog.showAtLocation(getView().getRootView(), Gravity.TOP, 0, 0);
            demoDialog.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (demoDialog != null) {
            demoDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (demoDialog != null) {
            demoDialog.dismiss();
        }
        // Receivers were registered on the activity in onViewCreated, so they are released here
        // rather than in onDestroyView.
        try {
            if (updateSignReceiver != null) {
                getActivity().unregisterReceiver(updateSignReceiver);
            }
            if (updateSignItemReceiver != null) {
                getActivity().unregisterReceiver(updateSignItemReceiver);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showProgress() {
        // Only page-1 requests drive the pull-to-refresh spinner, so loading more at the bottom
        // does not show it.
        if (page == 1 && swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (page == 1 && swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // Clearing loading here is what lets the next onRefresh or onLoadMore go through; if
        // hideProgress is never called, both stay blocked.
        loading = false;
        super.hideProgress();
    }

    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        if (presenter == null) {
            return;
        }
        loading = true;
        page = 1;
        presenter.getTaskList(taskType, payType, page, pageSize, category, subType);
    }

    /**
     * The arrow is kept so the filter's onHide callback can deselect it. With cancel the popup
     * only closes; otherwise the call toggles it and marks the arrow selected when opening.
     */
    public void performFilter(ImageView sortArrow, boolean cancel) {
        this.sortArrow = sortArrow;
        if (cancel) {
            if (filterView.isShowing()) {
                filterView.hide();
            }
            return;
        }
        if (filterView != null) {
            if (filterView.isShowing()) {
                filterView.hide();
            } else {
                filterView.show();
                sortArrow.setSelected(true);
            }
        }
    }

    @Override
    public void showDemoDialog(TaskDetailSecBean detailSecBean) {
        // Any popup already shown is dismissed before the new one replaces it in the field.
        if (demoDialog != null) {
            demoDialog.dismiss();
        }

        demoDialog = new DemoTaskPopup(getActivity(), detailSecBean, presenter);
        demoDialog.setDemoCloseListener(new DemoTaskPopup.DemoCloseListener() {
            @Override
            public void onClose() {
                demoDialog = null;
            }
        });
        if (!demoDialog.isShowing()) {
            demoDialog.showAtLocation(getView().getRootView(), Gravity.TOP, 0, 0);
        }
    }

    private void refreshAdapter() {
        // Skipped while a request is loading, since the list may be about to change; the next
        // resume or visibility change redraws it.
        if (recyclerView != null && taskAdapter != null && !loading) {
            taskAdapter.setIsVisiable(getUserVisibleHint());
            recyclerView.notifyDataSetChanged();
        }
    }

    class UpdateSignReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    class UpdateSignItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1, and a missing position stops the update at the first
            // check.
            int taskBasePosition = intent.getIntExtra("taskBasePosition", -1);
            long taskBaseId = intent.getLongExtra("taskBaseId", -1);
            // The position must be in range and still hold the same taskBaseId, so an item moved
            // or removed by a reload since the broadcast is left alone. Example: position 3 with
            // id 42 marks item 3 finished only if the list has at least four items and item 3's
            // taskBaseId is 42.
            if (taskBasePosition != -1 && taskBasePosition < taskList.size() && taskList.get(taskBasePosition).taskBaseId == taskBaseId) {
                taskList.get(taskBasePosition).finish = true;
                recyclerView.notifyDataSetChanged();
            }
        }
    }

}

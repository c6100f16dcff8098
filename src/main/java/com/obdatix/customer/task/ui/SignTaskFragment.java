/*
 * Shows one page of sign tasks for a single status (signTaskType 1, 2 or 3) within a category and
 * loads them page by page through the presenter into a SignTaskAdapter. initData chooses between a
 * not-logged-in view, a network-error view and a presenter request. The presenter answers through
 * showResult, badNet and the progress callbacks, and showResult replaces the rows on page 1 and
 * appends them on later pages. Pull-to-refresh and an "UPDATE_SIGN_TASK_FRAGMENT" broadcast both
 * restart from page 1. The root view is kept when the view is recreated, so view setup and the
 * first load run once per instance.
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
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import task.sign.adapter.SignTaskBaseAdapter;
import task.sign.adapter.SignTaskAdapter;
import app.task.ticket.SignTaskListContract;
import app.task.presenter.TaskListPresenter;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

/**
 * 签到任务-待提交/待审核/已结束
 */

public class SignTaskFragment extends AbsFragment<SignTaskListContract.SignTaskListPresenter> implements SignTaskListContract.SignTaskListView {
    public static final String SIGN_TASK_TYPE_KEY = "signTaskType";
    public static final String CATEGORY_TAG_KEY = "CATEGORY_TAG";
    public Context context;
    public View rootView;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View defaultView;
    public QtsEmptyView emptyView;
    public SignTaskBaseAdapter adapter;
    /**
     * Set when the login prompt is shown so that the next onResume loads again; every initData
     * call clears it.
     */
    public boolean needReloadOnResume;
    public int signTaskType = 0;//任务类型。1：待提交。2：待审核。3：已结束
    /**
     * One-based page sent to the presenter: refresh resets it to 1, and load-more raises it by
     * one.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Chosen in onCreate from categoryTag and signTaskType; stays null when no branch matches, for
     * example categoryTag -1 with signTaskType 0.
     */
    public TrackPositionIdEntity trackPositionId;
    public RefreshReceiver refreshReceiver;

    public int categoryTag = -1;

    /**
     * Without a category, categoryTag stays -1 and onCreate falls through to its last branch.
     */
    public static SignTaskFragment newInstance(int signTaskType) {
        SignTaskFragment signTaskFragment = new SignTaskFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_TASK_TYPE_KEY, signTaskType);
        signTaskFragment.setArguments(args);
        return signTaskFragment;
    }

    public static SignTaskFragment newInstance(int signTaskType, int categoryTag) {
        SignTaskFragment signTaskFragment = new SignTaskFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_TASK_TYPE_KEY, signTaskType);
        args.putInt(CATEGORY_TAG_KEY, categoryTag);
        signTaskFragment.setArguments(args);
        return signTaskFragment;
    }

    /**
     * Holds only the category, so a page built from it reads signTaskType 0.
     */
    public static Bundle getBundle(int categoryTag) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_TAG_KEY, categoryTag);
        return args;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // Missing arguments give type 0 and category -1.
        signTaskType = null != bundle ? bundle.getInt(SIGN_TASK_TYPE_KEY, 0) : 0;
        categoryTag = null != bundle ? bundle.getInt(CATEGORY_TAG_KEY, -1) : -1;

        // Categories 1, 2 and 3 pick a single tracking position whatever the status, while
        // category 0 and every other value pick one by status, with a separate set for each.
        if (1 == categoryTag) {
            trackPositionId = new TrackPositionIdEntity(1117L, 1001L);
        } else if (2 == categoryTag) {
            trackPositionId = new TrackPositionIdEntity(1152L, 1001L);
        } else if (0 == categoryTag) {
            if (1 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1112L, 1001L);
            } else if (2 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1113L, 1001L);
            } else if (3 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1114L, 1001L);
            }
        } else if (3 == categoryTag) {
            trackPositionId = new TrackPositionIdEntity(1162L, 1001L);
        } else {
            if (1 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1121L, 1001L);
            } else if (2 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1122L, 1001L);
            } else if (3 == signTaskType) {
                trackPositionId = new TrackPositionIdEntity(1123L, 1001L);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything inside runs only on the first call; later calls return the kept view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.task_base_list_layout, container, false);
            initView();
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // Must come before the first initData, which calls through the inherited presenter.
            new TaskListPresenter(this, categoryTag);

            if (adapter == null || adapter.getCount() == 0) {
                // Posted so that the spinner and the first load start after this method has
                // returned the view; it is skipped when the adapter already has rows.
                refreshLayout.post(() -> {
                    refreshLayout.setRefreshing(true);
                    initData();
                });
            }
        }
        return rootView;
    }

    private void initView() {

        listView = rootView.findViewById(R.id.base_list);
        // Converts 16dp to pixels for the gap between rows.
        listView.setDividerHeight(ScreenUtil2.dp2px(context,16));
        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = rootView.findViewById(R.id.empty);
        defaultView.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads page 1, and load-more requests the next page; both go through
        // initData.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            initData();
        });

        refreshLayout.setOnLoadListener(() -> {
            pageIndex++;
            initData();
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A null item shows an error toast instead of navigating.
            TaskBean taskBean = (TaskBean) parent.getAdapter().getItem(position);
            if (taskBean == null) {
                ToastUtil2.showShortStr(context.getResources().getString(R.string.extras_error));
                return;
            }
            // Reports a one-based position, so the first row is sent as 1.
            onItemClick(position + 1, taskBean.taskBaseId);
            // Category 0 rows navigate only when they carry an application id: status 30 opens the
            // general detail route, and any other status opens the sign detail route.
            if (taskBean.category == 0) {
                if (taskBean.taskApplyId != 0) {
                    Bundle args = new Bundle();
                    args.putLong("taskApplyId", taskBean.taskApplyId);
                    args.putLong("taskBaseId", taskBean.taskBaseId);
                    if (30 == taskBean.status) {
                        NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(args).navigation();
                    } else {
                        NavigationBuilderImpl.newInstance("/smallTask/signDetail").withBundle(args).navigation(context);
                    }
                }
            } else {
                // For category 2 the price text is the score with 青豆 when payType is 1, the price
                // with 元 when payType is 0, and empty otherwise; for example, price 5 gives "5元".
                // A category-2 row with status 30 fires this navigation and then the detail one.
                if (taskBean.category == 2) {
                    String showPrice = "";
                    if (taskBean.payType == 1) {
                        showPrice = taskBean.score + "青豆";
                    } else if (taskBean.payType == 0) {
                        showPrice = taskBean.price + "元";
                    }
                    NavigationBuilderImpl.newInstance("/smallTask/private_task_success")
                            .withString("KEY_PRICE_TAH", showPrice)
                            .navigation();
                }

                //已结束跳转详情
                if (30 == taskBean.status) {
                    Bundle args = new Bundle();
                    args.putLong("taskBaseId", taskBean.taskBaseId);
                    NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(args).navigation();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on the activity the first time this fragment resumes and unregistered in
        // onDestroy.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_SIGN_TASK_FRAGMENT");
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }


        if (needReloadOnResume) {
            initData();
        }
        // Runs on every resume so the adapter always has the current visible flag.
        refreshAdapterVisibility();

    }

    private void initData() {
        needReloadOnResume = false;
        // Existing rows are cleared before the login prompt replaces the list.
        if (LoginUtil.isLogout(context)) {
            if (adapter != null && adapter.getCount() > 0) {
                adapter.setSignTaskList(null);
            }
            showNotLogin();
            return;
        } else {
            if (NetworkUtils.isNetWork(context)) {
                // The reply arrives later through showResult or badNet.
                presenter.getSignTaskListTask(pageIndex, pageSize, signTaskType);
            } else {
                showNetError();
            }
        }
    }

    private void showNotLogin() {
        // Makes the next onResume retry, for example after the user returns from logging in.
        needReloadOnResume = true;
        emptyView.setTitle(getString(R.string.no_login));
        emptyView.setButtonText("立即登录");
        emptyView.showButton(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_login_img);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(v -> toLogin());
    }

    private void showEmptyView() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);
        emptyView.setTitle("还没有任务单");
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setButtonText("点击刷新");
        // The button is hidden, so a tap anywhere on the empty view triggers the refresh.
        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(view -> {
            refresh();
        });
    }

    private void showNetError() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        listView.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        // Retrying keeps the current pageIndex, unlike refresh, which goes back to page 1.
        emptyView.setOnClickListener(view -> {
            refreshLayout.setRefreshing(true);
            initData();
        });
    }

    private void showListView() {
        defaultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void toLogin() {
        NavigationBuilderImpl.newInstance("/login/login").navigation(context);
    }

    @Override
    public void showResult(BaseResponse<TaskListBean> result) {
        TaskListBean data = result.getData();
        // A null payload shows the empty view whatever the page.
        if (data == null) {
            showEmptyView();
            return;
        }
        if (data.results != null && data.results.size() > 0) {
            // When isEnd is set, load-more is switched off and the user cannot request another
            // page.
            if (data.isEnd) {
                refreshLayout.setPullLoadEnable(false);

            } else {
                refreshLayout.setPullLoadEnable(true);
            }
            // The first non-empty reply creates the adapter, with highlighting only for category
            // 1. Later replies replace the rows on page 1 and append them otherwise: page 2 with
            // 10 rows after page 1 gives 20.
            if (adapter == null) {
                boolean showHighQuality = false;
                if (1 == categoryTag) {
                    showHighQuality = true;
                }
                adapter = new SignTaskAdapter(this, data.results, showHighQuality);
                adapter.setTrackPositionIdEntity(trackPositionId);
                listView.setAdapter(adapter);
            } else {
                if (pageIndex == 1) {
                    adapter.setSignTaskList(data.results);
                } else {
                    adapter.addSignTaskList(data.results);
                }


            }
            adapter.setIsVisiable(getUserVisibleHint());
            showListView();

        } else {
            // An empty first page shows the empty view; an empty later page keeps the rows already
            // shown and only disables load-more.
            if (pageIndex == 1) {
                showEmptyView();
            }
            refreshLayout.setPullLoadEnable(false);
        }
    }


    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void badNet() {
        showNetError();
    }

    @Override
    public void hideProgress() {
        // Both indicators are cleared because the request may have come from either a refresh or a
        // load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Stops the adapter's timers while the adapter and root view are kept for reuse.
            adapter.cancelAllCountDownTimer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before any data has loaded; refreshAdapterVisibility does nothing while
        // the adapter is null.
        refreshAdapterVisibility();
    }

    private void refreshAdapterVisibility() {
        if (adapter != null) {
            adapter.setIsVisiable(getUserVisibleHint());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 埋点C
     *
     * @param position   第n个位置
     * @param taskBaseId 任务ID
     */
    public void onItemClick(int position, long taskBaseId) {
        TrackEventUtil.statisticTaskEventActionC(trackPositionId, position, taskBaseId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering, such as when the receiver was never registered, is
            // ignored.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {

        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes back to page 1 whenever the broadcast arrives.
            refresh();
        }
    }
}

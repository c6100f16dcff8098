/*
 * Lists the small tasks finished today with today's income in a header, loading pages of 20 from
 * the presenter through pull-to-refresh, retry and load-more. The toolbar starts transparent over
 * the content and turns white as the list scrolls. viewDataMap holds item views with their
 * tracking data and is shared with the adapter; visibilityHandler scans it after each scroll state
 * change and data update and reports an exposure event when a view comes on screen. Pausing clears
 * the shown flags so views are reported again after return, and destroying stops the adapter's
 * countdowns.
 */
package com.obdatix.customer.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.CompleteTasksAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.task.ticket.TodayTaskContract;
import app.task.presenter.TodayTaskPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TaskIncomeTodayActivity 今日收入
 */
@Route(path = "/smallTask/income_today")
public class TaskIncomeTodayActivity extends AbsBackActivity<TodayTaskContract.TodayTaskPresenter> implements TodayTaskContract.TodayTaskView, LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Message id for the on-screen check; it only has to be distinct within visibilityHandler.
     */
    public static final int MSG_CHECK_VISIBLE = 0x03e8; // 监听可见位置
    public View emptyLayout;
    public QtsEmptyView emptyView;
    /**
     * Negated running total of vertical scroll deltas; only its absolute value drives the toolbar.
     */
    public int scrollOffset = 0;
    /**
     * 1-based page number; refresh and retry reset it to 1, and load-more increments it before
     * requesting.
     */
    public int page = 1;
    public int pageSize = 20;
    public TextView toolbarTitle;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public CompleteTasksAdapter adapter;
    public Context context;
    /**
     * Backing list handed to the adapter; setTaskList changes it in place and then notifies the
     * list.
     */
    public List<TaskBean> taskBeans = new ArrayList<>();
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1191L, 1002L);
    /**
     * Concurrent map; hideView and visibilityHandler walk it on the main thread. Its iterators
     * tolerate updates made during the walk.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_income_today;
    }

    @Override
    public void initView() {
        context = this;
        // Unlike the view lookups, the presenter is assigned to the field explicitly here.
        presenter = new TodayTaskPresenter(this);
        initToolbar();
        initListView();
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        setTitle("今日收入");
        toolbarTitle = findViewById(getToolbarTitleId());
        toolbarTitle.setTextColor(Color.WHITE);
        setToolbarDividerVisible(false);
        getToolbar().setNavigationIcon(R.drawable.back_white);
        // Starts from the transparent state used at the top of the list.
        changeToolBarAlpha(0);
    }

    public void changeToolBarAlpha(float alpha) {
        // Up to 0.3 the toolbar is transparent with a white title and icon at full opacity; above
        // it the toolbar turns white and takes the given alpha, so the look switches at 0.3 rather
        // than blending.
        if (alpha <= 0.3) {
            getToolbar().setBackgroundColor(Color.TRANSPARENT);
            toolbarTitle.setTextColor(Color.WHITE);
            getToolbar().setNavigationIcon(R.drawable.back_white);
            getToolbar().setAlpha(1);
            toolbarTitle.setAlpha(1);
        } else {
            getToolbar().setBackgroundColor(Color.WHITE);
            toolbarTitle.setTextColor(getResources().getColor(R.color.c_424242));
            getToolbar().setNavigationIcon(R.drawable.back);
            getToolbar().setAlpha(alpha);
            toolbarTitle.setAlpha(alpha);
        }
    }

    private void initListView() {
        emptyLayout = findViewById(R.id.lay_null_data);
        emptyView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.rv_complete_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CompleteTasksAdapter(taskBeans);
        adapter.setTrackPositionIdEntity(trackPositionId);
        // The adapter gets the same map instance that visibilityHandler and hideView walk.
        adapter.setComputerMap(viewDataMap);
        recyclerView.setAdapter(adapter);
        /*swipeRefreshLayout*/
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greenStandard));
        // Pull-to-refresh restarts from page 1; setTaskList then clears the list before adding.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            presenter.getTaskList(page, pageSize);
        });
        emptyView.setOnClickListener((View.OnClickListener) view -> {
            //错误页面，点击时重试
            page = 1;
            presenter.getTaskList(page, pageSize);
        });
        // Load-more stays off until a response reports that more pages exist.
        recyclerView.setLoadMore(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change, including coming to rest, queues an on-screen check
                // for exposure tracking.
                visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down gives a positive dy, which makes scrollOffset negative, hence the
                // abs below.
                scrollOffset -= dy;
                // Alpha is the distance scrolled over (screen width / 1.5957447 - 44dp); e.g. a
                // width of 1080 px at density 3 gives about 676.8 - 132 = 544.8, so 163 px of
                // scroll yields about 0.3 and 272 px about 0.5.
                changeToolBarAlpha(Math.abs(scrollOffset) / (ScreenUtil2.getScreenWidth(TaskIncomeTodayActivity.this) / 1.5957447F - ScreenUtil2.dp2px(context, 44)));
            }
        });
        presenter.getTaskList(page, pageSize);
    }

    /**
     * 停止倒计时
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The adapter's countdowns are stopped before the activity is torn down.
            adapter.destroyCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setTaskList(TodaySmallTaskEntity entity) {
        // The empty panel is hidden and the list shown even when the response turns out to be null
        // below.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (entity == null || entity.getTodayTask() == null) {
            ToastUtil2.showShortStr("网络错误，请稍后重试");
            return;
        }
        List<TaskBean> resultBeans = entity.getTodayTask().results;
        // Item count of this page, 0 when the results are null or empty; used as the count for the
        // range insert.
        int removeSize = 0;
        if (!ListUtils.isEmpty(resultBeans)) {
            removeSize = resultBeans.size();
        }
        if (adapter != null) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale; e.g. 12.5
            // becomes "12.50".
            adapter.setHeaderData(String.format(Locale.US, "%.2f", entity.getMoney()));
            adapter.setShowText(entity.isShowText(), entity.getText());
        }
        // A final page disables load-more; otherwise it stays enabled for the next page.
        if (entity.getTodayTask().isEnd) {
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }
        // Page 1 replaces the whole list; later pages append.
        if (page == 1) {
            taskBeans.clear();
            if (resultBeans != null) {
                taskBeans.addAll(resultBeans);
            }
            recyclerView.notifyDataSetChanged();
        } else {
            int oldSize = taskBeans.size();
            if (resultBeans != null) {
                taskBeans.addAll(resultBeans);
            }
            // The notified range starts one past the old size; e.g. 20 items held plus 20 new
            // notifies 20 positions starting at 21.
            recyclerView.notifyItemRangeInserted(oldSize + 1, removeSize);
        }
        // An empty list after the merge shows the no-task panel (type 3).
        if (taskBeans.size() == 0) {
            showErrorFrag(3);
        }
        // New items can be on screen without any scroll, so a check is queued right away.
        visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The page counter advances before the request is sent.
        page++;
        presenter.getTaskList(page, pageSize);
    }

    /**
     * 展现网络错误或暂无数据面板
     */
    @Override
    public void showErrorFrag(int type) {
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView logo = emptyLayout.findViewById(R.id.logo);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Type 2 hides the list and offers retry; type 3 leaves the list visible and hides the
        // button; any other type only shows the empty layout.
        if (type == 2) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setTitle(getString(R.string.net_work_msg));
            emptyView.setImage(com.obdatix.common.R.drawable.no_net);
            emptyView.showButton(true);
        } else if (type == 3) {
            emptyView.setTitle("");
            emptyView.setContent("还没有任务单，快去做任务吧～");
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags here makes views still on screen count as newly shown at the next
        // check after resume.
        hideView();
    }

    /**
     * 隐藏View
     */
    private void hideView() {
        // With an empty map nothing is scheduled.
        if (null != viewDataMap) {
            if (viewDataMap.size() > 0) {
                // This runs once on the calling main thread and nothing observes its completion.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                        Iterator<Map.Entry<String, ViewAndDataEntity>> it = viewDataMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, ViewAndDataEntity> entry = it.next();
                            ViewAndDataEntity entity = entry.getValue();
                            // Only the flag changes; the entries stay in the map.
                            entity.isShow = false;
                        }
                    }
                }).subscribe();
            }
        }
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds this activity, and
     * messages are handled there.
     */
    public Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_VISIBLE:
                    if (null != viewDataMap && viewDataMap.size() > 0) {
                        Iterator<Map.Entry<String, ViewAndDataEntity>> it = viewDataMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, ViewAndDataEntity> entry = it.next();
                            // Entries without a key or a value are skipped.
                            if (null == entry.getKey()) {
                                continue;
                            }
                            if (null == entry.getValue()) {
                                continue;
                            }
                            ViewAndDataEntity entity = entry.getValue();
                            // The result of isInScreen becomes the stored flag at the end of the
                            // loop.
                            boolean isShow = ViewUtil.isInScreen(entity.view, context);
                            if (null == entity.view) {
                                continue;
                            }
                            Object tag = entity.view.getTag();
                            // An event fires only on a change from not shown to shown, and only if
                            // the view's tag is null or equals this entry's key; a view tagged
                            // with another key just updates the flag. E.g. key "a" on a view
                            // tagged "a", previously false and now on screen: one event, then none
                            // until it leaves and comes back.
                            if (tag == null && isShow && !entity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                            } else if (null != entry.getKey() && entry.getKey().equals(tag) && isShow && !entity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                            }
                            // Stored for each entry reached, so the next check compares against
                            // this result.
                            entity.isShow = isShow;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}

/*
 * Shows a scrollable page of question, play and read task sections in the server's order, with
 * pull-to-refresh, empty and no-network states, a popup helper and exposure tracking. initView
 * creates the presenter, the three TaskListView sections and their shared viewDataMap. On resume
 * and on pull-to-refresh, the shown flags are cleared and the presenter is asked for data;
 * showContentLayout then rebuilds the container and schedules an exposure check. The handler
 * reports a registered view when it moves into view, and hideView clears the flags so views can be
 * reported again. Results from task screens feed the popup helper.
 */
package com.obdatix.customer.task.ui;

import com.obdatix.common.dataengine.dev.TraceScrollHelper;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.component.TaskListView;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.galnolia.GalnoLiaManager;
import app.logging.DebugLog;
import app.task.ticket.FastRewardContract;
import app.task.presenter.FastRewardTaskPresenter;
import app.tracking.ClickTracker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/smallTask/fast_reward_task")
public class FastRewardTaskMainActivity extends AbsActivity<FastRewardContract.FastRewardPresenter> implements
        FastRewardContract.FastRewardView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * 答题赚钱
     */
    public static final int TYPE_SLOT_2 = 2;
    /**
     * 游戏赚钱
     */
    public static final int TYPE_SLOT_1 = 1;
    /**
     * 阅读赚钱
     */
    public static final int TYPE_SLOT_3 = 3;
    /**
     * sortTaskGroup reads the server order codes 2, 3 and 4 as the play, read and question
     * sections. setData is given 2, 1 and 3 for question, play and read.
     */
    public static final int TYPE_SLOT_4 = 4;

    /**
     * All four positions share the first part 1190; the second part separates the popup (1001)
     * from the question, play and read sections (1002 to 1004).
     */
    public TrackPositionIdEntity popupTrackBean = new TrackPositionIdEntity(1190L, 1001L);
    public TrackPositionIdEntity questionTrackBean = new TrackPositionIdEntity(1190L, 1002L);
    public TrackPositionIdEntity playTrackBean = new TrackPositionIdEntity(1190L, 1003L);
    public TrackPositionIdEntity readTrackBean = new TrackPositionIdEntity(1190L, 1004L);

    /**
     * Shared by the three list views. The main-thread handler and hideView both
     * iterate it, and a concurrent map lets them do so without ConcurrentModificationException.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public LinearLayout rootView;
    public ImageView backButton;
    public View placeHolderView;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView contentScrollView;
    public LinearLayout moduleContainer;
    public TaskListView questionListView;
    public TaskListView playListView;
    public TaskListView readListView;
    /**
     * Rebuilt on each showContentLayout: sections that have data, in server order, go here, and
     * sections without data go into fallbackTaskViews.
     */
    public List<TaskListView> orderedTaskViews;
    public List<TaskListView> fallbackTaskViews;
    /**
     * Top margin of each section card in pixels, taken from dimen_4dp.
     */
    public int cardMarginPx;

    public View emptyStateLayout;
    public QtsEmptyView emptyView;

    public GalnoLiaManager doublePopupHelper;


    /**
     * Message code for a deferred exposure check.
     */
    public static final int EXPOSURE_CHECK_WHAT = 1000;

    /**
     * 检查各模块View是否进入可见区域，新展示的进行曝光上报
     */
    @SuppressLint("HandlerLeak")
    public Handler exposureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case EXPOSURE_CHECK_WHAT:
                    if (viewDataMap == null || viewDataMap.size() <= 0) {
                        return;
                    }

                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        if (entry.getKey() == null || entry.getValue() == null) {
                            continue;
                        }
                        ViewAndDataEntity vdeBean = entry.getValue();
                        // Visibility is judged by ViewUtil.isInView, using placeHolderView as the
                        // reference view.
                        boolean nowShow = ViewUtil.isInView(vdeBean.view, placeHolderView);
                        // Only changes of state matter. A view already marked shown is not
                        // reported again until it leaves view or hideView clears its flag.
                        if (vdeBean.isShow == nowShow) {
                            continue;
                        }
                        // Only the hidden-to-shown change is reported; leaving view only updates
                        // the flag.
                        if (nowShow) {
                                TrackEventUtil.statisticNewEventActionP(vdeBean.mPositionIdEntity, vdeBean.mPositionThi, vdeBean.jumpEntity);
                            DebugLog.info("-->","show: positionFir = " + vdeBean.mPositionIdEntity.positionFir + "\tpositionSec = "
                                    + vdeBean.mPositionIdEntity.positionSec + "\tpositionThi = " + vdeBean.mPositionThi + "\tevent_type = " + 1);
                        }
                        vdeBean.isShow = nowShow;
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.m_task_activity_fast_reward_task_layout;
    }


    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        emptyView.setOnClickListener(view -> {
            onRefresh();
        });
        // Each scroll change queues another check 200 ms later without removing earlier ones. A
        // fling therefore runs several checks, and each one skips views whose state has not
        // changed.
        contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> exposureHandler.sendEmptyMessageDelayed(EXPOSURE_CHECK_WHAT, 200));
    }

    private void resumeDoublePopup() {
        if (doublePopupHelper != null) {
            // Each resume gives the popup helper a chance to query a pending double popup.
            doublePopupHelper.queryDoublePopupIfNeed();
        }
    }


    /**
     * Puts a section in orderedTaskViews when the code matches and its data has tasks or yytTasks,
     * otherwise in fallbackTaskViews; other codes add nothing. For example, order [4, 2] with
     * empty play data gives ordered [question] and fallback [play], and read is not added.
     */
    private void sortTaskGroup(Integer plate, NewTaskHomeBean task) {
        //根据后台返回的顺序排列各分区，无数据的分区放到后面
        if (plate == TYPE_SLOT_2) {
            if (task.play == null || (ListUtils.isEmpty(task.play.tasks) && ListUtils.isEmpty(task.play.yytTasks))) {
                fallbackTaskViews.add(playListView);
            } else {
                orderedTaskViews.add(playListView);
            }
        } else if (plate == TYPE_SLOT_3) {
            if (task.read == null || (ListUtils.isEmpty(task.read.tasks) && ListUtils.isEmpty(task.read.yytTasks))) {
                fallbackTaskViews.add(readListView);
            } else {
                orderedTaskViews.add(readListView);
            }
        } else if (plate == TYPE_SLOT_4) {
            if (task.question == null || (ListUtils.isEmpty(task.question.tasks) && ListUtils.isEmpty(task.question.yytTasks))) {
                fallbackTaskViews.add(questionListView);
            } else {
                orderedTaskViews.add(questionListView);
            }
        }
    }

    @Override
    public void initView() {
        new FastRewardTaskPresenter(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        rootView = findViewById(R.id.m_task_fast_reward_task_root_view);
        backButton = findViewById(R.id.m_task_fast_reward_task_back_iv);
        placeHolderView = findViewById(R.id.m_task_fast_reward_task_place_holder_v);
        refreshLayout = findViewById(R.id.m_task_fast_reward_task_content_srl);
        contentScrollView = findViewById(R.id.m_task_fast_reward_task_content_nsv);
        // The refresh spinner travels from -20 to 100 pixels, with scaling on.
        refreshLayout.setProgressViewOffset(true, -20, 100);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        moduleContainer = findViewById(R.id.m_task_fast_reward_task_module_container_ll);

        emptyStateLayout = findViewById(R.id.lay_null_data);
        emptyView = findViewById(R.id.empty);

        // 任务行的曝光登记
        TraceScrollHelper traceScrollHelper = new TraceScrollHelper();
        // All three sections share one TraceScrollHelper and register their rows in viewDataMap
        // under their own track bean, each with the value 22.
        playListView = new TaskListView(this);
        playListView.setTraceScrollHelper(traceScrollHelper);
        playListView.setTrackUtils(playTrackBean, viewDataMap, 22);

        questionListView = new TaskListView(this);
        questionListView.setActivity(this);
        questionListView.setTraceScrollHelper(traceScrollHelper);
        questionListView.setTrackUtils(questionTrackBean, viewDataMap, 22);

        readListView = new TaskListView(this);
        readListView.setActivity(this);
        readListView.setTraceScrollHelper(traceScrollHelper);
        readListView.setTrackUtils(readTrackBean, viewDataMap, 22);

        doublePopupHelper = new GalnoLiaManager(this, rootView, popupTrackBean);
        // getDimension returns pixels as a float, and the cast truncates them.
        cardMarginPx = (int) getResources().getDimension(R.dimen.dimen_4dp);

        // Listeners are bound last, once every view they touch has been found.
        bindListeners();
    }


    @Override
    public void hideSwipeProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSwipeProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showContentLayout(NewTaskHomeBean fastTaskHomeData) {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        // Old sections are removed before re-adding, so a refresh never shows a section twice.
        moduleContainer.removeAllViews();
        // The lists are created on first use and cleared on later calls.
        if (orderedTaskViews == null) {
            orderedTaskViews = new ArrayList<>();
        } else {
            orderedTaskViews.clear();
        }
        if (fallbackTaskViews == null) {
            fallbackTaskViews = new ArrayList<>();
        } else {
            fallbackTaskViews.clear();
        }
        // A null or empty order leaves both lists empty, so no section is shown, but each
        // section's data is still set below.
        List<Integer> order = fastTaskHomeData.order;
        if (!ListUtils.isEmpty(order)) {
            for (Integer plate : order) {
                sortTaskGroup(plate, fastTaskHomeData);
            }
        }
        // A single LayoutParams instance is shared by every added section.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, cardMarginPx, 0, 0);
        if (!ListUtils.isEmpty(orderedTaskViews)) {
            for (TaskListView taskListView : orderedTaskViews) {
                moduleContainer.addView(taskListView, layoutParams);
            }
        }
        if(!ListUtils.isEmpty(fallbackTaskViews)){
            for (TaskListView taskListView : fallbackTaskViews) {
                moduleContainer.addView(taskListView, layoutParams);
            }
        }

        // Each section's data is set whether or not it was added to the container.
        if (questionListView != null) {
            questionListView.setData(fastTaskHomeData.question, TYPE_SLOT_2);
        }
        if (playListView != null) {
            playListView.setData(fastTaskHomeData.play, TYPE_SLOT_1);
        }
        if (readListView != null) {
            readListView.setData(fastTaskHomeData.read, TYPE_SLOT_3);
        }

        // Schedules a new exposure check for the rebuilt sections.
        reShow();
    }

    @Override
    public void showNoDataLayout() {
        refreshLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.no_data));
        emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
        emptyView.showButton(false);
    }


    @Override
    public void showNoNetLayout() {
        refreshLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.net_work_msg));
        emptyView.setImage(com.obdatix.common.R.drawable.no_net);
        // Only the no-network state shows the button, but tapping the empty view refreshes in both
        // states.
        emptyView.showButton(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes, which also resets the exposure flags, so visible sections are
        // reported again after returning to the page.
        onRefresh();
        resumeDoublePopup();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.m_task_fast_reward_task_back_iv) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            //首先隐藏可能正在显示的View
            hideView();
            if (presenter != null) {
                // The flags are cleared before the query, so the content that comes back is
                // checked from a fresh state.
                presenter.queryFastRewardTaskList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏view
        hideView();
    }


    /**
     * 重新展示，检查View是否展示需要上报
     */
    private void reShow() {
        // The check is delayed 200 ms rather than run at once.
        if (placeHolderView != null && exposureHandler != null) {
            // 需要重新延时
            exposureHandler.sendEmptyMessageDelayed(EXPOSURE_CHECK_WHAT, 200);
        }
    }

    /**
     * 将记录的View全部置为未展示
     */
    public void hideView() {
        // The reset runs on the calling thread and emits nothing; subscribing only starts it.
        Observable.create(emitter -> {
            if (viewDataMap == null || viewDataMap.size() <= 0) {
                return;
            }

            // Only the flags change; entries stay registered, so the next check reports any view
            // that is still in view.
            for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                ViewAndDataEntity vdeBean = entry.getValue();
                if (vdeBean != null) {
                    vdeBean.isShow = false;
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released and nulled, so later results and resumes skip it.
        if (doublePopupHelper != null) {
            doublePopupHelper.onDestroy();
            doublePopupHelper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Missing extras become -1 for pay type and order id,
        // and null for the pay count.
        if (resultCode == RESULT_OK) {
            int payType;
            String payCount;
            long orderId;
            switch (requestCode) {
                case 333:
                    // Extras are used only while the activity is alive, because queryGalnoLiaPopup
                    // follows.
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        payType = data.getIntExtra("key_task_pay_type", -1);
                        payCount = data.getStringExtra("key_task_pay_count");
                        orderId = data.getLongExtra("taskApplyId", -1);
                        if (doublePopupHelper != null) {
                            // Request 333 passes 7 to setTaskData and the sign-detail request
                            // passes 6; otherwise the two branches are the same.
                            doublePopupHelper.setTaskData(payType, payCount, orderId, 7);
                            doublePopupHelper.queryGalnoLiaPopup();
                        }
                    }
                    break;
                case TaskListView.REQUEST_SIGN_DETAIL:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        payType = data.getIntExtra("key_task_pay_type", -1);
                        payCount = data.getStringExtra("key_task_pay_count");
                        orderId = data.getLongExtra("taskApplyId", -1);
                        if (doublePopupHelper != null) {
                            doublePopupHelper.setTaskData(payType, payCount, orderId, 6);
                            doublePopupHelper.queryGalnoLiaPopup();
                        }
                    }
                    break;
            }
        }
    }
}

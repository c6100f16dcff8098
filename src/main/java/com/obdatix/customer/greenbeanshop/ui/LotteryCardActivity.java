/*
 * Screen listing daily tasks that earn lottery cards, with a card counter at the top that opens
 * the ticket history. initView wires the list, adapter and click routing, then asks the presenter
 * for tasks unless the device is offline. The presenter answers through onLoadList, onLoadNumCard,
 * setNetError and setNoData. A click on a task with status 0 starts it by its taskType and, once
 * that task's completion signal arrives, reports it with presenter.finish using the same number.
 * Row exposure is tracked through viewDataMap, which is shared with the adapter and scanned by
 * exposureHandler; reShow schedules a scan, onPause resets the shown flags and onDestroy clears
 * both.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.LotteryTaskAdapter;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTaskEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.share.entity.ShareType;

import app.util.ListUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.tracking.ClickTracker;
import app.share.ShareHelper;
import app.core.sharekit.media.ShareImage;
import app.eventbus.EventBus2;
import app.model.entity.FlagPair;
import app.bririvio.presenter.TaskPresenter;
import bririvio.contract.DailyTaskContract;
import ads.reward.FullScreenVideoAdLoader;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/dailyLottery/taskcrad")
public class LotteryCardActivity extends AbsBackActivity<DailyTaskContract.DailyTaskPresenter> implements DailyTaskContract.DailyTaskView {

    public RecyclerView taskList;
    public LotteryTaskAdapter taskAdapter;
    public TextView numCardText;
    public View topLayout;
    /**
     * Created and registered on the first share task only, then reused for later ones;
     * unregistered in onDestroy.
     */
    public BroadcastReceiver shareReceiver;
    /**
     * Set when the job archive task (type 6) is opened, and compared in onActivityResult to decide
     * whether that task counts as done.
     */
    public long lastJumpTime;
    public ErrorFragment errorFragment;
    /**
     * 请求代码- 职业档案
     */
    public final int jobRequestCode = 101;

    /**
     * Subscription waiting for a FlagPair event after a login task; kept so a second click while
     * it is still active does not add another listener.
     */
    public Disposable loginDisposable;
    /**
     * Its listener turns a completed video into presenter.finish(3); a skipped video only shows a
     * toast.
     */
    public FullScreenVideoAdLoader videoAdHelper;

    /**
     * Schedules one exposure scan 100 ms later on the handler's looper instead of scanning inline;
     * called after new list data arrives and on every resume.
     */
    private void reShow() {
        if (exposureHandler != null) {
            exposureHandler.sendEmptyMessageDelayed(MSG_CHECK_EXPOSURE, 100);
        }
    }

    /**
     * On pause, every tracked view is marked not shown, so the next exposure check after resume
     * reports visible rows again. It runs on the calling main thread, the same thread as the
     * exposure handler, so the reset cannot interleave with an exposure check.
     */
    private void hideView() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> it = viewDataMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ViewAndDataEntity> entry = it.next();
                        ViewAndDataEntity vde = entry.getValue();
                        vde.isShow = false;
                    }
                }
            }
        }).subscribe();
    }

    /**
     *  初始化视频广告加载
     */
    private void initVideoAdHelper() {
        // An existing loader is reused, but the listener is set again on every call.
        if (videoAdHelper == null) {
            videoAdHelper = new FullScreenVideoAdLoader(getApplicationContext());
        }
        videoAdHelper.setVideoListener(new FullScreenVideoAdLoader.VideoAdListener() {
            @Override
            public void onVideoLoadEnd(boolean isSuccess) {
                // The progress shown by a video task click is hidden here whether the load
                // succeeded or not.
                hideProgress();
                if (!isSuccess) {
                    ToastUtil2.showShortStr("加载视频失败，请重试~");
                }
            }

            @Override
            public void onVideoCompleted() {
                if (presenter != null) {
                    presenter.finish(3);
                }
            }

            @Override
            public void onVideoSkipped() {
                // Nothing is reported to the presenter here, so the task stays unfinished and can
                // be tried again.
                ToastUtil2.showShortStr("未看完整视频, 没有奖励哦~");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lottery_cardnum;
    }

    @Override
    public void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitle("领取抽奖卡");
        new TaskPresenter(this);
        numCardText = findViewById(R.id.lottery_card);
        topLayout = findViewById(R.id.lotterytask_top_ll);
        // Opens the lottery ticket history and logs a click on this page's track position, with an
        // empty JumpEntity and a fixed position of 1.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/shop/dailyLottery/ticket/history").navigation(LotteryCardActivity.this);
                JumpEntity jumpEntity = new JumpEntity();
                TrackEventUtil.statisticNewEventActionC(trackPosition, 1L, jumpEntity);
            }
        });
        taskList = findViewById(R.id.main_list);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new LotteryTaskAdapter();
        taskList.setAdapter(taskAdapter);
        // Hands over this same map object, so the adapter and exposureHandler work on one map;
        // assigning a new map to viewDataMap later would break that link.
        taskAdapter.setComputerMap(viewDataMap);
        taskAdapter.setOnItemClickListener(new LotteryTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, DailyLotteryTaskEntity entity) {
                if (entity == null) {
                    return;
                }
                // Only tasks with status 0 react to a click; any other status makes the click do
                // nothing. A logged-out user is sent to login and the task does not start.
                if (entity.status == 0) {
                    if (LoginUtil.isLogout(LotteryCardActivity.this)) {
                        NavigationBuilderImpl.newInstance("/login/login").navigation(LotteryCardActivity.this);
                        return;
                    }
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.jumpKey = entity.jumpKey;
                    jumpEntity.param = entity.param;
                    // Job archive tasks get a fixed contentId before the click is tracked, so the
                    // tracking event carries it.
                    if(entity.taskType == 6){
                        jumpEntity.contentId = 1122L;
                    }

                    // The click is logged before dispatch, with the row position as the third
                    // position, even if the task never completes.
                    TrackEventUtil.statisticNewEventActionC(trackPosition, pos, jumpEntity);
                    // Each case reports completion with presenter.finish using its own taskType
                    // number; unknown types only jump and report nothing.
                    switch (entity.taskType) {
                        case 2:
                            // Completion is reported only from the success callback, so a failed
                            // jump leaves the task open.
                            JumpUtil.jump(LotteryCardActivity.this, jumpEntity, new JumpUtil.JumpCallback() {
                                @Override
                                public void onSuccess() {
                                    if (presenter != null) {
                                        presenter.finish(2);
                                    }
                                }

                                @Override
                                public void onFailed() {

                                }
                            }, 100, null);
                            break;
                        case 1:
                            // When logged out, listens for a FlagPair event and finishes only if
                            // its primary flag is true, then opens login; when logged in, finishes
                            // at once.
                            if (LoginUtil.isLogout(LotteryCardActivity.this)) {
                                if (loginDisposable == null || loginDisposable.isDisposed()) {
                                    loginDisposable = EventBus2.getInstance().toObservable(LotteryCardActivity.this, FlagPair.class).subscribe(new Consumer<FlagPair>() {
                                        @Override
                                        public void accept(FlagPair event) throws Exception {
                                            if (event != null && event.primary) {
                                                if (presenter != null) {
                                                    presenter.finish(1);
                                                }
                                            }
                                        }
                                    });
                                }
                                NavigationBuilderImpl.newInstance("/login/login").navigation(LotteryCardActivity.this);
                            } else {
                                if (presenter != null) {
                                    presenter.finish(1);
                                }
                            }
                            break;
                        case 3:
                            // Progress stays visible until onVideoLoadEnd, and completion comes
                            // only from onVideoCompleted.
                            showProgress();
                            videoAdHelper.loadAdThenShow(1, LotteryCardActivity.this);
                            break;
                        case 4:
                            // Reported as finished straight after the jump, without waiting for
                            // any result.
                            JumpUtil.jump(LotteryCardActivity.this, jumpEntity);
                            if (presenter != null) {
                                presenter.finish(4);
                            }
                            break;
                        case 5:
                            // Each later "shareClick" broadcast calls finish(5), whichever share
                            // sent it. RECEIVER_NOT_EXPORTED keeps other apps from delivering to
                            // this receiver.
                            if (shareReceiver == null) {
                                shareReceiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        if (presenter != null) {
                                            presenter.finish(5);
                                        }
                                    }
                                };
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("shareClick");
                                registerReceiver(shareReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                            }
                            // The share card is built from the task entity: the target URL is also
                            // used as the path, and the icon URL feeds both share images.
                            ShareHelper.getInstance()
                                    .withTargetUrl(entity.sTargetUrl)
                                    .withTitle(entity.sTitle)
                                    .withType(ShareType.ALLWEB)
                                    .withPath(entity.sTargetUrl)
                                    .withDesc(entity.sSubTitle)
                                    .withMiniImage(new ShareImage(entity.sIconUrl))
                                    .withQmImage(new ShareImage(entity.sIconUrl))
                                    .withTrackerSecId(1003L)
                                    .build(LotteryCardActivity.this);
                            break;
                        case 6:
                            TrackEventUtil.setEnvPositionIdFir(1031L);
                            Bundle bundle = new Bundle();
                            bundle.putString("classificationId", "10139");
                            bundle.putString("classificationName", "线上兼职");
                            // Started for a result with jobRequestCode, and the start time is
                            // stored, so onActivityResult can measure how long the user stayed
                            // away.
                            NavigationBuilderImpl.newInstance("/job/job_archive")
                                    .withBundle(bundle)
                                    .navigation(LotteryCardActivity.this, jobRequestCode);
                            lastJumpTime = System.currentTimeMillis();
                            break;
                        default:
                            JumpUtil.jump(LotteryCardActivity.this, jumpEntity);
                            break;
                    }
                }
            }
        });
        // The counter shows 0 until onLoadNumCard delivers the real number.
        setNumCard(0);
        // When offline, the network error view is shown and nothing is loaded; the error view's
        // retry click repeats this same check.
        if (!NetworkUtils.isNetWork(this)) {
            setNetError();
        } else {
            presenter.task();
        }
        // Video task clicks call videoAdHelper directly, so it is created here, before any click
        // can arrive.
        initVideoAdHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == jobRequestCode) {
            // Example: returning 12000 ms after the jump gives temp 12000 and reports finish(6),
            // while returning after 8000 ms reports nothing. resultCode and data are not checked.
            long temp = System.currentTimeMillis() - lastJumpTime;
            if (temp > 10000 && presenter != null) {// 间隔时间大于10秒钟时，认为用户完成活动
                presenter.finish(6);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws for a receiver that is not registered; the exception is
        // ignored so the rest of the cleanup still runs.
        try {
            if (shareReceiver != null) {
                unregisterReceiver(shareReceiver);
            }
        } catch (Exception e) {

        }

        if (null != videoAdHelper) {
            videoAdHelper.onDestroy();
        }
        if (exposureHandler != null) {
            // Drops pending exposure scans, so none runs against the views of a destroyed
            // activity.
            exposureHandler.removeCallbacksAndMessages(null);
        }
        if (viewDataMap != null) {
            // Clearing releases the view references held by the entries.
            viewDataMap.clear();
        }
    }

    @Override
    public void onLoadList(List<DailyLotteryTaskEntity> list) {
        // An empty list shows the no-data view and leaves the adapter's old items in place.
        // Otherwise the list is made visible, its items are replaced and an exposure scan is
        // scheduled.
        if (ListUtils.isEmpty(list)) {
            setNoData();
        } else {
            hideEmptyView();
            taskAdapter.setItemList(list);
            reShow();
        }
    }

    @Override
    public void onLoadNumCard(int num) {
        setNumCard(num);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        JumpEntity jumpEntity = new JumpEntity();
        // The page view is logged on every resume, including returns from task screens; the
        // visible rows are then scanned again.
        TrackEventUtil.statisticNewEventActionP(trackPosition, 1L, jumpEntity);

        reShow();
    }

    @Override
    public void setNetError() {
        taskList.setVisibility(View.GONE);
        // Status 2 is the network error state and 3, used by setNoData, is the empty state.
        showEmptyView(2);
    }

    @Override
    public void setNoData() {
        taskList.setVisibility(View.GONE);
        showEmptyView(3);
    }


    public void setNumCard(int num) {
        numCardText.setText(String.valueOf(num));
    }

    /**
     * Reuses one ErrorFragment, updates its status, tip and retry listener, and replaces the
     * container's content. commitAllowingStateLoss avoids the IllegalStateException a plain commit
     * throws once state is saved, as when the presenter answers while the activity is stopped.
     */
    public void showEmptyView(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        errorFragment.setListener(new ErrorFragment.OnRootClickListener() {
            @Override
            public void onClickRoot() {
                if (!NetworkUtils.isNetWork(LotteryCardActivity.this)) {
                    setNetError();
                } else {
                    presenter.task();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fr, errorFragment).commitAllowingStateLoss();
    }

    public void hideEmptyView() {
        taskList.setVisibility(View.VISIBLE);
        // Removes the fragment only when it is added, so with no error view shown this call just
        // makes the list visible.
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }


    /**
     * Must stay a concurrent map, because it is shared with the adapter and the exposure handler.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Page-level track position used for the page view on resume and for the header click.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1603L, 1001L);
    /**
     * Bound to the looper of the thread creating the activity, the main thread, which is the same
     * thread that reads view positions and runs hideView.
     */
    public Handler exposureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_EXPOSURE) {
                if (viewDataMap == null || viewDataMap.size() <= 0) {
                    return;
                }
                // Iterating a ConcurrentHashMap does not throw if the adapter changes the map
                // during the scan.
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    ViewAndDataEntity vde = entry.getValue();
                    View tagView = vde.view;
                    if (tagView == null) {
                        continue;
                    }
                    boolean show = ViewUtil.isInScreen(vde.view, vde.view.getContext());
                    Object tag = tagView.getTag();
                    // Untagged views report for their own entry. A tagged view reports only for
                    // the entry whose key equals the tag, so an entry whose view now carries
                    // another key's tag logs nothing.
                    if (tag == null) {
                        // An event fires only on a change from not shown to shown. Example: with
                        // isShow false and the row on screen, one event is logged and isShow
                        // becomes true; the next scan logs nothing; after scrolling off, isShow
                        // becomes false and the row logs again on return.
                        if (show && !vde.isShow) {
                            TrackEventUtil.statisticNewEventActionP(vde.mPositionIdEntity, vde.mPositionThi, vde.jumpEntity);
                        }
                    } else if (entry.getKey() != null && entry.getKey().equals(tag)) {
                        if (show && !vde.isShow) {
                            TrackEventUtil.statisticNewEventActionP(vde.mPositionIdEntity, vde.mPositionThi, vde.jumpEntity);
                        }
                    }
                    // Updated for every entry that has a view, even when its tag did not match.
                    vde.isShow = show;
                }
            }
        }
    };
    /**
     * The only message code the handler acts on; reShow posts it.
     */
    public static final int MSG_CHECK_EXPOSURE = 1000;
}

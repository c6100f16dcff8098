/*
 * Shows a task home screen with a balance header, an optional sign-in fragment and a list of task
 * rows, and records exposure and click statistics for them. initView binds the views, wires
 * scrolling and clicks, attaches the sign fragment when both switches allow, constructs the
 * presenter and subscribes to events. Each onResume calls onRefresh, which clears exposure flags
 * and asks the presenter for data; the presenter answers through updateData, severError or
 * showBadNet. updateData rebuilds one row per task, and each row registers itself in viewDataMap.
 * Scroll events and reShow post MSG_UPDATE_VIEW_STATUS to visibilityHandler, which reports rows
 * that have just become visible.
 */
package com.obdatix.customer.task.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.component.MyNestedScrollView;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.customer.task.entity.SimplifyTaskHomeBean;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.task.ticket.SimplifyTaskHomeContract;
import sign.task.tag.BooleanTagEntity;
import sign.task.tag.MixedValueEntity;
import core.app.business.task.event.SkipRefreshEvent;
import sign.task.tag.TypedEntity;
import app.task.presenter.SimplifyTaskHomePresenter;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.SwitchChecker;
import app.util.TimeUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.logging.DebugLog;
import app.galnolia.GalnoLiaManager;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBus2;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The router can open this activity by this path.
 */
@Route(path = "/smallTask/simplify_home")
public class TaskSimplifyTaskHomeActivity extends AbsActivity<SimplifyTaskHomeContract.SimplifyTaskHomePresenter> implements SimplifyTaskHomeContract.SimplifyTaskHomeView, View.OnClickListener, Consumer<Object> {

    public static final int TYPE_NONE = 0;
    /**
     * A TypedEntity event of this type scrolls the page to just below the sign-in area; any other
     * type scrolls back to the top.
     */
    public static final int TYPE_SIGN = 1;
    /**
     * Passed with shareTrack to the sign fragment when the title text is tapped.
     */
    public static final int TYPE_TASK = 2;
    /**
     * Lets showSignTaskFragment find a fragment already held by the FragmentManager, so a
     * recreated activity shows that one instead of adding a second.
     */
    public static final String SIGN_FRAGMENT_TAG = ADSignTaskFragment.class.getSimpleName();

    /**
     * Message code for one visibility pass over viewDataMap; it is posted 200 ms ahead from every
     * scroll event and from reShow.
     */
    public static final int MSG_UPDATE_VIEW_STATUS = 1000;
    public LinearLayout loginLayout;
    public TextView balanceText;
    public Button loginButton;
    public ImageView backImage;
    public TextView titleText;
    /**
     * The four colors below are filled in by initDimens and drive the price badge styling in
     * createTaskItemView.
     */
    public int colorPayTypeOne;
    public int colorPayTypeTwo;
    public int colorWhite;
    public int colorDivider;
    public LinearLayout balanceLayout;
    /**
     * Second argument to ViewUtil.setBackGround for every price badge, read from a 12dp dimension
     * in initDimens.
     */
    public int dimenSignPx;
    public MyNestedScrollView scrollContainer;
    public TextView taskTitleText;
    public LinearLayout taskModuleLayout;
    /**
     * Scroll distance over which the title bar fades in, set in initView from 132dp plus 0.1f; if
     * dp2px gives 396, this is 396.1, and a scroll of t = 198 gives an alpha just under 0.5.
     */
    public float titleHeight;
    public RelativeLayout rootLayout;
    public ImageView toTopImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Computed on the first TypedEntity event as 48dp in pixels and subtracted from the sign
     * layout's bottom, so that edge ends up 48dp below the top of the scroll view instead of at
     * it.
     */
    public int signTopOffset;
    public View titleBgView;
    public int colorTitleText;
    public int scrollOffset;
    /**
     * Created on the first showErrorFrag call and reused afterwards, so repeated errors update one
     * fragment instead of stacking new ones.
     */
    public ErrorFragment errorFragment;
    public ADSignTaskFragment signTaskFragment;
    /**
     * Holds the "key_from" extra returned with request code 1002 or 1012.
     */
    public String fromSource;
    public FrameLayout contentFrame;
    /**
     * Top margin for each task row, read in onCreate and applied every time updateData rebuilds
     * the rows.
     */
    public int itemMarginPx;
    public LinearLayoutManager layoutManager;
    public final int initialPage = 1;
    /**
     * Reference view that ViewUtil.isInView checks each tracked row against during a visibility
     * pass.
     */
    public View placeHolderView;


    /**
     * True only until the end of the first onResume, so only the first refresh passes init = true
     * to onRefresh.
     */
    public boolean firstResume = true;
    public NewUserEntranceBean newUserBean;
    /**
     * Last non-null data delivered to updateData; a null delivery leaves it unchanged.
     */
    public SimplifyTaskHomeBean homeBean;

    /**
     * The key is the two position ids followed by positionThi + 1000; taskItemTrack and row 0 give
     * "180110031000", and row 5 gives "180110031005". For positions 0 to 8999 the suffix always
     * has four digits, so keys for different rows stay distinct, and rebuilding a row at the same
     * position overwrites its earlier entry.
     */
    private void addViewTrack(TrackPositionIdEntity trackPositionIdEntity, long positionThi, View view, long taskBaseId) {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessId = taskBaseId;
        String viewKey = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(positionThi + 1000);
        viewDataMap.put(viewKey, new ViewAndDataEntity(trackPositionIdEntity, positionThi, view, jumpEntity));
    }

    /**
     * Popup manager fed by event-bus data and activity results; it is queried on every resume and
     * destroyed and nulled in onDestroy, after which every call site skips it.
     */
    public GalnoLiaManager taskPopupPresenter;
    public boolean loginReceived = false;
    /**
     * Single subscription for TypedEntity and SkipRefreshEvent, created in subscribeSignEvents and
     * disposed in onDestroy.
     */
    public Disposable refreshDisposable;
    // 登录成功广播
    public BroadcastReceiver loginReceiver;


    /**
     * Tracking position pairs passed to TrackEventUtil; taskItemTrack also supplies the first two
     * parts of the keys built by addViewTrack.
     */
    public TrackPositionIdEntity headerTrack = new TrackPositionIdEntity(1801L, 1002L);
    public TrackPositionIdEntity signTrack = new TrackPositionIdEntity(1801L, 1040L);
    public TrackPositionIdEntity taskItemTrack = new TrackPositionIdEntity(1801L, 1003L);
    public TrackPositionIdEntity popupTrack = new TrackPositionIdEntity(1090L, 1007L);
    public TrackPositionIdEntity firstTrack = new TrackPositionIdEntity(1801L, 1001L);
    public TrackPositionIdEntity shareTrack = new TrackPositionIdEntity(1801L, 1026L);

    /**
     * Countdown subscriptions from startCountdown; updateData disposes them before rebuilding
     * rows, so old timers stop writing to rows that have been removed, and onDestroy disposes
     * whatever remains.
     */
    public List<Disposable> disposables = new ArrayList<>();

    /**
     * The show statistic is recorded only when the user is logged in and no SkipRefreshEvent is
     * pending. The else branch clears the flag, including when logged out, so the flag suppresses
     * exactly one statistic. onRefresh runs in every case.
     */
    private void refreshOnLogin(boolean init) {
        if (!LoginUtil.isLogout(this) && !skipNextRefresh) {
            statisticHomeShow();
        } else {
            skipNextRefresh = false;
        }
        onRefresh(init);
    }

    /**
     * The null check keeps a second call from registering the same receiver twice;
     * unregisterLoginReceiver in onDestroy is the matching step.
     */
    private void registerLoginReceiver() {
        if (null == loginReceiver) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (loginReceived) {
                        // 此处只读取 presenter，不触发刷新
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_LOGIN_SUCCESS");
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    /**
     * Nulling the field after unregistering turns a second call into a no-op instead of
     * unregistering a receiver that is no longer registered.
     */
    private void unregisterLoginReceiver() {
        if (null != loginReceiver) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * Runs on every onResume; once onDestroy has nulled the manager, this does nothing.
     */
    private void queryDoublePopup() {
        if (taskPopupPresenter != null) {
            taskPopupPresenter.queryDoublePopupIfNeed();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_VIEW_STATUS:
                    // A report is sent only when a row moves from hidden to visible. A row
                    // scrolled into view reports once, sends nothing on later passes while it
                    // stays visible, and reports again after scrolling out and back. Each scroll
                    // event queues its own delayed message, so several passes can run back to
                    // back; the isShow comparison makes the repeated passes send nothing new.
                    if (viewDataMap != null && viewDataMap.size() > 0) {
                        for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                            //键或值为空时，不做下面的处理
                            if (entry.getKey() == null || entry.getValue() == null) {
                                continue;
                            }

                            ViewAndDataEntity viewAndDataEntity = entry.getValue();

                            if (viewAndDataEntity != null) {
                                boolean inView = ViewUtil.isInView(viewAndDataEntity.view, placeHolderView);
                                if (viewAndDataEntity.isShow == inView) {
                                    continue;
                                } else {
                                    if (inView) {
                                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                                    }

                                    // Saving the new state, whether visible or hidden, is what
                                    // allows a later return into view to report again.
                                    viewAndDataEntity.isShow = inView;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Called from onPause and at the start of every onRefresh.
     */
    public void hideView() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on the calling (main) thread. It clears isShow so that the next
                // visibility pass reports every visible item again, as after a refresh or a return
                // from another screen.
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        // ConcurrentHashMap holds no null values, so getValue cannot return null
                        // here.
                        entry.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline())
                .subscribe();
    }


    public ImageView topImage;

    /**
     * Shows the fragment already held under SIGN_FRAGMENT_TAG if there is one, and otherwise
     * creates one and adds it into R.id.content. commitAllowingStateLoss does not throw when the
     * transaction comes after the activity's state has been saved, but such a transaction can be
     * lost if that state is later restored.
     */
    private void showSignTaskFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        signTaskFragment = (ADSignTaskFragment) fragmentManager.findFragmentByTag(SIGN_FRAGMENT_TAG);
        if (null != signTaskFragment) {
            trans.show(signTaskFragment);
        } else {
            signTaskFragment = ADSignTaskFragment.newInstance(1801L);
            trans.add(R.id.content, signTaskFragment, SIGN_FRAGMENT_TAG);
        }

        trans.commitAllowingStateLoss();
    }

    /**
     * The sign exposure is recorded only when logged in; the share exposure is recorded on every
     * call.
     */
    private void statisticHomeShow() {
        if (!LoginUtil.isLogout(TaskSimplifyTaskHomeActivity.this)) {
            TrackEventUtil.statisticEventActionP(signTrack, 201);
        }
        TrackEventUtil.statisticEventActionP(shareTrack, 2);
    }


    private void startCountdown(long downSecond, TextView noSubmitTv, TextView haveSubmitTv) {
        // Ticks from 0 every second with no initial delay, and the count of Integer.MAX_VALUE
        // means it does not end by itself. With downSecond = 90, tick 0 shows 90 s, tick 89 shows
        // 1 s, and from tick 90 on the views are swapped. Each subscription is held in disposables
        // until the items are rebuilt or onDestroy.
        Disposable disposable = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    long num = downSecond - aLong;
                    if (num > 0) {
                        // convertSecond receives milliseconds, so the remaining seconds are
                        // multiplied by 1000.
                        haveSubmitTv.setText("请在" + TimeUtils.convertSecond(num * 1000) + "内完成提交");
                    } else {
                        // Every later tick repeats these two visibility calls until the
                        // subscription is disposed. The caller passes remainTv as noSubmitTv, so
                        // after expiry the remaining-count text is shown.
                        haveSubmitTv.setVisibility(View.GONE);
                        noSubmitTv.setVisibility(View.VISIBLE);
                    }

                });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }


    /**
     * The row is inflated with no parent, so its root layout attributes are not applied;
     * updateData supplies layout params when it adds the row. The row's content is chosen in three
     * steps: the price badge from finish, payType and salaryDesc; the submit area from category
     * and applyStatus; the click route from category and taskApplyId. The row is then registered
     * for exposure tracking under its list position.
     */
    private View createTaskItemView(int position, TaskBean taskBean) {
        View view = LayoutInflater.from(TaskSimplifyTaskHomeActivity.this).inflate(R.layout.item_task_view, null);
        ImageView logoIv = view.findViewById(R.id.task_logo);
        TextView nameTv = view.findViewById(R.id.task_name);
        TextView remainTv = view.findViewById(R.id.task_remain_tv);
        TextView haveSubmitTv = view.findViewById(R.id.m_task_home_remain_submit_time_tv);
        TextView priceTv = view.findViewById(R.id.task_price);
        TextView noSubmitTv = view.findViewById(R.id.m_task_home_screenshot_submit_tv);
        TextView addMoney = view.findViewById(R.id.tv_add_money);
        addMoney.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(taskBean.logoUrl)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoIv, taskBean.logoUrl, 7, 0);
        }
        nameTv.setText(taskBean.name);

        // A finished task gets a divider-filled badge with fixed text, whatever its payType.
        if (taskBean.finish) {
            priceTv.setBackground(ViewUtil.setBackGround(0, dimenSignPx, colorDivider, colorDivider));
            priceTv.setTextColor(colorWhite);
            priceTv.setText("今日已领");
        } else {
            // payType 1 uses the accent color; every other value, including 0, uses the second
            // color.
            if (taskBean.payType == 1) {
                priceTv.setBackground(ViewUtil.setBackGround(2, dimenSignPx, colorPayTypeOne, colorWhite));
                priceTv.setTextColor(colorPayTypeOne);
            } else {
                priceTv.setBackground(ViewUtil.setBackGround(2, dimenSignPx, colorPayTypeTwo, colorWhite));
                priceTv.setTextColor(colorPayTypeTwo);
            }
            // Hiding noSubmitTv here is not final, because every branch of the category block
            // below sets noSubmitTv's visibility again.
            if (!TextUtils.isEmpty(taskBean.salaryDesc)) {
                priceTv.setVisibility(View.VISIBLE);
                noSubmitTv.setVisibility(View.GONE);
                priceTv.setText(taskBean.salaryDesc);
            } else {
                priceTv.setVisibility(View.GONE);
            }
        }
        if (taskBean.category == 0) {
            // Only category 0 with applyStatus 30 shows noSubmitTv; in that case a positive
            // remainSubmitTime replaces the remaining count with a countdown.
            if (taskBean.applyStatus == 30) {
                noSubmitTv.setVisibility(View.VISIBLE);
                // 判断是否在剩余提交时间段内
                if (taskBean.remainSubmitTime > 0) {
                    remainTv.setVisibility(View.GONE);
                    haveSubmitTv.setVisibility(View.VISIBLE);
                    startCountdown(taskBean.remainSubmitTime, remainTv, haveSubmitTv);
                } else {
                    remainTv.setVisibility(View.VISIBLE);
                    haveSubmitTv.setVisibility(View.GONE);
                }
            } else {
                noSubmitTv.setVisibility(View.GONE);
                remainTv.setVisibility(View.VISIBLE);
                haveSubmitTv.setVisibility(View.GONE);
            }
        } else {
            noSubmitTv.setVisibility(View.GONE);
            remainTv.setVisibility(View.VISIBLE);
            haveSubmitTv.setVisibility(View.GONE);
        }
        // With quantity 10 and applyCnt 3 this shows 7; the text is set even when remainTv is
        // hidden by the countdown.
        remainTv.setText("剩余：" + (taskBean.quantity - taskBean.applyCnt) + "份");
        // The tag is read back in the click handler as the tracked position.
        view.setTag(position);
        addViewTrack(taskItemTrack, position, view, taskBean.taskBaseId);
        // Category 0 with no apply id (0) opens the detail route with request code 1002, which
        // onActivityResult handles. Category 0 with an apply id opens SignTaskDetailNewActivity
        // without waiting for a result. Category 2 opens the detail route with code 1001. Any
        // other category opens the detail route with no request code. A click statistic follows in
        // every case.
        view.setOnClickListener(v -> {
            DebugLog.e("---->", "ssssssss");
            if (taskBean.category == 0) {
                if (0 == taskBean.taskApplyId) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    NavigationBuilderImpl.newInstance("/smallTask/detail")
                            .withBundle(bundle)
                            .navigation(this, 1002);
                } else {
                    Intent intent = new Intent(this, SignTaskDetailNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    bundle.putLong("taskApplyId", taskBean.taskApplyId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (taskBean.category == 2) {
                Bundle bundle = new Bundle();
                bundle.putLong("taskBaseId", taskBean.taskBaseId);
                NavigationBuilderImpl.newInstance("/smallTask/detail")
                        .withBundle(bundle)
                        .navigation(this, 1001);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("taskBaseId", taskBean.taskBaseId);
                NavigationBuilderImpl.newInstance("/smallTask/detail")
                        .withBundle(bundle)
                        .navigation();
            }
            // -1 marks a missing tag; an existing tag is cast to int and widened to long.
            long position1 = -1;
            if (view.getTag() != null) {
                position1 = (int) view.getTag();
            }
            statisticTaskClick(taskItemTrack, position1, taskBean.taskBaseId);
        });
        return view;
    }

    /**
     * 任务项目点击统计
     */
    private void statisticTaskClick(TrackPositionIdEntity trackPositionIdEntity, long position, long businessId) {
        // Reports a click with the given position and business id; the header buttons pass 0 as
        // the business id.
        TrackEventUtil.statisticTaskEventActionC(trackPositionIdEntity, position, businessId);
    }


    private void hideErrorFragment() {
        // Acts only while the error container is visible: it restores the white back icon, hides
        // the container, and removes errorFragment if it was ever added.
        if (findViewById(R.id.task_container_ll).getVisibility() == View.VISIBLE) {
            backImage.setImageResource(R.drawable.back_white);
            findViewById(R.id.task_container_ll).setVisibility(View.GONE);
            if (errorFragment == null) {
                return;
            }
            if (errorFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
            }
        }
    }

    private void bindListeners() {

        // When the sign fragment's showRemindPop returns true, the activity stays open; when the
        // fragment is absent or the call returns false, it finishes.
        backImage.setOnClickListener(v -> {
            if (signTaskFragment == null || !signTaskFragment.showRemindPop()) {
                finish();
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull-to-refresh asks for a load with showProgress true.
            onRefresh(true);
        });

        // These three views share onClick, which tells them apart by reference.
        loginButton.setOnClickListener(this);

        balanceLayout.setOnClickListener(this);

        titleText.setOnClickListener(this);
    }

    private void initDimens() {
        // Runs before any row is built; createTaskItemView reads these values for every badge.
        dimenSignPx = (int) getResources().getDimension(R.dimen.dimen_12dp);
        colorPayTypeOne = getResources().getColor(R.color.colorAccent);
        colorPayTypeTwo = getResources().getColor(R.color.c_ff8000);
        colorWhite = getResources().getColor(R.color.white);
        colorDivider = getResources().getColor(R.color.divider);
        colorTitleText = getResources().getColor(R.color.c_424242);
    }

    /**
     * Error type 3 is mapped to status 4 with a custom title; callers pass 1 for a server error, 2
     * for a bad network, and 3 for no tasks or no data. An instance that is already added keeps
     * its place and only gets the new status and tip.
     */
    private void showErrorFrag(int type) {
        findViewById(R.id.task_container_ll).setVisibility(View.VISIBLE);

        if (null == errorFragment) {
            errorFragment = new ErrorFragment();
        }

        if (type == 3) {
            type = 4;
            errorFragment.setCustomizeTitle("今日任务已完成,请明天再来");
        }
        errorFragment.setStatus(type);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        if (!errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.task_container_ll, errorFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 显示金额
     *
     * @param dataBean
     */
    private void showMoney(SimplifyTaskHomeBean dataBean) {
        // Values up to 9999.99 are shown as printed, for example 12.5 shows "12.5". Larger values
        // are truncated to whole units, for example 12345.678 shows "12345". Building the
        // BigDecimal from String.valueOf gives it the printed digits instead of the full binary
        // value.
        String moneyText = String.valueOf(dataBean.money);
        if (dataBean.money > 9999.99) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(dataBean.money));
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
            moneyText = bigDecimal.toString();
        }
        balanceText.setText(moneyText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simplify_task_home;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemMarginPx = (int) getResources().getDimension(R.dimen.dimen_2dp);
    }

    @Override
    public void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initDimens();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_task_home);
        // Scales the refresh spinner, which moves from 20 px above the top to 100 px below it.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        placeHolderView = findViewById(R.id.v_place_holder);
        swipeRefreshLayout.setColorSchemeResources(R.color.green_v46);
        loginLayout = (LinearLayout) findViewById(R.id.m_task_home_header_login_ll);
        loginButton = (Button) findViewById(R.id.m_task_home_header_login_btn);
        balanceText = (TextView) findViewById(R.id.m_task_home_header_overage_tv);
        balanceLayout = (LinearLayout) findViewById(R.id.m_task_home_header_overage_ll);
        backImage = (ImageView) findViewById(R.id.perfect_back);
        titleText = (TextView) findViewById(R.id.tv_base_title);
        scrollContainer = findViewById(R.id.task_scrollview_container);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        taskModuleLayout = findViewById(R.id.task_module_ll);
        taskTitleText = findViewById(R.id.task_title_tv);
        titleBgView = findViewById(R.id.new_task_title_bg);
        contentFrame = findViewById(R.id.content);
        titleHeight = ScreenUtil2.dp2px(TaskSimplifyTaskHomeActivity.this, 132);
        titleHeight += 0.1f;
        // The title background starts fully transparent and is faded in by the scroll listener.
        titleBgView.setAlpha(0.0f);
        titleText.setVisibility(View.VISIBLE);
        toTopImage = findViewById(R.id.m_task_home_to_top);
        toTopImage.setOnClickListener(this);
        titleText.setText("天天领红包");
        scrollContainer.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(MyNestedScrollView s, int scrollState) {

            }

            @Override
            public void onScroll(MyNestedScrollView s, boolean isDragging, int l, int t, int oldL, int oldT) {
                // Within 3 px of the top, the header returns to its transparent look; the
                // visibility check avoids repeating the changes on every small scroll.
                if (t <= 3) {

                    if (titleBgView.getVisibility() == View.VISIBLE) {
                        titleBgView.setVisibility(View.GONE);
                        titleText.setTextColor(Color.WHITE);
                        titleText.setAlpha(1.0f);
                        backImage.setImageResource(R.drawable.back_white);
                    }
                    toTopImage.setVisibility(View.GONE);


                } else if (t <= titleHeight) {

                    if (titleBgView.getVisibility() == View.GONE) {
                        titleBgView.setVisibility(View.VISIBLE);
                    }
                    titleText.setTextColor(Color.BLACK);
                    float alpha = (float) t / titleHeight;

                    titleBgView.setAlpha(alpha);
                    titleText.setAlpha(alpha);
                    backImage.setImageResource(R.drawable.back_white);
                    toTopImage.setVisibility(View.GONE);
                } else {
                    // Past the band, the header is opaque, the back icon turns dark, and the
                    // back-to-top button appears.
                    titleBgView.setVisibility(View.VISIBLE);
                    titleBgView.setAlpha(1.0f);
                    titleText.setAlpha(1.0f);
                    titleText.setTextColor(Color.BLACK);

                    backImage.setImageResource(R.drawable.back_dark);
                    toTopImage.setVisibility(View.VISIBLE);

                }
                // Every scroll event schedules a visibility pass, so exposure tracking follows the
                // scroll.
                visibilityHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW_STATUS, 200);
            }
        });

        statisticHomeShow();
        // When either switch hides the sign area, signTaskFragment stays null, and the back
        // button, onKeyDown and the title tap all skip it.
        if (!SwitchChecker.isHiddenSign(TaskSimplifyTaskHomeActivity.this) && !SwitchChecker.isHiddenUnPack(TaskSimplifyTaskHomeActivity.this)) {
            showSignTaskFragment();
        }
        bindListeners();
        taskPopupPresenter = new GalnoLiaManager(TaskSimplifyTaskHomeActivity.this, swipeRefreshLayout, popupTrack);
        // The presenter is constructed with this view; onRefresh does nothing while the presenter
        // field is null.
        new SimplifyTaskHomePresenter(this);
        // Registered under the class's simple name; onDestroy unregisters under the same name.
        EventBusHolder.getEventBus().register(this, TaskSimplifyTaskHomeActivity.class.getSimpleName());
        registerLoginReceiver();
        subscribeSignEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the data; only the first
        // resume passes true.
        refreshOnLogin(firstResume);
        queryDoublePopup();
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isShow on pause makes every visible row report again when the screen returns.
        hideView();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view == loginButton) {
            // Opens login with request code 1.
            NavigationBuilderImpl.newInstance("/login/login")
                    .navigation(this, 1);
            statisticTaskClick(headerTrack, 1, 0);
        } else if (view == balanceLayout) {
            // A logged-out user is sent to login instead. Otherwise the wallet page opens with a
            // URL made of the remote-config value, falling back to ServerConfig.walletUrl, with
            // the session token appended.
            if (LoginUtil.isLogout(TaskSimplifyTaskHomeActivity.this)) {
                NavigationBuilderImpl.newInstance("/login/login")
                        .navigation(this, 1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", "钱包助手");
                bundle.putBoolean("visible", true);
                bundle.putString("prdUrl", RemoteConfig.getValue("QTBao", ServerConfig.walletUrl) + DBUtil.getToken(this));
                bundle.putString("from", "newtaskhome_qtbao");
                NavigationBuilderImpl.newInstance("/common/qtuanbao")
                        .withBundle(bundle)
                        .navigation(this, 500);
            }
            // Recorded on every balance tap, whether or not the user is logged in.
            TrackEventUtil.statisticEventActionC(signTrack, 201);
            if (view == balanceLayout) {
                statisticTaskClick(headerTrack, 7, 0);
            }
        } else if (view == titleText) {
            if (signTaskFragment != null) {
                signTaskFragment.downloadZQTApp(shareTrack, TYPE_TASK);
            }
        } else if (view == toTopImage) {
            // Jumps to the top without animation; the scroll listener then resets the header and
            // hides this button.
            scrollContainer.scrollTo(0, 0);
        }
    }

    /**
     * Clears exposure flags before the request, so rows that are still visible report again once
     * the new data arrives.
     */
    public void onRefresh(boolean showProgress) {
        if (presenter != null) {
            hideView();
            presenter.getNewTaskHome(showProgress);
        }

    }

    @Override
    public void showSwipeProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void updateData(SimplifyTaskHomeBean dataBean) {
        if (dataBean == null) {
            taskModuleLayout.setVisibility(View.GONE);
            taskTitleText.setVisibility(View.GONE);
            showErrorFrag(3);
            return;
        } else {
            homeBean = dataBean;
        }
        showMoney(dataBean);

        // Countdowns are disposed before the rows are removed, so no timer keeps updating a row
        // that has been detached.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
        taskModuleLayout.removeAllViews();
        // One LayoutParams instance with a top margin of itemMarginPx is shared by every row added
        // below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, itemMarginPx, 0, 0);
        if (!ListUtils.isEmpty(dataBean.tasks)) {
            //循环添加任务
            for (int i = 0; i < dataBean.tasks.size(); i++) {
                View view = createTaskItemView(i, dataBean.tasks.get(i));
                taskModuleLayout.addView(view, layoutParams);
            }

            taskTitleText.setVisibility(View.VISIBLE);
            taskModuleLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.task_container_ll).setVisibility(View.GONE);
        } else {
            taskModuleLayout.setVisibility(View.GONE);
            taskTitleText.setVisibility(View.GONE);
            // An empty or missing task list shows the same error state as null data.
            showErrorFrag(3);
        }
        // Schedules a visibility pass even when no rows were added.
        reShow();
    }

    public void reShow() {
        // Posts a visibility pass 200 ms after the rows are rebuilt, so rows that are already on
        // screen report without waiting for a scroll.
        if (placeHolderView != null && visibilityHandler != null) {
            visibilityHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW_STATUS, 200);
        }
    }



    @Override
    public void severError() {
        taskModuleLayout.setVisibility(View.GONE);
        taskTitleText.setVisibility(View.GONE);
        showErrorFrag(1);
    }

    @Override
    public void showBadNet() {
        taskModuleLayout.setVisibility(View.GONE);
        taskTitleText.setVisibility(View.GONE);
        showErrorFrag(2);
    }


    @Override
    public void accept(Object event) {
        if (event instanceof BooleanTagEntity) {
            BooleanTagEntity flagEntity = (BooleanTagEntity) event;
            if (flagEntity != null && flagEntity.enabled) {
                onRefresh(false);
            }
        }
        if (event instanceof MixedValueEntity) {
            MixedValueEntity mixedValueEntity = (MixedValueEntity) event;
            if (taskPopupPresenter != null) {
                taskPopupPresenter.setTaskData(mixedValueEntity.code, mixedValueEntity.label, mixedValueEntity.time, mixedValueEntity.level);
                taskPopupPresenter.queryGalnoLiaPopup();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode == RESULT_OK) {
            int taskPayType;
            String taskPayCount;
            long taskApplyId;
            switch (requestCode) {
                case 333:
                    if (data != null) {
                        if (!isFinishing() && !isDestroyed()) {
                            taskPayType = data.getIntExtra("key_task_pay_type", -1);
                            taskPayCount = data.getStringExtra("key_task_pay_count");
                            taskApplyId = data.getLongExtra("taskApplyId", -1);
                            if (taskPopupPresenter != null) {
                                // Result 333 sends the payment details to the popup manager with
                                // level 5; missing extras arrive as -1 or null.
                                taskPopupPresenter.setTaskData(taskPayType, taskPayCount, taskApplyId, 5);
                                taskPopupPresenter.queryGalnoLiaPopup();
                            }
                        }
                    }

                    break;
                // 1012 falls through and is handled the same way as 1002, the code used by
                // category-0 rows without an apply id.
                case 1012:

                case 1002:
                    if (data != null) {
                        if (!isFinishing() && !isDestroyed()) {
                            fromSource = data.getStringExtra("key_from");
                            DebugLog.e("-->", "TaskSimplifyTaskHomeActivity mFrom = " + fromSource);
                        }
                    }
                    break;
                case 1001:
                    if (data != null) {
                        if (!isFinishing() && !isDestroyed()) {
                            taskPayType = data.getIntExtra("key_task_pay_type", -1);
                            taskPayCount = data.getStringExtra("key_task_pay_count");
                            taskApplyId = data.getLongExtra("taskApplyId", -1);
                            if (taskPopupPresenter != null) {
                                // Result 1001, used by category-2 rows, sends the same payment
                                // extras as 333 but with level 4.
                                taskPopupPresenter.setTaskData(taskPayType, taskPayCount, taskApplyId, 4);
                                taskPopupPresenter.queryGalnoLiaPopup();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void subscribeSignEvents() {
        // Subscribes only when there is no live subscription, so a repeated call does not add a
        // second consumer.
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = EventBus2.getInstance().
                    toObservable(this, TypedEntity.class, SkipRefreshEvent.class)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object instanceof TypedEntity) {
                                TypedEntity event = (TypedEntity) object;
                                // The event is ignored when the sign fragment or its view is
                                // absent, since the scroll target comes from that view.
                                if (signTaskFragment != null && signTaskFragment.getView() != null) {
                                    // The offset is computed once and then reused for every later
                                    // event.
                                    if (signTopOffset == 0) {
                                        signTopOffset = ScreenUtil2.dp2px(TaskSimplifyTaskHomeActivity.this, 48);
                                    }
                                    View viewById = signTaskFragment.getView().findViewById(R.id.sign_in_top_layout);
                                    if (event.getType() == TaskSimplifyTaskHomeActivity.TYPE_SIGN) {
                                        scrollContainer.scrollTo(0, viewById.getBottom() - signTopOffset);
                                    } else {
                                        scrollContainer.scrollTo(0, 0);
                                    }
                                    // A set flag also refreshes the data without the progress
                                    // indicator.
                                    if (event.flag) {
                                        onRefresh(false);
                                    }
                                }
                            } else if (object instanceof SkipRefreshEvent) {
                                // The flag is consumed by the next refreshOnLogin, which then
                                // skips one show statistic.
                                skipNextRefresh = true;
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        // The sign fragment gets the key first; the activity handles it only when the fragment
        // does not claim it.
        if (null != signTaskFragment && signTaskFragment.onKeyDown(keycode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keycode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initView, then disposes timers, the popup manager and
        // the event subscription; nulling them makes later null checks skip them.
        EventBusHolder.getEventBus().unregister(this, TaskSimplifyTaskHomeActivity.class.getSimpleName());
        unregisterLoginReceiver();
        hideProgress();
        if (ListUtils.isNotEmpty(disposables)) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }

        if (taskPopupPresenter != null) {
            taskPopupPresenter.onDestroy();
            taskPopupPresenter = null;
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    /**
     * Set by SkipRefreshEvent and cleared in refreshOnLogin.
     */
    public boolean skipNextRefresh = false;
    /**
     * Tracked rows keyed by addViewTrack. Reads and writes happen in row building, in
     * visibilityHandler and in hideView, and ConcurrentHashMap accepts no null keys or values.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

}

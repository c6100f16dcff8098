/*
 * Drives the small-task home screen as an MVP view: it asks the presenter for home data on every
 * resume, pull-to-refresh and some bus events, then rebuilds the balance, entrance rows, task cell
 * row, task modules and optional banner from the returned bean. Up to four TaskListView instances
 * are built once in initView and re-sorted on each updateData, with modules that have tasks placed
 * first in server order and empty ones after. Exposure tracking is shared state: views are
 * recorded in viewDataMap, the scroll listener and reShow queue MSG_CHECK_EXPOSURE, and the
 * handler reports a record when it turns visible inside the placeholder. hideView clears those
 * shown flags, and onPause and onRefresh call it so a later appearance counts again. The RxJava
 * bus subscriptions made in initView are disposed in onDestroy.
 */
package com.obdatix.customer.task.ui;

import com.obdatix.common.dataengine.dev.TraceScrollHelper;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskHomeTopTabAdapter;
import com.obdatix.customer.task.component.MyNestedScrollView;
import com.obdatix.customer.task.component.TaskListView;
import com.obdatix.customer.task.component.TaskLoopMarqueeView;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.NewTaskHomeZipBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.lib.base.mvp.AbsActivity;

import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.task.ticket.NewTaskHomeContract;
import sign.task.tag.BooleanTagEntity;
import app.core.business.task.event.SkipResumeRefreshEvent;
import sign.task.tag.TypedEntity;
import app.task.presenter.TaskHomePresenter;
import app.core.business.task.view.TaskCellView;
import app.task.popup.ClickCallback;
import app.task.popup.ExclusiveAddManyPopup;
import app.task.popup.ExclusiveAddPopup;
import app.task.popup.IncomePopup;
import app.task.popup.NewUserTaskPopup;
import app.util.ScreenUtil2;
import app.util.DateUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ServerConfig;
import app.util.SwitchChecker;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.galnolia.GalnoLiaManager;
import app.logging.DebugLog;
import app.model.entity.FlagPair;
import ads.reward.AdSdkManager;
import app.eventbus.EventBus2;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the presenter's view contract and handles clicks for the header, float tag and
 * back-to-top icon itself. It is also a Consumer whose accept refreshes the page when it receives
 * an enabled BooleanTagEntity.
 */
@Route(path = "/smallTask/home")
public class TaskNewHomeActivity extends AbsActivity<NewTaskHomeContract.NewTaskHomePresenter> implements NewTaskHomeContract.NewTaskHomeView, View.OnClickListener, Consumer {

    /**
     * Module type ids matched against taskHomeBean.order in classifyTaskModule, one per
     * TaskListView: 1 commit, 2 play, 3 read, 4 question.
     */
    public static final int TYPE_COMMIT = 1;
    public static final int TYPE_PLAY = 2;
    public static final int TYPE_READ = 3;
    public static final int TYPE_QUESTION = 4;
    /**
     * Message code for the exposure check in handler. A message is queued 200 ms after each scroll
     * callback and from reShow.
     */
    public static final int MSG_CHECK_EXPOSURE = 1000;


    private LinearLayout loginLayout;
    private Button loginButton;
    private LinearLayout overageLayout;
    private TextView overageTv;
    /**
     * Latest home data, replaced on each non-null updateData.
     */
    private NewTaskHomeBean taskHomeBean;

    private LinearLayout marqueeLayout;
    private TaskLoopMarqueeView marqueeView;
    private FrameLayout contentFrame;
    private TextView floatTv;
    private RecyclerView tabRecycler;
    private TaskHomeTopTabAdapter topTabAdapter;
    private LinearLayoutManager layoutManager;
    private ImageView backIcon;
    private TextView titleBarTv;
    private TextView titleTv;
    private MyNestedScrollView scrollContainer;
    private SwipeRefreshLayout swipeRefresh;

    private ErrorFragment errorFragment;

    private IncomePopup ticketWindow;
    private NewUserTaskPopup newUserPopup; // 新人任务弹窗
    private ExclusiveAddPopup directionalTicketPopup;
    private ExclusiveAddManyPopup directionalTicketListPopup;
    private GalnoLiaManager taskDoublePopupPresenter;


    private int contentOffset;


    private View  titleBg;
    private float scrollThreshold;//滑动超过该距离后标题栏完全显示
    private ImageView toTopIcon;
    /**
     * Set when the ticket popup sends a logged-out user to login. The FlagPair subscriber clears
     * it and re-queries tickets.
     */
    private boolean isWaitingLogin;//是否正在登陆
    private int titleColorDark;
    private int titleColorWhite;
    private View placeHolder;

    private LinearLayout cellContainer;

    private TaskListView commitTaskView;//上传任务
    private TaskListView readTaskView;
    private TaskListView playTaskView; //下载任务
    private TaskListView questionTaskView;//问卷任务

    /**
     * Both lists are cleared and refilled by classifyTaskModule on each updateData. Full views are
     * added to moduleContainer before empty ones.
     */
    private List<TaskListView> fullTaskViews;//有任务的部分
    private List<TaskListView> emptyTaskViews;//没有任务的部分

    private NewUserEntranceBean newUserEntrance;//新人任务浮窗
    /**
     * Exposure record for the top tab list, built from tabRecycler in onCreate. The handler checks
     * it apart from viewDataMap and refreshes the tab adapter when the list comes into view.
     */
    private ViewAndDataEntity defaultViewData;
    private LinearLayout moduleContainer;
    private LinearLayout entranceLayout;

    /**
     * Source tag taken from a task screen's result in onActivityResult. newUserEntrance clears it
     * on every non-null call.
     */
    private String fromSource;

    private ADSignTaskFragment signTaskFragment;


    /**
     * Tag used to find an existing sign fragment, so addSignFragment shows that one instead of
     * adding a second.
     */
    public static final String SIGN_FRAGMENT_TAG = ADSignTaskFragment.class.getSimpleName();

    private final int pageType = 1;

    /**
     * True only until the first onResume, which passes it to refreshTaskData as the first-open
     * flag.
     */
    private boolean isFirstLoad = true;

    /**
     * Position ids for exposure and click tracking. The numbers are passed unchanged to
     * TrackEventUtil and joined into text keys by registerTrackView and trackEntranceClick.
     */
    private TrackPositionIdEntity trackHeaderEntity = new TrackPositionIdEntity(1090, 1001);
    private TrackPositionIdEntity trackQtbaoEntity = new TrackPositionIdEntity(1090, 1040);
    private TrackPositionIdEntity trackDefaultEntity = new TrackPositionIdEntity(1090, 1002);
    private TrackPositionIdEntity trackEntranceEntity = new TrackPositionIdEntity(1090, 1003);
    private TrackPositionIdEntity trackFloatEntity = new TrackPositionIdEntity(1090, 1007);
    private TrackPositionIdEntity trackBackupEntity = new TrackPositionIdEntity(1090, 1001);
    private TrackPositionIdEntity trackBannerEntity = new TrackPositionIdEntity(1090, 1031);

    /**
     * Whether the float tag is at rest. The scroll-state listener reads it so the slide-out
     * animation starts once per scroll and not on every state change.
     */
    private boolean isEntranceVisible = true;

    /**
     * Positions of the commit and question modules within fullTaskViews, or -1 when absent.
     * getTopTabIndex uses them to place the banner.
     */
    private int commitTabIndex = -1;
    private int questionTabIndex = -1;
    /**
     * Child index of the banner in moduleContainer. The scroll listener reads it only while
     * isBannerShown is true.
     */
    private int jumpBannerIndex = 0;
    private boolean isBannerShown = false;

    /**
     * Stops repeated banner exposure events while the banner stays on screen. It is reset once the
     * banner leaves the window or is absent.
     */
    private boolean isScrollEventSent = false;

    private Disposable loginDisposable;
    /**
     * Set to 48 dp the first time a TypedEntity arrives while it is still 0. It is subtracted from
     * the sign layout's bottom when scrolling to that layout.
     */
    private int scrollOffset;
    /**
     * Set by SkipResumeRefreshEvent and cleared in onStart or by refreshTaskData. While it is
     * true, refreshTaskData skips trackLoginStatus, but the data refresh still runs.
     */
    private boolean isSkipResumeRefresh = false;

    private Disposable taskRefreshDisposable;

    /**
     * Exposure records keyed by tracking ids. It is filled by registerTrackView and handed to each
     * TaskListView through setTrackUtils. As a ConcurrentHashMap, the handler and hideView can
     * iterate it while entries are put without an exception.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Runs the exposure check. For the top tab record it calls notifyDataSetChanged only on the
     * change from hidden to in view. For each map entry it sends an exposure event only when the
     * entry changes from not shown to in view, then stores the new state, so staying visible sends
     * nothing more.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_EXPOSURE) {

                if (null != getDefaultViewData()) {
                    if (getDefaultViewData().isShow == false) {
                        if (ViewUtil.isInView(getDefaultViewData().view, getPlaceHolder())) {
                            if (TaskNewHomeActivity.this.getTopTabAdapter() != null) {
                                TaskNewHomeActivity.this.getTopTabAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    // Stored even when the view is out of sight, so leaving and coming back
                    // triggers another adapter refresh.
                    getDefaultViewData().isShow = ViewUtil.isInView(getDefaultViewData().view, getPlaceHolder());
                }

                if (null == viewDataMap || viewDataMap.size() <= 0) {
                    //空布局位置信息
                } else {
                    //有布局
                    for (Map.Entry<String, ViewAndDataEntity> entryTemp : viewDataMap.entrySet()) {
                        // Entries with a null key or value are skipped and not counted.
                        if (null == entryTemp.getKey() || null == entryTemp.getValue()) {
                            continue;
                        }
                        ViewAndDataEntity viewAndDataEntity = entryTemp.getValue();
                        boolean isInView = ViewUtil.isInView(viewAndDataEntity.view, getPlaceHolder());

                        // No change since the last check, so there is nothing to report or store.
                        if (viewAndDataEntity.isShow == isInView) {
                            continue;
                        }
                        if (isInView) {
                            //已经曝光 进行统计
                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                        }
                        viewAndDataEntity.isShow = isInView;
                    }


                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_task_home;
    }

    /**
     * Binds views, builds the task list views, wires scroll behaviour, click handlers and popups,
     * constructs TaskHomePresenter with this activity, and subscribes to bus events. The presenter
     * object is not stored here; later calls reach it through the presenter field and check it for
     * null.
     */
    @Override
    public void initView() {
        AdSdkManager.init(getApplicationContext());
        titleTv = findViewById(R.id.tv_base_title);
        titleTv.setText("小任务赚钱");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        swipeRefresh = findViewById(R.id.swipe_task_home);
        // The refresh spinner scales in and moves from -20 px to 100 px.
        swipeRefresh.setProgressViewOffset(true, -20, 100);
        placeHolder = findViewById(R.id.v_place_holder);
        swipeRefresh.setColorSchemeResources(R.color.green_v46);
        loginLayout = findViewById(R.id.m_task_home_header_login_ll);
        loginButton = findViewById(R.id.m_task_home_header_login_btn);
        overageLayout = findViewById(R.id.m_task_home_header_overage_ll);
        overageTv = findViewById(R.id.m_task_home_header_overage_tv);
        marqueeLayout = findViewById(R.id.m_task_home_loop_marquee_ll);
        marqueeView = findViewById(R.id.m_task_home_loop_marquee_view);
        contentFrame = findViewById(R.id.content);
        tabRecycler = findViewById(R.id.rv_tab);
        backIcon = findViewById(R.id.perfect_back);
        titleBarTv = findViewById(R.id.tv_base_title);
        scrollContainer = findViewById(R.id.task_scrollview_container);
        entranceLayout = findViewById(R.id.task_entrance);
        cellContainer = findViewById(R.id.m_task_home_header_task_cell_container_ll);
        floatTv = findViewById(R.id.m_task_home_float_tv);
        moduleContainer = findViewById(R.id.task_module_ll);
        // 任务行的滚动曝光统计
        TraceScrollHelper traceScrollHelper = new TraceScrollHelper();
        traceScrollHelper.setNestScrollView(scrollContainer);
        commitTaskView = new TaskListView(this);
        commitTaskView.setActivity(this);
        commitTaskView.setTraceScrollHelper(traceScrollHelper);
        // Each list view gets the same TraceScrollHelper and viewDataMap, so its rows take part in
        // the same exposure tracking as the header views.
        commitTaskView.setTrackUtils(new TrackPositionIdEntity(1090L, 1004L), viewDataMap, 11);
        questionTaskView = new TaskListView(this);
        questionTaskView.setActivity(this);
        questionTaskView.setTraceScrollHelper(traceScrollHelper);
        questionTaskView.setTrackUtils(new TrackPositionIdEntity(1090L, 1006L), viewDataMap, 11);
        // The read and play modules exist only when the remote value smallTaskPartTab is not "0".
        // Otherwise both fields stay null, and classifyTaskModule and updateData check for null
        // before using them.
        if (!RemoteConfig.getValue("smallTaskPartTab", "0").equals("0")) {
            readTaskView = new TaskListView(this);
            readTaskView.setActivity(this);
            readTaskView.setTraceScrollHelper(traceScrollHelper);
            readTaskView.setTrackUtils(new TrackPositionIdEntity(1090L, 1008L), viewDataMap, 11);
            playTaskView = new TaskListView(this);
            playTaskView.setTraceScrollHelper(traceScrollHelper);
            playTaskView.setTrackUtils(new TrackPositionIdEntity(1090L, 1005L), viewDataMap, 11);
        }

        toTopIcon = findViewById(R.id.m_task_home_to_top);
        toTopIcon.setOnClickListener(this);
        titleBg = findViewById(R.id.new_task_title_bg);
        // The added 0.1 keeps the threshold above zero, because the scroll listener divides by it.
        // Example at 3 px per dp: 396.1 px, and a scrollY of 198 gives an alpha of about 0.5.
        scrollThreshold = ScreenUtil2.dp2px(this, 132) + 0.1F;
        titleColorDark = getResources().getColor(R.color.c_424242);
        titleColorWhite = getResources().getColor(R.color.white);
        // titleBarTv and titleTv are found by the same id, tv_base_title, so the text set here
        // replaces the one set earlier in initView.
        titleBarTv.setVisibility(View.VISIBLE);
        titleBarTv.setText("天天领红包");
        // Splits scrollY into three bands. Up to 3 px restores the transparent title. Up to the
        // threshold fades the background and title in proportion to the scroll. Beyond the
        // threshold shows the solid title, the dark back icon and the back-to-top button.
        scrollContainer.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(MyNestedScrollView scrollView, boolean isDragTouch, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 3) {//顶部
                    // Reverts only when the background is showing, so repeated events near the top
                    // do not keep resetting the same views.
                    if (getTitleBg().getVisibility() == View.VISIBLE) {
                        getTitleTv().setTextColor(getTitleColorWhite());
                        getBackIcon().setImageResource(R.drawable.back_white);
                        getTitleBg().setVisibility(View.GONE);
                        getTitleTv().setAlpha(1);
                    }
                    getToTopIcon().setVisibility(View.GONE);
                } else if (scrollY <= getScrollThreshold()) {//中间
                    float scale = scrollY / getScrollThreshold();
                    getTitleBg().setAlpha(scale);
                    if (getTitleBg().getVisibility() == View.GONE) {
                        getTitleBg().setVisibility(View.VISIBLE);
                    }
                    getTitleTv().setTextColor(Color.BLACK);
                    getBackIcon().setImageResource(R.drawable.back_white);
                    getTitleTv().setAlpha(scale);
                    getToTopIcon().setVisibility(View.GONE);
                } else {
                    getTitleBg().setVisibility(View.VISIBLE);
                    getTitleBg().setAlpha(1);
                    getBackIcon().setImageResource(R.drawable.back_dark);
                    getTitleTv().setAlpha(1);
                    getTitleTv().setTextColor(Color.BLACK);
                    getToTopIcon().setVisibility(View.VISIBLE);
                }
                // Every scroll callback queues an exposure check 200 ms later.
                getHandler().sendEmptyMessageDelayed(MSG_CHECK_EXPOSURE, 200L);
                // The banner exposure is sent once per visible stretch. The flag stays set while
                // the banner child is in the window and clears when it is not, so scrolling the
                // banner back in sends the event again.
                if (isBannerShown && ScreenUtil2.INSTANCE.checkViewIsInWindow(getModuleContainer().getChildAt(getJumpBannerIndex()))) {
                    if (!isScrollEventSent()) {
                        setScrollEventSent(true);
                        TrackEventUtil.statisticEventActionP(trackBannerEntity,1);
                    }
                } else {
                    setScrollEventSent(false);
                }
            }

            @Override
            public void onScrollStateChanged(MyNestedScrollView scrollView, int newState) {
                // On idle, the floating tag slides back to translationX 0 over 1250 ms.
                // While scrolling it slides out 75 dp only once, guarded by isEntranceVisible.
                if (newState == MyNestedScrollView.SCROLL_STATE_IDLE) {
                    // Animates from the current translation, so an idle state during the slide-out
                    // returns the tag from wherever it is.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(getFloatTv(), "translationX", getFloatTv().getTranslationX(), 0);
                    animator.setDuration(1250);
                    animator.start();
                    TaskNewHomeActivity.this.setEntranceVisible(true);
                } else {
                    if (TaskNewHomeActivity.this.isEntranceVisible()) {
                        TaskNewHomeActivity.this.setEntranceVisible(false);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(getFloatTv(), "translationX", 0, ScreenUtil2.dp2px(TaskNewHomeActivity.this, 75));
                        animator.setDuration(350);
                        animator.start();
                    }
                }
            }
        });
        // The sign fragment is added only when neither the sign switch nor the unpack switch hides
        // it.
        if (!SwitchChecker.isHiddenSign(TaskNewHomeActivity.this) && !SwitchChecker.isHiddenUnPack(TaskNewHomeActivity.this))
            addSignFragment();

        // The adapter is made once and kept. The exposure handler refreshes it when the tab list
        // comes into view.
        if (topTabAdapter == null) {
            topTabAdapter = new TaskHomeTopTabAdapter(TaskNewHomeActivity.this, trackDefaultEntity);
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabRecycler.setLayoutManager(layoutManager);
        bindClickListeners();
        initPopupPresenters();
        taskDoublePopupPresenter = new GalnoLiaManager(this, swipeRefresh, trackFloatEntity);
        new TaskHomePresenter(this);
        // Both subscribe methods subscribe only when there is no live disposable, so a repeat call
        // does not subscribe twice.
        subscribeLoginEvents();
        // Registered under the class's simple name; onDestroy unregisters with the same name.
        EventBusHolder.getEventBus().register(this, TaskNewHomeActivity.class.getSimpleName());
        subscribeTaskEvents();
    }


    /**
     * Reuses a fragment the manager already holds under SIGN_FRAGMENT_TAG, such as one the
     * FragmentManager restored after recreation, instead of adding a duplicate.
     * commitAllowingStateLoss lets the transaction commit even after state has been saved.
     */
    private void addSignFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        signTaskFragment = (ADSignTaskFragment) supportFragmentManager.findFragmentByTag(TaskNewHomeActivity.SIGN_FRAGMENT_TAG);
        if (signTaskFragment != null) {
            transaction.show(signTaskFragment);
        } else {
            signTaskFragment = ADSignTaskFragment.newInstance(1090L);
            transaction.add(R.id.content, signTaskFragment, TaskNewHomeActivity.SIGN_FRAGMENT_TAG);
        }
        transaction.commitAllowingStateLoss();
    }



    /**
     * Back finishes the screen unless the sign fragment shows its reminder popup instead. A swipe
     * refresh passes true as the first-open flag.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(view -> {
            if (signTaskFragment == null || !signTaskFragment.showRemindPop()) {
                finish();
            }
        });
        swipeRefresh.setOnRefreshListener(() -> onRefresh(true));
        loginButton.setOnClickListener(this);
        overageLayout.setOnClickListener(this);
        floatTv.setOnClickListener(this);
    }

    /**
     * Listens for FlagPair events. A primary event that arrives while a login started from the
     * ticket popup is pending clears the waiting flag and re-queries tickets. Other events are
     * ignored.
     */
    private void subscribeTaskEvents() {
        if (taskRefreshDisposable == null || taskRefreshDisposable.isDisposed())
            taskRefreshDisposable = EventBus2.getInstance()
                    .toObservable(this, FlagPair.class)
                    .subscribe(new Consumer<FlagPair>() {
                        @Override
                        public void accept(FlagPair event) throws Exception {
                            if (event == null || !event.primary) return;
                            if (TaskNewHomeActivity.this.isWaitingLogin()) {
                                TaskNewHomeActivity.this.isWaitingLogin = false;
                                if (presenter != null) {
                                    TaskNewHomeActivity.this.presenter.queryTicket(true);
                                }
                            }
                        }
                    });
    }

    /**
     * Handles two event types on one subscription. TypedEntity scrolls the sign section and may
     * refresh; SkipResumeRefreshEvent sets the skip flag. TypedEntity is ignored while the sign
     * fragment or its view is missing, because the target layout is found through that view.
     */
    private void subscribeLoginEvents() {
        if (loginDisposable == null || loginDisposable.isDisposed())
            loginDisposable = EventBus2.getInstance()
                    .toObservable(this, TypedEntity.class, SkipResumeRefreshEvent.class)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object instanceof TypedEntity) {
                                TypedEntity event = (TypedEntity) object;
                                if (TaskNewHomeActivity.this.getSignTaskFragment() == null || TaskNewHomeActivity.this.getSignTaskFragment().getView() == null) {
                                    return;
                                }

                                if (TaskNewHomeActivity.this.getScrollOffset() == 0) {
                                    TaskNewHomeActivity.this.setScrollOffset(ScreenUtil2.dp2px(TaskNewHomeActivity.this, 48));
                                }
                                //将签到组件滚动到可见位置
                                View topLayout = TaskNewHomeActivity.this.getSignTaskFragment().getView().findViewById(R.id.sign_in_top_layout);
                                // Type 1 scrolls so the sign top layout's bottom sits scrollOffset
                                // below the top edge. For example, a bottom of 600 px with an
                                // offset of 144 px scrolls to 456. Any other type scrolls back to
                                // the top.
                                if (event.getType() == 1) {
                                    //上滑
                                    getScrollContainer().scrollTo(0, topLayout.getBottom() - TaskNewHomeActivity.this.getScrollOffset());
                                } else {
                                    getScrollContainer().scrollTo(0, 0);
                                }

                                // A set flag also reloads the data, passing false as the
                                // first-open flag.
                                if (event.flag) {
                                    TaskNewHomeActivity.this.onRefresh(false);
                                }
                            } else if (object instanceof SkipResumeRefreshEvent) {
                                TaskNewHomeActivity.this.setSkipResumeRefresh(true);
                            }
                        }
                    });
    }


    /**
     * Creates the exposure record for the top tab list, which the handler checks separately from
     * viewDataMap.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentOffset = (int) getResources().getDimension(R.dimen.dimen_0dp);
        if (defaultViewData == null) {
            defaultViewData = new ViewAndDataEntity(trackDefaultEntity, 101, tabRecycler, new JumpEntity());
        }
    }

    /**
     * The login button, and the balance area when logged out, open login with request code 1. A
     * logged-in tap on the balance area opens the wallet page with request code 500. A balance tap
     * records two clicks: one under the wallet id with 201 and one under the header id with 7.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == loginButton) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(TaskNewHomeActivity.this, 1);
            trackEntranceClick(trackHeaderEntity, 1);
        } else if (v == overageLayout) {
            if (LoginUtil.isLogout(this)) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(this, 1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", "小金库");
                bundle.putBoolean("visible", true);
                // The page URL is the remote QTBao value, or ServerConfig.walletUrl by default,
                // with the token appended directly to it.
                String url = RemoteConfig.getValue("QTBao", ServerConfig.walletUrl) + DBUtil.getToken(this);
                bundle.putString("prdUrl", url);
                bundle.putString("from", "newtaskhome_qtbao");
                NavigationBuilderImpl.newInstance("/common/qtuanbao").withBundle(bundle).navigation(TaskNewHomeActivity.this, 500);
            }

            trackEntranceClick(trackQtbaoEntity, 201);
            if (v == overageLayout) {
                trackEntranceClick(trackHeaderEntity, 7);
            }
        } else if (v == floatTv) {
            // The float tag does nothing until an entrance bean has been received.
            if (newUserEntrance != null) {
                Bundle bundle = new Bundle();
                bundle.putString("prdUrl", newUserEntrance.pageUrl + "?pageFlag=" + newUserEntrance.pageFlag);
                NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(TaskNewHomeActivity.this);
                trackEntranceClick(trackFloatEntity, 31);
            }
        } else if (v == toTopIcon) {
            scrollContainer.scrollTo(0, 0);
        }
    }

    /**
     * The new-user popup's listener opens the same web page as the float tag, and only when an
     * entrance bean has been received.
     */
    private void initPopupPresenters() {
        ticketWindow = new IncomePopup(this, swipeRefresh, trackHeaderEntity);
        newUserPopup = new NewUserTaskPopup(this, swipeRefresh, trackFloatEntity);
        newUserPopup.setDialogListener(() -> {
            if (newUserEntrance != null) {
                Bundle bundle = new Bundle();
                bundle.putString("prdUrl", newUserEntrance.pageUrl + "?pageFlag=" + newUserEntrance.pageFlag);
                NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(TaskNewHomeActivity.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isSkipResumeRefresh = false;
    }

    /**
     * Every resume triggers a refresh. Only the first one passes true, and the double popup query
     * follows the refresh request.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTaskData(isFirstLoad);
        queryDoublePopup();
        isFirstLoad = false;
    }


    /**
     * A logged-out user or a pending skip only clears the skip flag. Otherwise the login-state
     * views are registered for exposure. The refresh itself runs in every case.
     */
    private void refreshTaskData(boolean isFirstOpen) {
        if (LoginUtil.isLogout(this) || isSkipResumeRefresh) {
            isSkipResumeRefresh = false;
        } else {
            trackLoginStatus();
        }
        onRefresh(isFirstOpen);
    }

    /**
     * Replaces the cell row with a newly built TaskCellView each time. updateData passes true for
     * showTip when there are no commit tasks and no play tasks.
     */
    private void refreshCellContainer(boolean showTip) {
        TaskCellView taskCellView = new TaskCellView(TaskNewHomeActivity.this, showTip);
        if (cellContainer != null) {
            cellContainer.removeAllViews();
            cellContainer.addView(taskCellView.getRootView());
        }
    }

    /**
     * A logged-out state registers the login layout for exposure. A logged-in state sends the
     * wallet exposure event at once. The balance layout is registered in both cases.
     */
    private void trackLoginStatus() {
        if (LoginUtil.isLogout(this)) {
            registerTrackView(trackHeaderEntity, 1, loginLayout);
        } else {
            TrackEventUtil.statisticEventActionP(trackQtbaoEntity, 201);
        }
        registerTrackView(trackHeaderEntity, 2, overageLayout);
    }

    /**
     * The key joins the first id, the second id and titlePosition + 1000 as text; for example,
     * (1090, 1001) with titlePosition 1 gives "109010011001". Registering the same key again
     * replaces the earlier record and its view, so rebuilt entrance rows do not pile up.
     */
    private void registerTrackView(TrackPositionIdEntity entity, long titlePosition, View view) {
        JumpEntity jumpEntity = new JumpEntity();
        String key = String.valueOf(entity.positionFir) + entity.positionSec + String.valueOf(titlePosition + 1000L);
        viewDataMap.put(key, new ViewAndDataEntity(entity, titlePosition, view, jumpEntity));
    }

    /**
     * Shows the error container with dark title styling. One ErrorFragment is reused and replaced
     * into the container with the new status: 1 for a server error, 2 for a bad network, 3 for
     * null data.
     */
    private void showErrorFrag(int errorType) {
        backIcon.setImageResource(R.drawable.back_dark);
        titleBarTv.setTextColor(getResources().getColor(R.color.c_424242));
        findViewById(R.id.task_container_ll).setVisibility(View.VISIBLE);
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(errorType);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getSupportFragmentManager().beginTransaction().replace(R.id.task_container_ll, errorFragment).commitAllowingStateLoss();
    }

    /**
     * Acts only while the container is visible. Only then are the title colours switched back and
     * the fragment removed, and removal also requires the fragment to be added.
     */
    private void hideErrorContainer() {
        if (findViewById(R.id.task_container_ll).getVisibility() == View.VISIBLE) {
            backIcon.setImageResource(R.drawable.back_white);
            titleBarTv.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.task_container_ll).setVisibility(View.GONE);
            if (errorFragment == null) return;
            if (errorFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
            }
        }
    }

    private void queryDoublePopup() {
        if (taskDoublePopupPresenter != null) {
            taskDoublePopupPresenter.queryDoublePopupIfNeed();
        }
    }

    /**
     * Values above 9999.99 are cut to whole units, so 12345.67 shows as 12345. Smaller values show
     * their String.valueOf form, such as 12.5. Building the BigDecimal from the string keeps the
     * shown digits free of the double's binary expansion.
     */
    private void setMoneyText(NewTaskHomeBean newTaskHomeBean) {
        String moneyStr = String.valueOf(newTaskHomeBean.money);
        if (newTaskHomeBean.money > 9999.99) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(newTaskHomeBean.money));
            BigDecimal finalBigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
            moneyStr = finalBigDecimal.toString();
        }
        overageTv.setText(moneyStr);
        // The goods id is stored only when it is positive, so a zero or negative id keeps the
        // previously stored one.
        if (newTaskHomeBean.goodsId > 0) {
            DBUtil.setSalaryTicketGoodsId(this, String.valueOf(newTaskHomeBean.goodsId));
        }
    }


    /**
     * Clears exposure flags before asking for data, so views seen again after the reload are
     * reported again. Without a presenter nothing happens, including the clearing.
     */
    public void onRefresh(boolean isFirstOpen) {
        if (presenter != null) {
            hideView();
            presenter.getNewTaskHome(isFirstOpen);
        }
    }

    /**
     * Called at the end of updateData to queue an exposure check 200 ms after the modules are
     * rebuilt.
     */
    public void reShow() {
        if (placeHolder != null && handler != null) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_EXPOSURE, 200L);
        }
    }

    /**
     * Returns null when count is zero or less, and bindEntrances then skips that row. Index 0
     * builds the screenshot row and 1 the play row. The tip text is the count followed by that
     * row's suffix.
     */
    private View createEntranceView(int index, int count) {
        if (count <= 0) return null;
        View entranceView = LayoutInflater.from(this).inflate(R.layout.task_entrance_view, null);
        ImageView entranceIcon = entranceView.findViewById(R.id.task_entrance_icon);
        TextView entranceTip = entranceView.findViewById(R.id.task_entrance_tip);
        StringBuilder sb = new StringBuilder();
        sb.append(count);
        if (index == 0) {
            entranceIcon.setImageResource(R.drawable.task_screenshot_icon);
            sb.append("个截图任务待提交");
        } else if (index == 1) {
            entranceIcon.setImageResource(R.drawable.task_play_icon);
            sb.append("个试玩任务待完成");
        }
        entranceTip.setText(sb.toString());
        return entranceView;
    }

    private void trackEntranceClick(TrackPositionIdEntity trackPositionIdEntity, long index) {
        // The click id uses the same text form as the exposure key. For example, (1090, 1003) with
        // index = 2 gives "109010031002".
        TrackEventUtil.statisticNewEventAction(0, 2, trackPositionIdEntity.positionFir + "" + trackPositionIdEntity.positionSec + (index + 1000L), 2, "");
    }

    /**
     * Sends the exposure event immediately, outside the delayed handler check, and logs the ids. A
     * null entity is ignored.
     */
    private void trackEntranceShow(TrackPositionIdEntity entity, long index) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionP(entity, index, 0L);
            DebugLog.i("-->", "show: positionFir = " + entity.positionFir + "\t" + "positionSec = " + entity.positionSec + "\t" + "positionThi = " + index + "\t" + "event_type = " + 1);
        }
    }


    public void hideView() {
        // Runs on the calling (main) thread. viewDataMap is a ConcurrentHashMap, so this iteration
        // does not throw while entries are put.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (null == viewDataMap || viewDataMap.size() <= 0) {
                } else {
                    for (Map.Entry<String, ViewAndDataEntity> entryTemp : viewDataMap.entrySet()) {
                        if (null == entryTemp.getKey() || null == entryTemp.getValue()) {
                            continue;
                        }
                        // With every flag false, the next check treats each record in view as a
                        // new exposure.
                        entryTemp.getValue().isShow = false;
                    }
                }
            }
        })
                .subscribeOn(Schedulers.trampoline())
                .subscribe();
    }

    /**
     * Clears the shown flags when the screen leaves, so coming back counts fresh exposures.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    /**
     * Releases the bus registration, the popup manager, the marquee loop, the commit list view and
     * both bus disposables. The disposables are set to null, so the subscribe methods would create
     * new ones if called again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.getEventBus().unregister(this, TaskNewHomeActivity.class.getSimpleName());
        hideProgress();
        if (taskDoublePopupPresenter != null) {
            taskDoublePopupPresenter.onDestroy();
            taskDoublePopupPresenter = null;
        }

        if (marqueeView != null) {
            marqueeView.stopLooper();
        }
        if (commitTaskView != null) {
            commitTaskView.onDestroy();
        }

        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        if (taskRefreshDisposable != null) {
            taskRefreshDisposable.dispose();
            taskRefreshDisposable = null;
        }
    }


    @Override
    public void severError() {
        // 系统异常
        showErrorFrag(1);
    }

    @Override
    public void showBadNet() {
        // 网络不佳
        showErrorFrag(2);
    }

    @Override
    public void updateData(NewTaskHomeZipBean zipModel) {
        //数据有异常的时候进行提示
        if (zipModel == null) {
            showErrorFrag(3);
            return;
        }
        taskHomeBean = zipModel.taskHomeBean;

        hideErrorContainer();
        setMoneyText(taskHomeBean);
        bindEntrances(taskHomeBean.countCommit, taskHomeBean.countPlay, taskHomeBean.orienteerTackCount, taskHomeBean.orienteerMaxIncrease);
        refreshCellContainer(taskHomeBean.countCommit == 0 && taskHomeBean.countPlay == 0);

        // The module area is rebuilt from scratch, so the banner flag and both tab indices are
        // reset before classifying.
        moduleContainer.removeAllViews();
        isBannerShown = false;
        questionTabIndex = -1;
        commitTabIndex = -1;
        if (fullTaskViews == null) {
            fullTaskViews = new ArrayList<>();
        } else {
            fullTaskViews.clear();
        }
        if (emptyTaskViews == null) {
            emptyTaskViews = new ArrayList<>();
        } else {
            emptyTaskViews.clear();
        }
        // Each id is classified in the server's order. Ids other than 1 to 4 add nothing, and an
        // empty or missing order leaves both lists empty.
        List<Integer> orders = taskHomeBean.order;
        if (!ListUtils.isEmpty(orders)) {
            for (Integer i : orders) {
                classifyTaskModule(i, taskHomeBean);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        if (!ListUtils.isEmpty(fullTaskViews)) {
            // The banner goes right after whichever of commit and question comes first among the
            // modules with tasks. For example, a full list of play, question, commit gives index
            // 1, so the banner follows question. With neither present the index is -1 and no
            // banner is added.
            int index = getTopTabIndex();
            for (int i = 0; i < fullTaskViews.size(); i++) {
                moduleContainer.addView(fullTaskViews.get(i), params);
                if (i == index) {
                    addJumpBanner(zipModel.jumpEntityList);
                }
            }
        }
        if (!ListUtils.isEmpty(emptyTaskViews)) {
            for (TaskListView v : emptyTaskViews) {
                moduleContainer.addView(v, params);
            }
        }
        // Data is set after the views are placed. Each view receives its own section of the bean
        // and a mode number that is passed on unchanged.
        if (questionTaskView != null) {
            questionTaskView.setData(taskHomeBean.question, 2);
        }
        if (commitTaskView != null) {
            commitTaskView.setData(taskHomeBean.commit, 0);
        }
        if (playTaskView != null) {
            playTaskView.setData(taskHomeBean.play, 1);
        }
        if (readTaskView != null) {
            readTaskView.setData(taskHomeBean.read, 3);
        }
        reShow();
    }

    /**
     * Adds a banner from the first jump entry only when the list is non-empty and the remote value
     * zqtOpen is "1". It sends an exposure at once and records the banner's child index for the
     * scroll check. The left and top margins are converted from dp, while the right and bottom
     * values are raw pixels.
     */
    private void addJumpBanner(List<JumpEntity> jumpEntityList) {
        if (jumpEntityList != null && jumpEntityList.size() > 0 && "1".equals(RemoteConfig.getValue("zqtOpen", "0"))) {
            isBannerShown = true;
            JumpEntity jump = jumpEntityList.get(0);
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParams.setMargins(ScreenUtil2.dp2px(this, 16), ScreenUtil2.dp2px(this, 16), 36, 16);
            ImageView imageView = new ImageView(this);
            ImageLoaderHolder.getLoader().displayImage(imageView, jump.image);
            TrackEventUtil.statisticEventActionP(trackBannerEntity, 1);
            imageView.setOnClickListener(view -> {
                JumpUtil.jump(TaskNewHomeActivity.this, jumpEntityList.get(0));
                TrackEventUtil.statisticEventActionC(trackBannerEntity, 1);
            });
            moduleContainer.addView(imageView, bannerParams);
            jumpBannerIndex = moduleContainer.getChildCount() - 1;
        }
    }

    /**
     * A module counts as full when its section is present and either tasks or yytTasks is
     * non-empty. Commit and question record their position in fullTaskViews. Play and read are
     * skipped entirely when their views were not created.
     */
    private void classifyTaskModule(Integer value, NewTaskHomeBean taskHomeBean) {
        if (value == TaskNewHomeActivity.TYPE_COMMIT) {//上传任务
            if (taskHomeBean.commit != null && (!ListUtils.isEmpty(taskHomeBean.commit.tasks) || !ListUtils.isEmpty(taskHomeBean.commit.yytTasks))) {
                fullTaskViews.add(commitTaskView);
                commitTabIndex = fullTaskViews.size() - 1;
            } else {
                emptyTaskViews.add(commitTaskView);
            }
        } else if (value == TaskNewHomeActivity.TYPE_PLAY) {//下载任务
            if (playTaskView != null) {
                if (taskHomeBean.play != null && (!ListUtils.isEmpty(taskHomeBean.play.tasks) || !ListUtils.isEmpty(taskHomeBean.play.yytTasks))) {
                    fullTaskViews.add(playTaskView);
                } else {
                    emptyTaskViews.add(playTaskView);
                }
            }
        } else if (value == TaskNewHomeActivity.TYPE_READ) {
            if (readTaskView != null) {
                if (taskHomeBean.read != null && (!ListUtils.isEmpty(taskHomeBean.read.tasks) || !ListUtils.isEmpty(taskHomeBean.read.yytTasks))) {
                    fullTaskViews.add(readTaskView);
                } else {
                    emptyTaskViews.add(readTaskView);
                }
            }
        } else if (value == TaskNewHomeActivity.TYPE_QUESTION) { //问卷任务
            if (taskHomeBean.question != null && (!ListUtils.isEmpty(taskHomeBean.question.tasks) || !ListUtils.isEmpty(taskHomeBean.question.yytTasks))) {
                fullTaskViews.add(questionTaskView);
                questionTabIndex = fullTaskViews.size() - 1;
            } else {
                emptyTaskViews.add(questionTaskView);
            }
        }
    }

    /**
     * When both counts are zero or less, the entrance area is emptied and hidden. Otherwise it is
     * rebuilt: each row is registered for exposure under position 1 or 2 and opens its task list
     * with MINE_KEY set to 1. The play row is pulled up 12 dp only when the screenshot row sits
     * above it.
     */
    private void bindEntrances(int screenShotCount, int playCount, int tackCount, String maxIncrease) {

        if (screenShotCount <= 0 && playCount <= 0) {
            entranceLayout.removeAllViews();
            entranceLayout.setVisibility(View.GONE);
            return;
        }
        entranceLayout.setVisibility(View.VISIBLE);
        entranceLayout.removeAllViews();
        View entranceView = createEntranceView(0, screenShotCount); //上传任务
        if (entranceView != null) {
            registerTrackView(trackEntranceEntity, 1, entranceView);
            entranceView.setOnClickListener(view -> {
                NavigationBuilderImpl.newInstance("/smallTask/normal_task").withInt("MINE_KEY", 1).navigation(TaskNewHomeActivity.this);
                trackEntranceClick(trackEntranceEntity, 1);
            });
            entranceLayout.addView(entranceView);
        }
        View playCountView = createEntranceView(1, playCount);   //下载任务
        if (playCountView != null) {
            registerTrackView(trackEntranceEntity, 2, playCountView);
            playCountView.setOnClickListener(view -> {
                NavigationBuilderImpl.newInstance("/smallTask/demo_task").withInt("MINE_KEY", 1).navigation(TaskNewHomeActivity.this);
                trackEntranceClick(trackEntranceEntity, 2);
            });
            if (screenShotCount > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, -ScreenUtil2.dp2px(this, 12), 0, 0);
                entranceLayout.addView(playCountView, params);
            } else {
                entranceLayout.addView(playCountView);
            }
        }
    }

    /**
     * Returns the earlier of the two positions when both exist. When only one exists, max picks it
     * because the missing one is -1; for example, commit 2 and question -1 give 2. With neither
     * present it returns -1.
     */
    private int getTopTabIndex() {
        if (commitTabIndex != -1 || questionTabIndex != -1) {
            if (commitTabIndex != -1 && questionTabIndex != -1) {
                return Math.min(questionTabIndex, commitTabIndex);
            } else {
                return Math.max(questionTabIndex, commitTabIndex);
            }
        }
        return -1;
    }


    /**
     * Stores the bean for the float tag and the popup listener, shows or hides the tag and reports
     * its exposure when shown. The tag text uses defaultAmount as given. fromSource is cleared on
     * every non-null call.
     */
    @Override
    public void newUserEntrance(NewUserEntranceBean bean) {
        if (bean == null) {
            return;
        }
        newUserEntrance = bean;
        if (bean.isDisplay) {
            floatTv.setVisibility(View.VISIBLE);
            trackEntranceShow(trackFloatEntity, 31);
        } else {
            floatTv.setVisibility(View.GONE);
        }
        floatTv.setText("多赚" + bean.defaultAmount + "元>");
        if (bean.popupDisplay && "key_from_screenshot_detail".equals(fromSource)) {
            fromSource = "";
        } else {
            fromSource = "";
        }
    }


    /**
     * Same float tag handling as newUserEntrance, but fromSource is left unchanged.
     */
    @Override
    public void showNewUserFloatEntrance(NewUserEntranceBean bean) {
        if (bean == null) {
            return;
        }
        newUserEntrance = bean;
        if (bean.isDisplay) {
            floatTv.setVisibility(View.VISIBLE);
            trackEntranceShow(trackFloatEntity, 31);
        } else {
            floatTv.setVisibility(View.GONE);
        }
        floatTv.setText("多赚" + bean.defaultAmount + "元>");
    }


    /**
     * Shows the new-user popup only when popupDisplay is set. Null beans are ignored.
     */
    @Override
    public void showNewUserPopupEntrance(NewUserEntranceBean entranceBean) {
        if (entranceBean == null) {
            return;
        }

        if (entranceBean.popupDisplay) {
            showNewUserPopup(entranceBean, true);
        }
    }

    /**
     * Binds the bean before showing, so the popup shows this bean's content.
     */
    private void showNewUserPopup(NewUserEntranceBean entranceBean, boolean isFromOnlyForNewPop) {
        if (null != newUserPopup) {
            newUserPopup.bind(entranceBean, isFromOnlyForNewPop);
            newUserPopup.show();
        }
    }

    /**
     * Builds a single-ticket popup when count is 1 and a list popup otherwise, both sending clicks
     * to receiveTicketAction. Null data or an empty ticket list builds nothing.
     */
    @Override
    public void showTicketWindow(OrienteerInfoVO data) {
        if (data == null || ListUtils.isEmpty(data.ticketDetails)) return;
        if (data.count == 1) {
            directionalTicketPopup = new ExclusiveAddPopup(this, new ClickCallback() {
                @Override
                public void clickCallback(boolean isClick) {
                    receiveTicketAction(isClick);
                }
            });
        } else {
            directionalTicketListPopup = new ExclusiveAddManyPopup(this, new ClickCallback() {
                @Override
                public void clickCallback(boolean isClick) {
                    receiveTicketAction(isClick);
                }
            });
        }

    }

    /**
     * true reloads the home data with false as the first-open flag. false opens the private task
     * list.
     */
    @Override
    public void receiveTickets(boolean isNeedLogin) {
        if (isNeedLogin) {
            refreshTaskData(false);
        } else {
            NavigationBuilderImpl.newInstance("/smallTask/private_task").navigation();
        }
    }

    /**
     * A click that needs login sends a logged-out user to login and sets isWaitingLogin, so the
     * FlagPair subscriber re-queries tickets afterwards. A logged-in user claims at once with
     * true. Clicks that need no login claim with false.
     */
    private void receiveTicketAction(boolean isNeedLogin) {
        if (isNeedLogin) {
            if (LoginUtil.isLogout(TaskNewHomeActivity.this)) {
                TaskNewHomeActivity.this.isWaitingLogin = true;
                NavigationBuilderImpl.newInstance("/login/login").navigation(TaskNewHomeActivity.this, 1);
            } else {
                if (presenter != null) {
                    presenter.receiveTicket(true);
                }
            }

        } else {
            if (presenter != null) {
                presenter.receiveTicket(false);
            }
        }
    }


    /**
     * An enabled BooleanTagEntity triggers a refresh with false as the first-open flag. Every
     * other object is ignored.
     */
    @Override
    public void accept(Object event) {
        if (event instanceof BooleanTagEntity) {
            if (((BooleanTagEntity) event).enabled)
                onRefresh(false);
        }
    }

    /**
     * One ticket shows the single popup and several show the list popup. Both are anchored at the
     * top of swipeRefresh and open the private task list on click. The current date in
     * DATE_PATTERN is saved once either popup is shown, and an empty list returns before anything
     * is saved.
     */
    @Override
    public void showDirectionalTicketPopup(List<DirectionalTicketBean> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        if (list.size() == 1) {
            directionalTicketPopup = new ExclusiveAddPopup(this, isNeedJump -> NavigationBuilderImpl.newInstance("/smallTask/private_task").navigation());
            directionalTicketPopup.setData(list.get(0));
            directionalTicketPopup.showAtLocation(swipeRefresh, Gravity.TOP, 0, 0);
        } else {
            directionalTicketListPopup = new ExclusiveAddManyPopup(this, new ClickCallback() {
                @Override
                public void clickCallback(boolean isNeedJump) {
                    NavigationBuilderImpl.newInstance("/smallTask/private_task").navigation();
                }
            });
            directionalTicketListPopup.setData(list);
            directionalTicketListPopup.showAtLocation(swipeRefresh, Gravity.TOP, 0, 0);
        }
        SPUtil.setDirectionalTicketDate(this, DateUtil.getNowTime(DateUtil.DATE_PATTERN));
    }


    @Override
    public void showSwipeProgress() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideSwipeProgress() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Handles only RESULT_OK, and only while data exists and the activity is neither finishing nor
     * destroyed. List and detail results store key_from in fromSource. Sign-detail results and
     * request 333 pass type, price and apply id to the double popup manager with 4 or 5, then
     * query its popup. Missing extras fall back to -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TaskListView.REQUEST_NORMAL_TASKS:
                case TaskListView.REQUEST_DETAIL:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        fromSource = data.getStringExtra("key_from");
                        DebugLog.e("-->", "TaskNewHomeActivity mFrom = " + fromSource);
                    }
                    break;
                case TaskListView.REQUEST_SIGN_DETAIL:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        int type = data.getIntExtra("key_task_pay_type", -1);
                        String price = data.getStringExtra("key_task_pay_count");
                        long applyId = data.getLongExtra("taskApplyId", -1L);
                        if (taskDoublePopupPresenter != null) {
                            taskDoublePopupPresenter.setTaskData(type, price, applyId, 4);
                            taskDoublePopupPresenter.queryGalnoLiaPopup();
                        }
                    }
                    break;
                case 333:
                    if (data != null && !isFinishing() && !isDestroyed()) {
                        int type = data.getIntExtra("key_task_pay_type", -1);
                        String price = data.getStringExtra("key_task_pay_count");
                        long applyId = data.getLongExtra("taskApplyId", -1L);
                        if (taskDoublePopupPresenter != null) {
                            taskDoublePopupPresenter.setTaskData(type, price, applyId, 5);
                            taskDoublePopupPresenter.queryGalnoLiaPopup();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void showTaskTopTab(List<JumpEntity> jumpEntities) {
    }

    private boolean isEntranceVisible() {
        return isEntranceVisible;
    }

    /**
     * Like the other setters here, this returns the stored value; the callers shown ignore it.
     */
    private boolean setEntranceVisible(boolean entranceVisible) {
        isEntranceVisible = entranceVisible;
        return isEntranceVisible;
    }

    private LinearLayout getModuleContainer() {
        return moduleContainer;
    }

    private int getJumpBannerIndex() {
        return jumpBannerIndex;
    }

    private boolean isScrollEventSent() {
        return isScrollEventSent;
    }

    private boolean setScrollEventSent(boolean scrollEventSent) {
        isScrollEventSent = scrollEventSent;
        return isScrollEventSent;
    }

    /**
     * Read by the bus subscriber, which returns early while this is null.
     */
    private ADSignTaskFragment getSignTaskFragment() {
        return signTaskFragment;
    }

    private int getScrollOffset() {
        return scrollOffset;
    }

    private int setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        return this.scrollOffset;
    }

    private MyNestedScrollView getScrollContainer() {
        return scrollContainer;
    }

    private boolean setSkipResumeRefresh(boolean skipResumeRefresh) {
        isSkipResumeRefresh = skipResumeRefresh;
        return isSkipResumeRefresh;
    }

    private TextView getFloatTv() {
        return floatTv;
    }

    private boolean isWaitingLogin() {
        return isWaitingLogin;
    }

    private View getTitleBg() {
        return titleBg;
    }

    private TextView getTitleTv() {
        return titleBarTv;
    }

    /**
     * Read on every scroll callback as both the band limit and the alpha divisor.
     */
    private float getScrollThreshold() {
        return scrollThreshold;
    }

    private int getTitleColorWhite() {
        return titleColorWhite;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public TaskHomeTopTabAdapter getTopTabAdapter() {
        return topTabAdapter;
    }

    public ImageView getToTopIcon() {
        return toTopIcon;
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewAndDataEntity getDefaultViewData() {
        return defaultViewData;
    }

    private View getPlaceHolder() {
        return placeHolder;
    }

    /**
     * The sign fragment handles key events first. When it consumes one, the activity's default
     * handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (signTaskFragment != null) {
            if (signTaskFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onDestroy calls this to dismiss any progress shown by the base class.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
    }
}

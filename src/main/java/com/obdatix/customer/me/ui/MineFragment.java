/*
 * Builds and drives the signed-in user's profile ("mine") tab: header, balances, wage, gold-coin
 * row, application statistics, daily tasks, banner and settings rows. `onCreateView` inflates the
 * layout once, binds the views, zeroes the counters and registers exposure tracking.
 * `onViewCreated` then attaches the earn-module presenter to that tracker. Each time the tab
 * becomes visible, `refreshData` asks the presenter for fresh data. The presenter answers through
 * the `MineContract.MineView` callbacks (`showUserInfo`, `showBalance`, `showCoinStatus` and so
 * on), each of which fills or hides one section. Clicks go through a single `onClick` dispatcher
 * that checks login, navigates by route string and records a tracking event.
 */
package com.obdatix.customer.me.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonhelper.JumpBannerHelper;
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner;
import com.obdatix.common.component.FontTextView;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.common.view.IconFontMixView;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.DiaryTaskAdapter;
import com.obdatix.customer.me.entity.CoinState;
import com.obdatix.customer.me.entity.LimiteMoney;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.entity.UserApplyStatisticBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.UserPracticeApplyStatisticsBean;
import com.obdatix.customer.me.entity.UserTaskApplyStatisticsBean;
import com.obdatix.customer.me.service.response.GoldCoinInfo;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.customer.me.widget.CommonSettingItem;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.coinview.CoinKView;

import app.util.ImmersiveUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.MeiqiaHelper;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import app.util.TextViewUtils;
import app.util.TrackEventUtil;
import app.contract.MineContract;
import app.me.home.MineEarnPresenter;
import app.me.presenter.MinePresenter;
import router.navigation.NavigationBuilderImpl;
import app.model.entity.FlagPair;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;
import app.lib.image.ImageLoaderHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the view half of the MVP pair and as the click listener for most bound views. Its
 * presenter is created in `onCreateView` and then called from refreshes and clicks.
 */
public class MineFragment extends AbsFragment<MineContract.MinePresenter> implements MineContract.MineView, View.OnClickListener {
    public TextView moneyText;
    public View moneyLayout;
    public FrameLayout wageLayout;
    public IconFontMixView wageText;
    public TextView beanText;
    public View beanLayout;
    public TextView limitMoneyTag;
    public View jobAllLayout;
    public FontTextView jobAllText;
    public FontTextView jobEdText;
    public TextView resumeStatusText;
    public TextView favoriteCountText;
    public TextView resumeLayout;
    public TextView favoriteLayout;
    public FontTextView jobIngText;
    public FontTextView jobDoneText;
    public View internshipAllLayout;
    public TextView internshipEdText;
    public TextView internshipIngText;
    public TextView internshipDoneText;
    public View taskAllLayout;
    public TextView taskEdText;
    public TextView taskIngText;
    public TextView taskDoneText;

    public View jobEdLayout;
    public View jobIngLayout;
    public View jobDoneLayout;
    public View internshipEdLayout;

    public View internshipLayout;
    public TextView taskMoreText;
    public ImageView userIcon;
    public static final String resumeTipText = "完成简历提升34%录取率";
    public static final String zeroValue = "0";
    public static final String noSchoolPlaceholder = "暂无学校信息";
    public ConvenientBanner bannerView;
    public JumpBannerHelper bannerHelper;
    public View titleLayout;
    public Disposable loginSubscription;
    /**
     * Position pair reported when the settings entry is exposed on each visible transition.
     */
    public TrackPositionIdEntity settingTrackPosition = new TrackPositionIdEntity(1301L, 1017L);
    /**
     * Position pair for the customer-service icons, reported both for exposure in
     * `onVisibilityChanged` and for clicks in `onClick`.
     */
    public TrackPositionIdEntity customerServiceTrackPosition = new TrackPositionIdEntity(1301L, 1022L);
    public ScrollTraceHelper scrollTraceHelper;

    public View internshipIngLayout;
    public View internshipDoneLayout;
    public View smallTaskLayout;
    public View taskEdLayout;
    public View taskIngLayout;
    public View taskDoneLayout;

    public View goldCoinItem;
    public View diaryTaskLayout;

    public View coinIconList;
    /**
     * These three lists are filled in a, b, c order by `bindViews`, so index i in each refers to
     * the same coin slot; `showCoinStatus` relies on that alignment when it binds
     * `coinStates.get(i)`.
     */
    public List<CoinKView> coinViews = new ArrayList<>();
    public List<TextView> coinTitles = new ArrayList<>();
    public List<View> coinLayouts = new ArrayList<>();

    public CoinKView coinViewA;
    public CoinKView coinViewB;
    public CoinKView coinViewC;
    public TextView coinTitleA;
    public TextView coinTitleB;
    public TextView coinTitleC;
    public View coinLayoutD;

    public TextView withdrawText;

    public RecyclerView diaryRecyclerView;
    public DiaryTaskAdapter diaryTaskAdapter;
    public ConstraintLayout containerLayout;
    public ImageView headerImage;
    public TextView titleNameText;
    public View rootView;
    public IconFontMixView userNameView;
    public TextView userSchoolText;
    public ImageView barAvatar;
    public IconFontMixView customerServiceIcon;
    public IconFontMixView settingIcon;
    public IconFontMixView barCustomerServiceIcon;
    public IconFontMixView barSettingIcon;
    public CommonSettingItem resumeItem;
    public CommonSettingItem helpCenterItem;
    public CommonSettingItem companyItem;
    public CommonSettingItem contractItem;
    public ImageView withdrawIcon;
    public AppBarLayout appBarLayout;
    public NestedScrollView nestedScrollView;
    public MineEarnPresenter earnModuleHelper;
    public View earnModuleLayout;
    /**
     * Shared, mutable tracking position: `recordClick` and `trackExposure` overwrite its
     * `positionSec` on every call, so it always holds the section of the most recent event.
     */
    public TrackPositionIdEntity defaultTrackPosition = new TrackPositionIdEntity(1301L, 1001L);

    /**
     * Single empty jump entity passed along with every click and exposure event sent through the
     * helpers below.
     */
    public JumpEntity jumpEntity = new JumpEntity();

    /**
     * Shorthand for a click event that carries the shared `jumpEntity`. For example,
     * `trackClick(1005L, 2L)` sends section 1005 with action 2.
     */
    private void trackClick(long positionSec,long actionId) {
        recordClick(positionSec,actionId,jumpEntity);
    }

    /**
     * Recreates the default position if it has been nulled, then reuses that one object for every
     * click instead of allocating a new one.
     */
    private void recordClick(long positionSec, long actionId, JumpEntity jumpEntity) {
        if (defaultTrackPosition == null) {
            defaultTrackPosition = new TrackPositionIdEntity(1301L, 1001L);
        }
        // The section is written into the shared object before the event is sent, so the event
        // carries this call's section rather than the previous one.
        defaultTrackPosition.positionSec = positionSec;
        TrackEventUtil.statisticNewEventActionC(defaultTrackPosition, actionId, jumpEntity);
    }

    /**
     * Exposure counterpart of `recordClick`. It mutates the same `defaultTrackPosition` field but
     * reports through the exposure call (`statisticNewEventActionP`) instead of the click call.
     */
    private void trackExposure(long positionSec,long actionId,JumpEntity jumpEntity){
        if(null == defaultTrackPosition){
            defaultTrackPosition = new  TrackPositionIdEntity(1301,1001);
        }
        defaultTrackPosition.positionSec = positionSec;
        TrackEventUtil.statisticNewEventActionP(defaultTrackPosition,actionId,jumpEntity);
    }

    /**
     * Fills one coin slot from a `CoinState`: the current and maximum values, the done flag
     * (`getDown() == 1`) and a title whose colour depends on that flag. It also installs a click
     * handler. A null state leaves the slot as it was, including any earlier listener.
     */
    private void bindCoinItem(View rootView, CoinKView coinKView, TextView coinTitle, CoinState coinState) {
        if (coinState == null) {
            return;
        }
        // Value and maximum are set separately on the coin view; the done state is derived only
        // from `getDown() == 1`, so any other value counts as not done.
        coinKView.setValue(coinState.getCoin());
        coinKView.setMaxValue(coinState.getTotalCoin());
        coinKView.setIsDone(coinState.getDown()==1);
        coinTitle.setText(coinState.getDownMsg());
        // Colours are resolved only while the fragment is attached; when detached, the title text
        // is still updated but keeps its previous colour.
        if(getContext() != null){
            coinTitle.setTextColor(ContextCompat.getColor(getContext(),coinState.getDown()==1?R.color.c_AEB2BB:R.color.c_111E38));
        }
        // The listener captures this particular `coinState`, so a later `showCoinStatus` replaces
        // it with a handler for the new state.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Routing depends on the coin type. Type 3001 goes to the detail page when done
                // and to the sign page otherwise. Types 3003 and 3004, when not done, open the
                // detail page with their own type under "TAG_A". Type 3002 and unknown types open
                // the plain detail page.
                switch (coinState.getType()) {
                    // For 3001 the trace is recorded after navigating; for 3003 and 3004 it is
                    // recorded before. The third trace argument (1, 2, 3) matches the coin index
                    // registered in `setupTraceHelper`.
                    case 3001:
                        if (coinState.getDown() == 1) {
                            NavigationBuilderImpl.newInstance("/point/detail").navigation();
                        } else {
                            NavigationBuilderImpl.newInstance("/point/sign").navigation();
                        }
                        TraceData traceData = new TraceData(1301,1021,1);
                        TraceDataUtil.INSTANCE.traceClickEvent(traceData);
                        break;
                    case 3002:
                        NavigationBuilderImpl.newInstance("/point/detail").navigation();
                        traceData = new TraceData(1301,1021,1);
                        TraceDataUtil.INSTANCE.traceClickEvent(traceData);
                        break;
                    // Types 3003 and 3004 share the same branches and differ only in the trace
                    // index they report (2 and 3).
                    case 3003:
                        traceData = new TraceData(1301,1021,2);
                        TraceDataUtil.INSTANCE.traceClickEvent(traceData);

                        if (coinState.getDown() == 1) {
                            NavigationBuilderImpl.newInstance("/point/detail").navigation();
                        } else {
                            NavigationBuilderImpl.newInstance("/point/detail").withInt("TAG_A", coinState.getType()).navigation();
                        }
                        break;
                    case 3004:
                        traceData = new TraceData(1301,1021,3);
                        TraceDataUtil.INSTANCE.traceClickEvent(traceData);
                        if (coinState.getDown() == 1) {
                            NavigationBuilderImpl.newInstance("/point/detail").navigation();
                        } else {
                            NavigationBuilderImpl.newInstance("/point/detail").withInt("TAG_A", coinState.getType()).navigation();
                        }
                        break;
                    // Unknown types only navigate; no trace event is recorded for them.
                    default:
                        NavigationBuilderImpl.newInstance("/point/detail").navigation();



                }
            }
        });

    }

    /**
     * Opens the wallet page for a signed-in user; a signed-out user is sent to login and nothing
     * else happens.
     */
    private void openQtBao() {
        if (redirectIfLogout()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "星桥钱包");
        bundle.putBoolean("visible", true);
        // The page address is the remote-config value under "QTBao", falling back to
        // `ServerConfig.walletUrl`, with the user's stored token appended directly with no
        // separator.
        bundle.putString("prdUrl", RemoteConfig.getValue("QTBao", ServerConfig.walletUrl) + DBUtil.getToken(getContext()));
        bundle.putString("from", "homeme_qtbao");
        // Started for a result with request code 500, so the hosting activity receives the result
        // when the page closes.
        NavigationBuilderImpl.newInstance("/common/qtuanbao").withBundle(bundle).navigation(getActivity(), 500);
    }


    private void openFlutterCollection() {
        if (redirectIfLogout()) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("flutterUrl", "mine/collection");
        NavigationBuilderImpl.newInstance("/main/flutter").withBundle(b).navigation();
    }

    private void openResumeEdit() {
        if (redirectIfLogout()) {
            return;
        }

        presenter.gotoEditResume();
    }

    /**
     * `selectedIndex` picks the tab on the sign-archive screen; `onClick` passes 0 to 3 for the
     * all, to-accept, accepted and finished rows.
     */
    private void openSignArchive(int selectedIndex) {
        if (redirectIfLogout()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        NavigationBuilderImpl.newInstance("/jobs/sign_archive").withBundle(bundle).navigation(getActivity());
    }

    /**
     * Same pattern as `openSignArchive`, but for the internship archive route, whose indexes run
     * from 0 to 2.
     */
    private void openInternSignArchive(int selectedIndex) {
        if (redirectIfLogout()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        NavigationBuilderImpl.newInstance("/jobs/intern/sign/archive").withBundle(bundle).navigation(getActivity());
    }

    /**
     * Opens a fixed activity page in the shared web container. Unlike most openers here, it does
     * not check login first.
     */
    private void openMiniActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("prdUrl", "https://m.jobsite.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989");
        NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(getActivity());
    }

    private void openTaskRecord(int selectedIndex) {
        if (redirectIfLogout()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        NavigationBuilderImpl.newInstance("/task/record").withBundle(bundle).navigation(getActivity());
    }

    /**
     * Central login gate: it returns true after starting the login screen, and callers return
     * early on true. Callers in `onClick` still record their click event either way.
     */
    private boolean redirectIfLogout() {
        if (LoginUtil.isLogout(getActivity())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity());
            return true;
        }
        return false;
    }

    private void openBririVio(View view) {
        // When logged out, the login page gets fromBririVio set to true. The click is tracked
        // only when the user is already logged in.
        if (LoginUtil.isLogout(view.getContext())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromBririVio", true);
            NavigationBuilderImpl.newInstance("/login/login").withBundle(bundle).navigation();
        } else {
            NavigationBuilderImpl.newInstance("/bean/weldelin").withBoolean("AutoSign", true).navigation();
            trackClick(1020,1);
        }
    }

    /**
     * The shop route needs a signed-in user; it is navigated with the fragment's context rather
     * than its activity.
     */
    private void openBririVioShop() {
        if (redirectIfLogout()) {
            return;
        }
        NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation(getContext());
    }

    /**
     * Opens the employer-switch page in the web container, passing a title, logo and share text so
     * the page can be shared. No login is needed.
     */
    private void openCompanyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "星桥兼职商户版，轻松招到兼职生");
        bundle.putString("prdUrl", "https://m.jobsite.example/act/openMiniApp");
        bundle.putString("logoUrl", "https://image.jobsite.example/ic_launcher_company.png");
        bundle.putString("shareContent", "星桥兼职商户版，对接优质大学生服务平台");
        NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(getActivity());
    }


    /**
     * Index of the default avatar used while signed out; `avatarResId` maps 1 and 2 to their
     * drawables and any other value to the third.
     */
    public int avatarIndex = 0;

    /**
     * Called on each visible transition. It posts the two presenter requests to the root view's
     * message queue, so they run after the current layout pass instead of inside the visibility
     * callback.
     */
    private void refreshData() {
        rootView.post(() -> {
            presenter.performMineDetail();
            presenter.getEarnModuleList();
        });
        // The logout listener is subscribed at most once while it is alive; a disposed or null
        // subscription is replaced, which avoids stacking duplicate handlers across repeated
        // refreshes.
        if (loginSubscription == null || loginSubscription.isDisposed()) {

            loginSubscription = EventBus2.getInstance()
                    .toObservable(this, FlagPair.class)
                    .subscribe(new Consumer<FlagPair>() {
                        @Override
                        public void accept(FlagPair flagPair) throws Exception {
                            // Only a `FlagPair` with `primary` false resets the screen to the
                            // signed-out state; other events are ignored.
                            if (flagPair != null && !flagPair.primary) {    // 登出事件监听
                                showUnLogin();
                            }
                        }
                    });
        }
        // The earn module is shown or hidden on every refresh from the current switch value, so a
        // changed switch takes effect the next time the tab becomes visible.
        if(SwitchConfig.isDailyEarnMoney(getContext())){
            earnModuleLayout.setVisibility(View.VISIBLE);
        }else{
            earnModuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after `bindViews`, because every registered view comes from there. It watches both
     * the app bar and the nested scroll view so that scrolling either one re-evaluates which
     * registered views are on screen.
     */
    private void setupTraceHelper() {
        scrollTraceHelper = new ScrollTraceHelper();
        scrollTraceHelper.attachToAppBarLayout(appBarLayout);
        scrollTraceHelper.attachToScrollView(nestedScrollView);
        // Each registration pairs a view with a (page, section, index) triple; the four coin
        // entries use section 1021 with indexes 1 to 4, matching the click traces in
        // `bindCoinItem` and `onClick`.
        scrollTraceHelper.add(wageLayout, new HashTraceData(1301, 1002, 1L));
        scrollTraceHelper.add(beanText, new HashTraceData(1301, 1003, 1L));
        scrollTraceHelper.add(coinViewA, new HashTraceData(1301, 1021, 1L));
        scrollTraceHelper.add(coinViewB, new HashTraceData(1301, 1021, 2L));
        scrollTraceHelper.add(coinViewC, new HashTraceData(1301, 1021, 3L));
        scrollTraceHelper.add(coinLayoutD, new HashTraceData(1301, 1021, 4L));
        scrollTraceHelper.add(jobAllLayout, new HashTraceData(1301, 1005, 1L));
        scrollTraceHelper.add(jobEdLayout, new HashTraceData(1301, 1005, 2L));
        scrollTraceHelper.add(jobIngLayout, new HashTraceData(1301, 1005, 3L));
        scrollTraceHelper.add(jobDoneLayout, new HashTraceData(1301, 1005, 4L));
        scrollTraceHelper.add(favoriteLayout, new HashTraceData(1301, 1013, 1L));
        scrollTraceHelper.add(resumeLayout, new HashTraceData(1301, 1008, 1L));
        scrollTraceHelper.add(helpCenterItem, new HashTraceData(1301, 1014, 1L));
        scrollTraceHelper.add(companyItem, new HashTraceData(1301, 1018, 1L));
        scrollTraceHelper.add(contractItem, new HashTraceData(1301, 1016, 1L));
    }

    /**
     * Sets up the four settings rows with icons, titles and arrows, and routes their clicks to
     * this fragment's `onClick`. The resume row also carries the default tip text that
     * `showBalance` later keeps or clears.
     */
    private void initSettingItems(View rootView) {
        // The muted arrow colour is applied only to the company and contract rows; the resume and
        // help rows keep the default arrow colour.
        int dotColor = Color.parseColor("#B0B5BF");
        resumeItem = rootView.findViewById(R.id.vMineResume);
        resumeItem.setOnClickListener(this);
        resumeItem.setLeftIconFont(R.string.if_edit).setTitle("我的简历", true).setTips(resumeTipText).setIconFont(R.string.if_right_arrow);
        helpCenterItem = rootView.findViewById(R.id.vMineHelpCenter);
        helpCenterItem.setOnClickListener(this);
        helpCenterItem.setLeftIconFont(R.string.if_help_center).setIconFont(R.string.if_right_arrow).setTitle("帮助中心", true);
        companyItem = rootView.findViewById(R.id.vMineCompany);
        companyItem.setOnClickListener(this);
        companyItem.setLeftIcon(R.drawable.if_business).setIconFont(R.string.if_right_arrow, dotColor).setTitle("切换至招聘者", true);
        contractItem = rootView.findViewById(R.id.vMineContract);
        contractItem.setOnClickListener(this);
        contractItem.setLeftIcon(R.drawable.if_protocol).setIconFont(R.string.if_right_arrow, dotColor).setTitle("用户协议", true);
    }

    /**
     * Puts the balance, bean and resume-tip views back to their defaults. `showBalance` calls this
     * first so that fields missing from the response show zero rather than stale values.
     */
    private void resetBalanceViews() {
        moneyText.setText(R.string.me_zero_balance);
        beanText.setText(R.string.me_zero_bean);
        resumeItem.setTips(resumeTipText);
    }

    /**
     * Resets the job and task counters to "0" and hides the internship block; the internship
     * counters themselves are not touched here.
     */
    private void resetStatisticViews() {
        internshipLayout.setVisibility(View.GONE);
        jobAllText.setText(zeroValue);
        jobEdText.setText(zeroValue);
        jobIngText.setText(zeroValue);
        jobDoneText.setText(zeroValue);
        taskEdText.setText(zeroValue);
        taskIngText.setText(zeroValue);
        taskDoneText.setText(zeroValue);
    }

    /**
     * One-time lookup of every view in the inflated layout, listener wiring, diary list setup and
     * the initial header state. It runs only from the first `onCreateView`, so the view lists it
     * fills are not duplicated.
     */
    private void bindViews(View rootView) {
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        containerLayout = rootView.findViewById(R.id.clContainer);
        headerImage = rootView.findViewById(R.id.imageView10);
        titleNameText = rootView.findViewById(R.id.title_name_txt);

        diaryRecyclerView = rootView.findViewById(R.id.dairy_rv);
        userIcon = rootView.findViewById(R.id.user_icon);
        barAvatar = rootView.findViewById(R.id.iv_bar_avatar);
        userNameView = rootView.findViewById(R.id.user_name);
        userSchoolText = rootView.findViewById(R.id.user_school);
        moneyText = rootView.findViewById(R.id.money);
        moneyLayout = rootView.findViewById(R.id.money_ll);

        wageLayout = rootView.findViewById(R.id.fl_me_wage);
        wageText = rootView.findViewById(R.id.tv_me_wage);

        favoriteCountText = rootView.findViewById(R.id.tv_my_favorite);
        favoriteLayout = rootView.findViewById(R.id.favorite_layout);
        resumeStatusText = rootView.findViewById(R.id.tv_resume_status);
        resumeLayout = rootView.findViewById(R.id.resume_layout);

        favoriteLayout.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);

        beanText = rootView.findViewById(R.id.q_bean);
        beanLayout = rootView.findViewById(R.id.q_bean_ll);
        limitMoneyTag = rootView.findViewById(R.id.limit_money_tag);

        jobAllLayout = rootView.findViewById(R.id.job_all_ll);
        jobAllText = rootView.findViewById(R.id.tvJobAll);
        jobEdText = rootView.findViewById(R.id.job_ed);
        jobIngText = rootView.findViewById(R.id.job_ing);
        jobDoneText = rootView.findViewById(R.id.job_done);

        internshipAllLayout = rootView.findViewById(R.id.internship_all_ll);
        internshipEdText = rootView.findViewById(R.id.internship_ed);
        internshipIngText = rootView.findViewById(R.id.internship_ing);
        internshipDoneText = rootView.findViewById(R.id.internship_done);

        taskAllLayout = rootView.findViewById(R.id.task_all_ll);
        taskEdText = rootView.findViewById(R.id.task_ed);
        taskIngText = rootView.findViewById(R.id.task_ing);
        taskDoneText = rootView.findViewById(R.id.task_done);

        // job all
        jobEdLayout = rootView.findViewById(R.id.job_ed_ll);
        jobIngLayout = rootView.findViewById(R.id.job_ing_ll);
        jobDoneLayout = rootView.findViewById(R.id.job_done_ll);
        // internship
        internshipEdLayout = rootView.findViewById(R.id.internship_ed_ll);
        internshipIngLayout = rootView.findViewById(R.id.internship_ing_ll);
        internshipDoneLayout = rootView.findViewById(R.id.internship_done_ll);

        smallTaskLayout = rootView.findViewById(R.id.small_task_ll);
        taskEdLayout = rootView.findViewById(R.id.task_ed_ll);
        taskIngLayout = rootView.findViewById(R.id.task_ing_ll);
        taskDoneLayout = rootView.findViewById(R.id.task_done_ll);

        internshipLayout = rootView.findViewById(R.id.internship_layout);
        taskMoreText = rootView.findViewById(R.id.mine_task_more);
        bannerView = rootView.findViewById(R.id.mine_banner);

        titleLayout = rootView.findViewById(R.id.title_layout_id);
        goldCoinItem = rootView.findViewById(R.id.vGoldCoinItem);

        diaryTaskLayout = rootView.findViewById(R.id.me_diary_task_layout);

        withdrawIcon = rootView.findViewById(R.id.coin_withdraw);
        coinIconList = rootView.findViewById(R.id.icon_list);
        coinViewA = rootView.findViewById(R.id.coin_a);
        coinViewB = rootView.findViewById(R.id.coin_b);
        coinViewC = rootView.findViewById(R.id.coin_c);

        coinTitleA = rootView.findViewById(R.id.coin_title_a);
        coinTitleB = rootView.findViewById(R.id.coin_title_b);
        coinTitleC = rootView.findViewById(R.id.coin_title_c);

        // The coin layouts, views and titles are added in a, b, c order; `showCoinStatus` indexes
        // all three lists with the same i, so this order must stay aligned across them.
        coinLayouts.add(rootView.findViewById(R.id.coin_layout_a));
        coinLayouts.add(rootView.findViewById(R.id.coin_layout_b));
        coinLayouts.add(rootView.findViewById(R.id.coin_layout_c));

        withdrawText = rootView.findViewById(R.id.tvWithdraw);
        coinLayoutD = rootView.findViewById(R.id.coin_layout_d);

        earnModuleLayout = rootView.findViewById(R.id.earn_module_layout);

        customerServiceIcon = rootView.findViewById(R.id.tv_customer_service);
        barCustomerServiceIcon = rootView.findViewById(R.id.tv_bar_customer_service);
        settingIcon = rootView.findViewById(R.id.tv_setting);
        barSettingIcon = rootView.findViewById(R.id.tv_bar_setting);

        customerServiceIcon.setOnClickListener(this);
        barCustomerServiceIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        barSettingIcon.setOnClickListener(this);
        wageLayout.setOnClickListener(this);

        coinViews.add(coinViewA);
        coinViews.add(coinViewB);
        coinViews.add(coinViewC);

        coinTitles.add(coinTitleA);
        coinTitles.add(coinTitleB);
        coinTitles.add(coinTitleC);
        containerLayout.setOnClickListener(this);
        headerImage.setOnClickListener(this);

        taskMoreText.setOnClickListener(this);
        jobAllLayout.setOnClickListener(this);
        jobEdLayout.setOnClickListener(this);
        jobIngLayout.setOnClickListener(this);
        jobDoneLayout.setOnClickListener(this);

        internshipAllLayout.setOnClickListener(this);
        internshipEdLayout.setOnClickListener(this);
        internshipIngLayout.setOnClickListener(this);
        internshipDoneLayout.setOnClickListener(this);

        taskAllLayout.setOnClickListener(this);
        taskEdLayout.setOnClickListener(this);
        taskIngLayout.setOnClickListener(this);
        taskDoneLayout.setOnClickListener(this);

        moneyLayout.setOnClickListener(this);
        beanLayout.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        coinLayoutD.setOnClickListener(this);
        titleNameText.setText("我的");

        // Nested scrolling is turned off so the diary list scrolls as part of the outer
        // `NestedScrollView`, and focus is off so it does not pull the scroll position to itself.
        diaryRecyclerView.setNestedScrollingEnabled(false);
        diaryRecyclerView.setFocusable(false);
        diaryTaskAdapter = new DiaryTaskAdapter();
        diaryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        diaryRecyclerView.setAdapter(diaryTaskAdapter);
        initSettingItems(rootView);
        // The title bar height is the status-bar height plus 44dp, so its content sits below a
        // translucent status bar; for example, a 72px status bar at density 3 gives 72 + 132 =
        // 204px.
        int statusBarHeight = ImmersiveUtil.getStatusBarHeight(getContext());
        titleLayout.getLayoutParams().height = statusBarHeight + ScreenUtil2.dp2px(getContext(), 44);

        // Signed out: an avatar index is chosen and persisted so the same default face appears on
        // every visit. Signed in: the stored name is shown, or a fallback label when it is empty.
        if (LoginUtil.isLogout(getContext())) {

            // Only a stored value above zero is reused; a stored 0 or below leads to a new draw.
            if (SPUtil.getDefaultHeadImage(getContext()) > 0) {
                avatarIndex = SPUtil.getDefaultHeadImage(getContext());
            } else {
                // `nextInt(3)` yields 0, 1 or 2, and the chosen index is written back to
                // preferences.
                Random random = new Random();
                avatarIndex = random.nextInt(3);
                SPUtil.setDefaultHeadImg(getContext(), avatarIndex);
            }
        } else {
            String userName = DBUtil.getName(getContext());
            userNameView.setContentText(StringUtil2.isEmpty(userName) ? "星桥用户" : userName);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached in a field, so when the fragment's view is recreated the same
        // tree is returned. The presenter, the view lookups, the resets and the trace
        // registrations therefore happen only on the first call.
        if (rootView == null) {
            presenter = new MinePresenter(this);
            rootView = inflater.inflate(R.layout.me_mine_new_layout, container, false);
            bindViews(rootView);
            resetBalanceViews();
            resetStatisticViews();
            setupTraceHelper();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new earn presenter is created on each view creation and handed the scroll tracker
        // built in `onCreateView`, which always runs before this method.
        earnModuleHelper = new MineEarnPresenter(this);
        earnModuleHelper.addTracker(scrollTraceHelper);
    }

    /**
     * Visibility here drives refreshes instead of `onResume`. Showing the tab reloads data,
     * resumes banner rotation and exposure tracking, and reports two exposures; hiding it pauses
     * the banner and tracking.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            refreshData();
            if (null != bannerView && bannerView.getVisibility() == View.VISIBLE) {
                bannerView.startTurning();
            }
            if (scrollTraceHelper != null) {
                scrollTraceHelper.onRestart();
            }
            // These two exposures are sent on every visible transition, regardless of scrolling or
            // login state.
            TrackEventUtil.statisticEventActionP(settingTrackPosition, 1);
            TrackEventUtil.statisticEventActionP(customerServiceTrackPosition, 1);
        } else {
            // The banner is stopped only while it is visible; a banner hidden by an empty
            // `showBanner` was never started by this method.
            if (null != bannerView && bannerView.getVisibility() == View.VISIBLE) {
                bannerView.stopTurning();
            }
            if (scrollTraceHelper != null) {
                scrollTraceHelper.onStop();
            }
        }

    }


    /**
     * Dispatches by view id. Most branches open a screen, usually behind the login gate, and then
     * record a click with a section and action number.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // Tapping the name or avatar opens login when signed out and the resume editor otherwise;
        // both cases record section 1001 with action 2.
        if (view.getId() == R.id.user_name || view.getId() == R.id.user_icon) {
            if (LoginUtil.isLogout(getContext())) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity());
            } else {
                openResumeEdit();
            }
            // This tracking call runs whether or not the user was signed in.
            trackClick(1001L,2L);
        } else if (view.getId() == R.id.job_all_ll) {
            openSignArchive(0);
            trackClick(1005L,1L);
        } else if (view.getId() == R.id.job_ed_ll) {
            openSignArchive(1);
            trackClick(1005L,2L);
        } else if (view.getId() == R.id.job_ing_ll) {
            openSignArchive(2);
            trackClick(1005L,3L);
        } else if (view.getId() == R.id.job_done_ll) {
            openSignArchive(3);
            trackClick(1005L,4L);
        } else if (view.getId() == R.id.internship_all_ll) {
            openInternSignArchive(0);
            trackClick(1006L,2L);
        } else if (view.getId() == R.id.internship_ed_ll) {
            openInternSignArchive(0);
            trackClick(1006L,2L);
        } else if (view.getId() == R.id.internship_ing_ll) {
            openInternSignArchive(1);
            trackClick(1006L,3L);
        } else if (view.getId() == R.id.internship_done_ll) {
            openInternSignArchive(2);
            trackClick(1006L,4L);
        } else if (view.getId() == R.id.task_all_ll) {
            openTaskRecord(0);
            trackClick(1007L,2L);
        } else if (view.getId() == R.id.task_ed_ll) {
            openTaskRecord(0);
            trackClick(1007L,2L);
        } else if (view.getId() == R.id.task_ing_ll) {
            openTaskRecord(1);
            trackClick(1007L,3L);
        } else if (view.getId() == R.id.task_done_ll) {
            openTaskRecord(2);
            trackClick(1007L,4L);
        }  else if (view.getId() == R.id.money_ll) {
            openQtBao();
            trackClick(1002L,1L);
        } else if (view.getId() == R.id.q_bean_ll) {
            openBririVioShop();
            trackClick(1003L,1L);
        }
        else if (view.getId() == R.id.mine_task_more) {
            // The task list opens only for a signed-in user, but the click is recorded in both
            // cases.
            if (!redirectIfLogout()) {
                NavigationBuilderImpl.newInstance("/bean/task").navigation();
            }
            // Section 1009 matches the exposure sent by `showDairyTask` when tasks are listed.
            trackClick(1009L,1);
        }else if (view.getId() == R.id.imageView10 || view.getId() == R.id.clContainer) {
            // The header image and container react only when signed out, by opening login; for a
            // signed-in user these taps do nothing beyond `ClickTracker`.
            if (LoginUtil.isLogout(getActivity())) {
                NavigationBuilderImpl.newInstance("/login/login")
                        .navigation(getActivity());
            }
        } else if (view.getId() == R.id.favorite_layout) {
            openFlutterCollection();
            trackClick(1013L,1L);
        } else if(view.getId() == R.id.tv_setting || view.getId() == R.id.tv_bar_setting || view.getId() == R.id.vMineSetting){
            NavigationBuilderImpl.newInstance("/me/setting").navigation(getActivity());
            trackClick(1017,1);
        } else if (view.getId() == R.id.vMineHelpCenter) {
            openMiniActivity();
            trackClick(1014L,1);
        } else if (view.getId() == R.id.vMineCompany) {
            openCompanyPage();
            trackClick(1018L,1);
        } else if (view.getId() == R.id.vMineContract) {
            NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", "https://app.jobsite.example/agreement/user_agreement.html").withString("title", "星桥招聘用户协议、隐私政策").navigation(getContext());
            trackClick(1016,1);
        } else if (view.getId() == R.id.resume_layout || view.getId() == R.id.vMineResume) {
            openResumeEdit();
            trackClick(1008L,1);
        } else if (view.getId() == R.id.coin_layout_d) {

            TraceData traceData = new TraceData(1301,1021,4);
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);

            NavigationBuilderImpl.newInstance("/point/gold_withdraw").navigation();
        } else if (view.getId() == R.id.tv_customer_service || view.getId() == R.id.tv_bar_customer_service) {

           // A non-empty remote "serviceUrl" opens in the web container; an empty or missing value
           // falls back to the `MeiqiaHelper` chat entry.
           String serviceUrl = RemoteConfig.getValue("serviceUrl", "");
            // `StringUtil2.isEmpty` decides the branch, so the "" default above always selects the
            // helper path.
            if (StringUtil2.isEmpty(serviceUrl)) {
                MeiqiaHelper.getInstance().toMeiqia(getContext());
            } else {
                NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", serviceUrl).withString("title", "服务中心").navigation();
            }
            TrackEventUtil.statisticEventActionC(customerServiceTrackPosition, 1);
        } else if (view.getId() == R.id.fl_me_wage) {
            NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", ServerConfig.walletUrl).withString("title", "提现").navigation();
            trackClick(1002L,1);
        }

    }

    /**
     * 待领取金币：未登录时点击金币入口置位，再次展示金币信息时继续领取
     */
    public boolean awaitingGoldCoinReward = false;

    /**
     * Shows the gold-coin card when info is present and hides it on null. It also completes a
     * claim started while the user was signed out, as recorded in `awaitingGoldCoinReward`.
     */
    @Override
    public void showGoldCoin(GoldCoinInfo goldCoinInfo) {
        if (goldCoinInfo != null) {
            goldCoinItem.setVisibility(View.VISIBLE);
            TextViewUtils.setTextMiddleBold((TextView) goldCoinItem.findViewById(R.id.tvCoinHistory));

            TextView tvTotalCoins = goldCoinItem.findViewById(R.id.tvTotalCoins);
            SpannableString memebrCoinSstr = StringUtil2.changeKeywordSize(goldCoinInfo.memberCoin + "金币", "金币", 12);

            // A user counts as new when `status` is 0 or `newUser` is 1. New users see
            // `givingCoin` and others see `memberCoin`, with the "金币" suffix rendered at size 12.
            boolean isNewUser = goldCoinInfo.status == 0 || goldCoinInfo.newUser == 1;
            tvTotalCoins.setText(isNewUser ? StringUtil2.changeKeywordSize(goldCoinInfo.givingCoin + "金币", "金币", 12) : memebrCoinSstr);

            TextView tvWithdrawTips = goldCoinItem.findViewById(R.id.tvWithdrawalsTips);
            // The tip keeps its layout text when `desc` is empty, so a previous non-empty
            // description can remain on screen.
            if (!TextUtils.isEmpty(goldCoinInfo.desc)) {
                tvWithdrawTips.setText(goldCoinInfo.desc);
            }

            // 待领取金币
            if (awaitingGoldCoinReward) {
                // The flag is cleared before acting, so the pending claim runs at most once even
                // if this method is called again.
                awaitingGoldCoinReward = false;

                if (goldCoinInfo.newUser == 1) {
                    presenter.getNewUserGoldCoins();
                } else {
                    NavigationBuilderImpl.newInstance("/point/detail").navigation();
                }
            }

            // The handler captures this call's `goldCoinInfo`. Signed-out taps only set the
            // pending flag, and the next `showGoldCoin` call, after login and a refresh, finishes
            // the claim.
            goldCoinItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (redirectIfLogout()) {  // 未登录时，设置待领取状态
                        awaitingGoldCoinReward = true;
                        return;
                    }
                    if (goldCoinInfo.newUser == 1) {
                        presenter.getNewUserGoldCoins();
                    } else {
                        NavigationBuilderImpl.newInstance("/point/detail").navigation();
                    }
                }
            });
        } else {
            goldCoinItem.setVisibility(View.GONE);
        }
    }

    /**
     * After a successful new-user claim, it opens the coin detail page and asks the presenter to
     * reload the coin info, so the card stops offering the claim. A null result does neither.
     */
    @Override
    public void showGetNewGoldCoinsResult(GoldCoinInfo goldCoinInfo) {
        if (goldCoinInfo == null) {
            return;
        }
        // 冲进金币明细
        NavigationBuilderImpl.newInstance("/point/detail").navigation();
        // 刷新金币领取状态
        presenter.performGoldCoinInfo();
    }

    /**
     * Rendering is handed to the earn presenter created in `onViewCreated`; this callback must not
     * arrive before that method has run.
     */
    @Override
    public void showEarnModule(SparseArray<BaseResponse<?>> dataArray) {
        earnModuleHelper.render(dataArray);
    }

    @Override
    public void addTenBeanTreasureItem(TreasureIndexEntity treasureIndexEntity) {

    }

    /**
     * Restores the signed-out header, balances and counters, and reports exposures for both header
     * actions (1001/1 and 1001/2). It also hides the coin row, wage, favourite count and resume
     * status.
     */
    @Override
    public void showUnLogin() {
        userNameView.setContentText("登录开启赚钱之旅");
        userNameView.setIconVisibility(View.VISIBLE);
        userSchoolText.setText("暂无学校信息");
        userSchoolText.setVisibility(View.GONE);
        trackExposure(1001L,1L,jumpEntity);
        trackExposure(1001L,2L,jumpEntity);
        showAvatar(Uri.parse("res://com.obdatix.customer/" + avatarResId(avatarIndex)));
        // The shared reset methods are reused here, so the signed-out defaults match those set in
        // `onCreateView`.
        resetBalanceViews();
        resetStatisticViews();
        //金币相关
        coinIconList.setVisibility(View.GONE);
        wageLayout.setVisibility(View.GONE);
        favoriteCountText.setVisibility(View.GONE);
        resumeStatusText.setVisibility(View.GONE);
        favoriteCountText.setVisibility(View.GONE);
    }

    /**
     * A null entity leaves the header unchanged. Otherwise the name falls back to a default label,
     * the login icon is hidden, and the school line is shown only when it has text.
     */
    @Override
    public void showUserInfo(@Nullable UserEntity userEntity) {
        if (userEntity != null) {
            userNameView.setContentText(StringUtil2.isEmpty(userEntity.getName()) ? "星桥用户" : userEntity.getName());
            userNameView.setIconVisibility(View.GONE);
            if (!StringUtil2.isEmpty(userEntity.getSchoolName())) {
                userSchoolText.setVisibility(View.VISIBLE);
                userSchoolText.setText(userEntity.getSchoolName());
            } else {
                userSchoolText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the same image into both the main avatar and the collapsed-bar avatar as circles with
     * a transparent 1px border. The default avatar drawable serves as both placeholder and error
     * image.
     */
    @Override
    public void showAvatar(Uri uri) {

        // Each target is null-checked on its own, so the method can run before or without the bar
        // avatar.
        if (null != userIcon)
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(userIcon,uri,1.0f,getResources().getColor(R.color.transparent), avatarResId(avatarIndex),avatarResId(avatarIndex));

        if(null != barAvatar)
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(barAvatar,uri,1.0f,getResources().getColor(R.color.transparent), avatarResId(avatarIndex),avatarResId(avatarIndex));
    }

    /**
     * Resets first and then overlays whatever the entity provides. For example, money "12.5" with
     * an empty score shows "12.5元" and leaves the bean text at its zero default.
     */
    @Override
    public void showBalance(UserEntity userEntity) {
        resetBalanceViews();
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getMoney()))
                moneyText.setText(userEntity.getMoney() + "元");
            if (!TextUtils.isEmpty(userEntity.getScore()))
                beanText.setText(userEntity.getScore() + "青豆");
            // A completion of 100 or more clears the resume tip; any lower value restores the
            // default tip text.
            int resumePercent = userEntity.getResumePercent();
            if (resumePercent >= 100) resumeItem.setTips("");
            else resumeItem.setTips(resumeTipText);
            favoriteCountText.setVisibility(View.VISIBLE);
            favoriteCountText.setText(String.valueOf(userEntity.getFavoriteCount()));
        }
    }

    /**
     * The resume status shows the server's percentage text with "%" appended. When the text is
     * empty, the view keeps its current visibility and content.
     */
    @Override
    public void showPercentage(SimpleInfoResp res) {
        if (!TextUtils.isEmpty(res.getResumePerfection())) {
            resumeStatusText.setVisibility(View.VISIBLE);
            resumeStatusText.setText(res.getResumePerfection() + "%");
        }
    }

    /**
     * Fills the job counters from three counts; the "all" total is the sum of the raw counts
     * before capping. For example, 50, 40 and 20 display as "50", "40" and "20", and the total 110
     * displays as "99+".
     */
    @Override
    public void showSignHistory(UserApplyStatisticBean historyApply) {
        if (historyApply != null) {
            jobEdText.setText(formatBadgeCount(historyApply.toAcceptCount));
            jobIngText.setText(formatBadgeCount(historyApply.alreadyAcceptCount));
            jobDoneText.setText(formatBadgeCount(historyApply.finishCount));
            jobAllText.setText(formatBadgeCount(historyApply.toAcceptCount + historyApply.alreadyAcceptCount + historyApply.finishCount));
        }
    }

    @Override
    public void showPracticeHistory(@Nullable UserPracticeApplyStatisticsBean historyApplyPractive) {
    }

    @Override
    public void showSignState() {
    }

    @Override
    public void showUnSignState() {
    }

    /**
     * An empty or null list hides the section and clears the adapter. A non-empty list shows it,
     * replaces the data and sends the 1009 exposure.
     */
    @Override
    public void showDairyTask(@Nullable List<TaskEntity> taskEntities) {
        if (ListUtils.isEmpty(taskEntities)) {
            diaryTaskLayout.setVisibility(View.GONE);
            diaryTaskAdapter.updateDataSet(new ArrayList<>());
        } else {
            diaryTaskLayout.setVisibility(View.VISIBLE);
            diaryTaskAdapter.updateDataSet(taskEntities);
            trackExposure(1009L,1L,jumpEntity);
        }
    }

    /**
     * Running, audit and done counts fill the "ed", "ing" and "done" task counters respectively,
     * each capped through `formatBadgeCount`.
     */
    @Override
    public void showTaskHistory(@Nullable UserTaskApplyStatisticsBean historyApplyTaskService) {
        if (historyApplyTaskService != null) {
            taskEdText.setText(formatBadgeCount(historyApplyTaskService.getRunningCount()));
            taskIngText.setText(formatBadgeCount(historyApplyTaskService.getAuditCount()));
            taskDoneText.setText(formatBadgeCount(historyApplyTaskService.getDoneCount()));
        }
    }

    /**
     * Each non-empty list builds a new `JumpBannerHelper` over the banner, tagged with position
     * (1301, 1019); an empty or null list hides the banner.
     */
    @Override
    public void showBanner(List<JumpEntity> jumpEntities) {
        if (jumpEntities != null && jumpEntities.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerHelper = new JumpBannerHelper(bannerView, jumpEntities,new TrackPositionIdEntity(1301,1019));
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * The wage row is shown only when a salary exists, its wallet object is present, and its money
     * string parses to a non-zero float. The row then shows the original string, so "0.00" hides
     * it and "8.50" shows "工资：8.50元".
     */
    @Override
    public void showLimitMoney(LimiteMoney limitMoney) {
        if (!limitMoney.isExistsSalary() || limitMoney.getSalaryWalletVO() == null) {
            wageLayout.setVisibility(View.GONE);
        } else {

            // A money string that fails to parse is caught and ignored, leaving the wage row's
            // visibility as it was.
            try {
                float money = Float.parseFloat(limitMoney.getSalaryWalletVO().getMoney());
                if (0.0f == money) {
                    wageLayout.setVisibility(View.GONE);
                } else {
                    wageLayout.setVisibility(View.VISIBLE);
                    wageText.setContentText("工资：" + limitMoney.getSalaryWalletVO().getMoney() + "元");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows up to three coin slots plus a withdraw entry. The row is hidden when the global switch
     * is off or the list is empty.
     */
    @Override
    public void showCoinStatus(List<CoinState> coinStates) {
        // 全局规则：关闭金币
        if (!SwitchConfig.isA(getContext())) {
            // With the switch off, the method returns before touching any slot, so earlier
            // bindings stay in place while hidden.
            coinIconList.setVisibility(View.GONE);
            return;
        }

        // Hidden first so that an empty list, which returns next, leaves the row hidden.
        coinIconList.setVisibility(View.GONE);

        // coinStates为空时，整行不展示
        if (ListUtils.isEmpty(coinStates)) {
            return;
        }
        // Index 0 to 2 go to slots a to c; index 3 and above only restyle the withdraw icon and
        // text. With five states, index 4's styling overwrites index 3's.
        coinIconList.setVisibility(View.VISIBLE);

        // 前3个元素渲染icon，之后的元素渲染“金币提现”
        for (int i = 0; i < coinStates.size(); i++) {
            if (i >= 3) {  // 第四个icon
                if (getContext() != null) {
                    // Down 0 picks the active icon and any other value the done icon, while the
                    // text turns grey only for down 1, so a down value of 2 gives the done icon
                    // with dark text.
                    withdrawIcon.setBackground(ContextCompat.getDrawable(getContext(), coinStates.get(i).getDown() == 0 ? R.drawable.me_withdraw_icon : R.drawable.me_withdraw_icon_done));
                    withdrawText.setTextColor(ContextCompat.getColor(getContext(), coinStates.get(i).getDown() == 1 ? R.color.c_AEB2BB : R.color.c_111E38));
                }
                continue;
            }

            // `coinLayouts`, `coinViews` and `coinTitles` are indexed together here, which depends
            // on the fill order in `bindViews`.
            bindCoinItem(coinLayouts.get(i), coinViews.get(i), coinTitles.get(i), coinStates.get(i));
        }
    }

    /**
     * Caps a counter for display: 98 gives "98", while 99, 150 and anything larger give "99+".
     */
    private String formatBadgeCount(int count) {
        if (count >= 99) {
            return "99+";
        }
        return count + "";
    }

    /**
     * Maps the stored avatar index to a drawable: 1 and 2 map to their own images, and 0 or any
     * other value falls to the third.
     */
    private int avatarResId(int index){
        if(index == 1){
            return com.obdatix.common.R.drawable.ic_avatar_1;
        }else if(index == 2){
            return com.obdatix.common.R.drawable.ic_avatar_2;
        }else {
            return com.obdatix.common.R.drawable.ic_avatar_3;
        }
    }
}

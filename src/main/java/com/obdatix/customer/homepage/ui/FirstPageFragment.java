/*
 * Drives the home screen: a collapsing header with a city picker, rotating search hints, a
 * daily-earn coin and a new-user entrance sits above a tab strip whose pages are child fragments
 * built from a server tab list. onViewCreated binds the views and listeners. onVisibilityChanged
 * then starts the network loads (tab config, module group, hint words, sign status) the first time
 * the page is shown and again whenever needRefresh has been set. Results are kept in shared fields
 * such as moduleInitEntity, signBean and hintList and are pushed into header widgets and into
 * banners added to topContainer. App-bar offset changes fade the title background and gate
 * pull-to-refresh, while an AppBarTraceListener reports exposure of the header views registered
 * with it; bus events and activity results either mark the page for refresh or reload parts of it
 * directly.
 */
package com.obdatix.customer.homepage.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonwidget.behavior.FirstPageBehavior;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.dataengine.listener.AppBarTraceListener;
import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.common.view.SlideSwipeRefreshLayout;
import com.obdatix.common.view.StyleTextView;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.adapter.FirstPageAdapter;
import com.obdatix.customer.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.HomePageFamousEntity;
import com.obdatix.customer.homepage.entity.HotWordEntity;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;
import com.obdatix.customer.homepage.entity.NewPeopleConfigEntity;
import com.obdatix.customer.homepage.entity.SignBean;
import com.obdatix.customer.homepage.event.NewUserInfoEvent;
import com.obdatix.customer.homepage.ui.firstpage.FpAnchorFragment;
import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;
import com.obdatix.customer.homepage.ui.firstpage.FpJobListFragment;
import com.obdatix.customer.homepage.ui.firstpage.FpRecommendedAFragment;
import com.obdatix.customer.homepage.ui.firstpage.FpRecommendedBFragment;
import com.obdatix.customer.homepage.widget.AnchorMajorSuitWidget;
import com.obdatix.customer.homepage.widget.CategoryView;
import com.obdatix.customer.homepage.widget.HeadSwitchLayout;
import com.obdatix.customer.homepage.widget.MajorSuitWidget;
import com.obdatix.customer.homepage.widget.NoLocationWidget;
import com.obdatix.customer.homepage.widget.SearchSwitchLayout;
import com.obdatix.customer.homepage.widget.TabTextView;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.constants.ResourceUrls;
import e.g0.b.d.abtest.AbTestManager;
import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import app.dialog.DialogManagerRegistry;
import app.dialog.DialogWrapperFactory;
import app.message.BaseMessage;
import app.message.PlaceholderMessage;
import app.countdown.BasePresenter;
import app.countdown.ResumeStatusPresenter;
import app.route.AppRouter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.CommonUtil;
import app.util.ImmersiveUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.SwitchConfig;
import app.util.ThreadUtils;
import homepage.api.HomeApi;
import app.homepage.famous.BigBusinessBanner;
import app.homepage.famous.FamousJobBanner;
import home.model.HomeMarkerC;
import home.model.HomeMarkerD;
import home.popup.NewPeopleFinishPopup;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.model.entity.FlagHolder;
import app.model.entity.FlagPair;
import app.model.entity.ToggleHolder;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBus2;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPageFragment extends PageFragment implements Consumer, View.OnClickListener {

    /**
     * Static, so every instance shares it; initResumeStatus clears it on the first view creation
     * that finds it true, and later views take the reopen path.
     */
    public static boolean firstResume;

    public static final String TAB_KEY_ONLINE_COURSE = "13";

    public FirstPageAdapter pagerAdapter;
    /**
     * Kept parallel to titles: the fragment at index i is the page for the title at index i, and
     * setupTabs clears and refills both lists together.
     */
    public final ArrayList<FpCommonFragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public SignBean signBean;
    public ModuleInitEntity moduleInitEntity;
    public ArrayList<HintDefaultEntity> hintList;

    /**
     * Starts at -1 so the first offset callback, which reports 0 when expanded, is not dropped by
     * the change check in onOffsetChang.
     */
    public int lastOffset = -1;
    public Rect areaRect;
    public Disposable eventDisposable;
    public FirstPageBehavior headerBehavior;
    public Context context;
    public String lastLatitude;
    public TraceData newPeopleTrace;

    public boolean isDestroyed;

    // UI
    public AppBarLayout appBarLayout;
    public CoordinatorLayout rootLayout;
    public FrameLayout titleBgLayout;
    public StyleTextView searchBg;

    public IconFontTextView cityIcon;
    public TextView cityText;
    public LinearLayout cityLayout;

    public IconFontTextView searchIcon;
    public ConstraintLayout searchLayout;
    public SearchSwitchLayout searchSwitchLayout;

    public ConstraintLayout coinLayout;
    public ImageView coinImage;
    public ImageView newPeopleImage;
    public StyleTextView redPoint;
    public NoLocationWidget noLocationWidget;
    public HeadSwitchLayout headSwitchLayout;

    public SlideSwipeRefreshLayout refreshLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Last clamped value applied by updateTitleAlpha; a clamped value is never negative, so the
     * initial -1 lets the first call through.
     */
    public int clampedOffset = -1;
    public int toolbarHeight;
    public int statusBarHeight;

    /**
     * Title of the home-work tab, replaced by the server value in setupTabs; initTabViews compares
     * every tab title with it to pick the anchor-style tab view.
     */
    public String homeWorkTitle = "在家做";

    public MajorSuitWidget majorSuitWidget;

    public AnchorMajorSuitWidget anchorMajorSuitWidget;

    public NewPeopleFinishPopup newPeoplePopup;

    public View mRootView;

    /**
     * Set on each view creation and by pageResumeNeedRefresh, and cleared by onVisibilityChanged
     * when it runs fullRefresh.
     */
    public boolean needRefresh;

    /**
     * Set together with needRefresh so that onPageResumeTrace skips exactly one resume exposure
     * report.
     */
    public boolean pendingResumeRefresh = false;


    /**
     * These trace records are reused for every report; onClick and loadSignStatus overwrite
     * positionThi on the coin and city records before sending them.
     */
    public final TraceData searchTrace = new TraceData(1009L, 1003L, 1L);
    public final TraceData dailyEarnTrace = new TraceData(1009L, 1001L, 1L);
    public final TraceData headSwitchTrace = new TraceData(1009L, 1002L, 1L);
    public final TraceData cityTrace = new TraceData(1009L, 1008L, 1L);

    public ResumeStatusPresenter resumeStatusPresenter;

    public LinearLayout topContainer;

    public BigBusinessBanner bigBusinessBanner;

    public FamousJobBanner famousJobBanner;

    public CategoryView categoryView;

    /**
     * Set when the famous-jobs module answers with code 6000; onVisibilityChanged then reloads the
     * modules while retryCount is above zero.
     */
    public boolean pendingModuleRetry;

    /**
     * Module reloads still allowed for pendingModuleRetry; starting at 1 gives a single retry over
     * the fragment's lifetime, because nothing raises the count again.
     */
    public int retryCount = 1;

    public AppBarTraceListener appBarTraceListener;

    public static final String TAB_KEY_RECOMMEND = "1";// 推荐
    public static final String TAB_KEY_HOME_WORK = "2";// 在家做
    public static final String TAB_KEY_LOCAL = "3";// 在本地
    public static final String TAB_KEY_ANCHOR = "4";// 主播
    public static final String TAB_KEY_COPYWRITING = "5";// 文案编辑
    public static final String TAB_KEY_WAITER = "6";// 服务员
    public static final String TAB_KEY_GUIDE = "7";// 导购
    public static final String TAB_KEY_TUTORING = "8";// 家教培训
    public static final String TAB_KEY_FULL_TIME = "9";// 全职
    public static final String TAB_KEY_TEN = "10";
    /**
     * Request codes passed to the routed activities and matched again in onActivityResult.
     */
    public static final int REQUEST_CITY_SELECT = 200;
    public static final int REQUEST_LOGIN = 201;
    public static final String IN_LOCAL_EVENT_TAG = "inLocalEvent";

    /**
     * Each start/end pair is blended by updateTitleAlpha using the collapse percentage; a pair
     * with equal ends yields the same color at every offset.
     */
    public final int cityColorStart = Color.parseColor("#101D37");

    public final int cityColorEnd = Color.parseColor("#101D37");

    public final int searchColorStart = Color.parseColor("#AEB2BB");

    public final int searchColorEnd = Color.parseColor("#AEB2BB");

    public final int bgColorStart = Color.parseColor("#f6f7fb");

    public final int bgColorEnd = Color.parseColor("#f6f7fb");

    private void initResumeStatus() {
        // A new presenter is created on each view creation; both calls are bound to the fragment
        // lifecycle and receive the host activity.
        resumeStatusPresenter = new ResumeStatusPresenter(context);
        if (firstResume) {
            firstResume = false;
            resumeStatusPresenter.firstResumeStatu(getActivity(), bindToLifecycle());
        } else {
            resumeStatusPresenter.reopenResumeStatu(getActivity(), bindToLifecycle());
        }
    }

    /**
     * Fallback tab configuration used when the server returns no tabs.
     */
    private ModuleInitEntity buildModuleInitEntity() {
        // Parses an embedded JSON tab list with the same Gson mapping the server data uses, so
        // setupTabs handles both the same way; a fresh entity is built on every call.
        Gson gson = new Gson();
        String testData = "{\"tabList\":[{\"jobType\":\"0\",\"tab\":{\"key\":\"1\",\"value\":\"推荐\"}},{\"classType\":\"2\",\"jobType\":\"0\",\"tab\":{\"key\":\"2\",\"value\":\"在家做\"}},{\"classType\":\"1\",\"jobType\":\"0\",\"tab\":{\"key\":\"3\",\"value\":\"在本地\"}},{\"tab\":{\"key\":\"4\",\"value\":\"主播\"}},{\"classIds\":\"10472,10471,10470,10469,10468,10467,10465\",\"jobType\":\"0\",\"tab\":{\"key\":\"13\",\"value\":\"在线课程\"}},{\"classIds\":\"10179,10472,10471,10470,10469,10468,10467,10465\",\"jobType\":\"0\",\"tab\":{\"key\":\"5\",\"value\":\"文案编辑\"}},{\"classIds\":\"10153,10232\",\"jobType\":\"0\",\"tab\":{\"key\":\"6\",\"value\":\"服务员\"}},{\"classIds\":\"10159\",\"jobType\":\"0\",\"tab\":{\"key\":\"7\",\"value\":\"导购\"}},{\"classIds\":\"10150,10151,10152,10195\",\"jobType\":\"0\",\"tab\":{\"key\":\"8\",\"value\":\"家教培训\"}},{\"jobType\":\"1\",\"tab\":{\"key\":\"9\",\"value\":\"全职\"}}]}";
        return gson.fromJson(testData, ModuleInitEntity.class);
    }

    private void loadModuleInit() {
        // Requests the tab configuration; errors go through ErrorHandlingSubscriber, and the
        // lifecycle binding drops the result once the fragment is torn down.
        ApiFactory.create(HomeApi.class).getFirstPageInit(true).compose(new ErrorHandlingSubscriber<>(context)).compose(bindToLifecycle()).map(BaseResponse::getData).subscribe(new BaseObserver<ModuleInitEntity>(context) {
            @Override
            public void onNext(ModuleInitEntity data) {
                // A response is kept only when it carries at least one tab, so an empty reply
                // leaves any configuration kept by an earlier call in place.
                if (data != null && ListUtils.isNotEmpty(data.getTabList())) {
                    moduleInitEntity = data;
                }
            }

            @Override
            public void onComplete() {
                // When neither this call nor an earlier one kept a configuration, the built-in
                // list is used, so setupTabs still receives tabs.
                if (moduleInitEntity == null) {
                    moduleInitEntity = buildModuleInitEntity();
                }
                // The layout A/B value fetched here decides which recommend-page variant setupTabs
                // creates.
                setupTabs(moduleInitEntity, AbTestManager.INSTANCE.getABTestByLayout(1, "1012"));
            }
        });
    }

    private void loadModules() {
        refreshNoLocationTips();
        // Prefixing with an empty string turns whatever SPUtil returns into the string value the
        // request params need.
        String cityId = ""+SPUtil.getLocationCityId(context);
        GeneralModule generalModule = new GeneralModule();
        Map<String, String> params = new HashMap<>();
        params.put("actualTownId", cityId);
        // Builds one batched request in which the famous-jobs group takes the city id as a
        // parameter and the other modules go without params; each answer is read back from the
        // SparseArray under the same id.
        generalModule.addModule(HPModuleConstant.Companion.getGROUP_ID_1092(), params);
        generalModule.addModule(HPModuleConstant.Companion.getGROUP_ID_1108());
        // 分类
        generalModule.addModule(1008);
        generalModule.addModule(1048);
        ApiFactory.create(HomeApi.class).getModuleList(generalModule.getModuleJsonData()).compose(new ErrorHandlingSubscriber<>(context)).compose(bindToLifecycle()).subscribe(new ContextGroupResponseCallback<HomePageModleEntry>(context) {
            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-to-refresh spinner when the batch finishes, including spinners
                // started by fullRefresh.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResult(SparseArray<BaseResponse> sparseArray) {
                // The category module's data is cast to a raw list and handed to categoryView
                // unchanged.
                ArrayList categoryVOS = (ArrayList) BasePresenter.getRespCast(sparseArray.get(1008));
                categoryView.setCategeryData(categoryVOS);
                HotWordEntity data = (HotWordEntity) BasePresenter.getRespCast(sparseArray.get(1048));

                if (data != null) {
                    // Only a positive refreshLocation from the hot-word module is stored as the
                    // job list refresh index; zero or a negative value leaves the stored index as
                    // it was.
                    int actualTownId = data.getRefreshLocation();
                    if (actualTownId > 0) {
                        SPUtil.setJobsRefreshIndex(context, actualTownId);
                    }
                }

                // Clearing first stops registrations from piling up over repeated reloads; the
                // banners register themselves again inside handleFamousJobs.
                appBarTraceListener.removeAllRegisterView();
                appBarTraceListener.registerView(R.id.headSwitchLayout, headSwitchLayout);
                appBarTraceListener.registerView(R.id.category_top, categoryView);
                handleFamousJobs(sparseArray.get(HPModuleConstant.Companion.getGROUP_ID_1092()));
                handleNewPeopleEntrance(sparseArray.get(HPModuleConstant.Companion.getGROUP_ID_1108()));
                // Page exposure is re-evaluated 200 ms later, after this callback has registered
                // the header and banner views.
                ThreadUtils.INSTANCE.uiDelay(200L, () -> {
                    appBarTraceListener.onPageResume();
                });
            }
        });
    }

    private void loadHintWords() {
        //获取热词
        if (hintList != null) {
            return;
        }
        // Reached only while hintList is null, so hints are fetched once; a null result leaves
        // hintList null, and the next refresh asks again.
        HashMap<String, String> params = new HashMap<>();
        ApiFactory.create(HomeApi.class).requestHintHot(params).compose(new ErrorHandlingSubscriber<>(context)).compose(bindToLifecycle()).map(BaseResponse::getData).subscribe(new HttpObserver<ArrayList<HintDefaultEntity>>(context) {
            @Override
            public void onNext(ArrayList<HintDefaultEntity> keywords) {
                // Caches the list so later refreshes skip the request, and hands it to the
                // rotating search hint view.
                hintList = keywords;
                searchSwitchLayout.setSearchs(hintList);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void loadSignStatus() {
        HashMap<String, String> params = new HashMap<>();
        ApiFactory.create(HomeApi.class).geSignStatu(params).compose(new ErrorHandlingSubscriber<>(context)).compose(bindToLifecycle()).map(BaseResponse::getData).subscribe(new HttpObserver<SignBean>(context) {
            @Override
            public void onNext(SignBean data) {
                // A null answer leaves both signBean and the coin view as they were.
                if (data == null) {
                    return;
                }
                signBean = data;
                // The coin shows only while the daily-earn switch is on. After signing, asBitmap
                // loads the same GIF as a still frame; before signing, asGif animates it.
                if (SwitchConfig.isDailyEarnMoney(getContext())) {
                    coinImage.setVisibility(View.VISIBLE);
                    //已签到
                    if (signBean.isSign()) {
                        GlideApp.with(context).asBitmap().load(ResourceUrls.signCoinGifUrl).placeholder(R.drawable.home_ic_sign_coin).into(coinImage);
                    } else {
                        GlideApp.with(context).asGif().load(ResourceUrls.signCoinGifUrl).placeholder(R.drawable.home_ic_sign_coin).into(coinImage);
                    }
                } else {
                    coinImage.setVisibility(View.GONE);
                }
                // Position 1 marks not signed and 2 marks signed, the same encoding onClick uses
                // for the coin click.
                dailyEarnTrace.setPositionThi(signBean == null || !signBean.isSign() ? 1L : 2L);
                traceExposure(dailyEarnTrace);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Offset is 0 when the bar is expanded and negative while it collapses. With toolbarHeight 132
     * px and offset -66: clamp = 66, percentage 0.5, alpha 127. At offset 0 the background is
     * fully transparent; at -132 or below, clamp is 0 and alpha is 255.
     */
    private void updateTitleAlpha(int offset) {
        int alphaRange = toolbarHeight;
        int clamp = Math.max(0, alphaRange + offset);
        // Skips all work when the clamped value has not changed, so scrolling beyond the toolbar
        // height causes no repaint.
        if (clampedOffset != clamp) {
            clampedOffset = clamp;
            // Top padding shrinks with the clamp, so the background's visible area tracks the
            // collapse down to the status bar height.
            titleBgLayout.setPadding(0, clampedOffset + statusBarHeight, 0, 0);
            float percentage = 1.0F * clampedOffset / alphaRange;
            // mutate keeps the alpha change on this view's drawable instead of on a drawable state
            // shared with other views.
            titleBgLayout.getBackground().mutate().setAlpha((int) (255 * (1 - percentage)));
            int cityColor = CommonUtil.blendColor(percentage, cityColorStart, cityColorEnd);
            cityText.setTextColor(cityColor);
            cityIcon.setTextColor(cityColor);
            int searchIconColor = CommonUtil.blendColor(percentage, searchColorStart, searchColorEnd);
            searchIcon.setTextColor(searchIconColor);
            searchSwitchLayout.setTextColors(searchIconColor);
            int searchBgColor = CommonUtil.blendColor(percentage, bgColorStart, bgColorEnd);
            searchBg.setSolidColor(searchBgColor);
        }
    }

    private void initAppBarAndRefresh() {
        // A single listener receives offset, state, scroll-trace and booth-exposure callbacks for
        // the app bar; each override calls super first so the base tracking still runs.
        appBarTraceListener = new AppBarTraceListener() {
            @Override
            public void onOffsetChang(@org.jetbrains.annotations.NotNull AppBarLayout appBarLayout, int offset) {
                super.onOffsetChang(appBarLayout, offset);
                if (lastOffset != offset) {
                    lastOffset = offset;
                    // Offset 0 means fully expanded. Pull-to-refresh and the header title rotation
                    // run only in that state, and any running spinner is stopped as soon as the
                    // bar starts to collapse.
                    if (offset >= 0) {
                        refreshLayout.setEnabled(true);
                        headSwitchLayout.startSwitch();
                    } else {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setEnabled(false);
                        headSwitchLayout.cancelSwitch();
                    }
                    updateTitleAlpha(offset);
                }
            }

            @Override
            public void onScrollToTraces() {
                super.onScrollToTraces();
                onAppBarScroll();
            }

            @Override
            public void onStateChanged(@org.jetbrains.annotations.NotNull AppBarLayout appBarLayout, @org.jetbrains.annotations.NotNull State state) {
                super.onStateChanged(appBarLayout, state);
                if (headerBehavior != null) {
                    // Tells the custom behavior whether the bar is in any state other than fully
                    // collapsed.
                    headerBehavior.setExpanded(state != State.COLLAPSED);
                }
            }

            @Override
            public void onViewShow(@org.jetbrains.annotations.NotNull List<Integer> boothId) {
                super.onViewShow(boothId);
                // Exposure is reported only while this page is visible; each booth id stands for
                // the view registered under it in loadModules or handleFamousJobs.
                if (!isFragmentVisible()) {
                    return;
                }
                if (boothId.contains(R.id.headSwitchLayout)) {
                    TraceDataUtil.Companion.traceExposureEvent(headSwitchTrace);
                }
                if (boothId.contains(R.id.category_top)) {
                    categoryView.exposureTrace();
                }
                if (boothId.contains(R.id.vp_big_business)) {
                    bigBusinessBanner.trackDataUpload(true);
                }
                if (boothId.contains(R.id.vp_famous_job)) {
                    famousJobBanner.trackDataUpload(true);
                }
            }
        };
        // The exposure area runs from just below the status bar to the bottom of the screen.
        areaRect = new Rect(0, statusBarHeight, ScreenUtil2.getScreenWidths(context), ScreenUtil2.getScreenHeights(context));
        appBarTraceListener.setArea(areaRect);
        appBarLayout.addOnOffsetChangedListener(appBarTraceListener);
        // headerBehavior stays null unless the layout gave the app bar a FirstPageBehavior, which
        // is why every user of it checks for null.
        if (appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof FirstPageBehavior) {
                headerBehavior = (FirstPageBehavior) behavior;
            }
        }
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.green_v46));
        // The spinner starts 75 dp below the status bar and travels a further 40 dp.
        int dp75 = ImmersiveUtil.getStatusBarHeight(context) + ScreenUtil2.dp2px(context, 75);

        refreshLayout.setProgressViewOffset(true, dp75, dp75 + ScreenUtil2.dp2px(context,40));
        refreshLayout.setOnRefreshListener(this::refreshAll);
    }

    private void setupTabs(ModuleInitEntity data, String abTest) {
        // The tab config arrives asynchronously, so this guard drops it when the host activity or
        // this fragment has already been destroyed.
        if (getActivity() == null || getActivity().isDestroyed() || isDestroyed) {
            return;
        }
        if (data != null && !ListUtils.isEmpty(data.getTabList())) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Old child pages are removed and the transaction is executed at once, so they are
            // gone from the child manager before the new adapter adds pages to it.
            if (ListUtils.isNotEmpty(fragments)) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                childFragmentManager.executePendingTransactions();
            }
            titles.clear();
            fragments.clear();
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            // Skips null entries and entries without a tab; the key decides the page type, and the
            // home-work, job-category and full-time keys share FpJobListFragment.
            for (ModuleInitEntity.TabBean item : data.getTabList()) {
                if (item == null || item.getTab() == null) {
                    continue;
                }
                FpCommonFragment tabFragment = null;
                String key = item.getTab().getKey();
                // Tabs with any other key (including "3") are skipped
                switch (key) {
                    case TAB_KEY_RECOMMEND:
                        // AB value "1011" selects variant A of the recommend page; any other
                        // value, including null, selects variant B.
                        if (("1011").equals(abTest)) {
                            tabFragment = FpRecommendedAFragment.newInstance(item);
                        } else {
                            tabFragment = FpRecommendedBFragment.newInstance(item);
                        }
                        break;
                    case TAB_KEY_HOME_WORK:
                        tabFragment = FpJobListFragment.newInstance(item);
                        // Keeps the server title so initTabViews can recognise the home-work tab
                        // by its text.
                        homeWorkTitle = item.getTab().getValue();
                        break;
                    case TAB_KEY_ANCHOR:
                        tabFragment = FpAnchorFragment.newInstance(item);
                        break;
                    case TAB_KEY_COPYWRITING:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_WAITER:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_GUIDE:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_TUTORING:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_FULL_TIME:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_TEN:
                        tabFragment = FpJobListFragment.newInstance(item);
                        break;
                    case TAB_KEY_ONLINE_COURSE:
                        tabFragment = FpAnchorFragment.newInstance(item);
                        break;
                    default:
                        break;

                }
                // Title and fragment are added together, which keeps the two lists index-aligned
                // for the adapter.
                if (tabFragment != null) {
                    titles.add(item.getTab().getValue());
                    fragments.add(tabFragment);
                }
            }
            pagerAdapter = new FirstPageAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // Opens the second page by default; ViewPager clamps the index when fewer pages exist.
            viewPager.setCurrentItem(1);
            // Links the tabs to the pager before initTabListener replaces each tab with a custom
            // view.
            tabLayout.setupWithViewPager(viewPager);
            initTabListener();
            // Rewrites a fixed substring in each top title in place before the header switcher
            // shows the list.
            for (int i = 0; i < data.getTopTitle().size(); i++) {
                if (data.getTopTitle().get(i).contains("北辰网")) {
                    data.getTopTitle().set(i, data.getTopTitle().get(i).replace("北辰网", "北辰直聘"));
                }
            }
            headSwitchLayout.setTitles(data.getTopTitle());
        }
    }

    /**
     * Reloads modules, sign status, hint words (only when none are cached yet) and the current
     * page without a toast. The spinner is stopped here at once, and loadModules stops it again
     * when its batch completes.
     */
    private void refreshAll() {
        loadModules();
        loadSignStatus();
        loadHintWords();
        refreshCurrentPage(false);
        refreshLayout.setRefreshing(false);
    }

    private void refreshCurrentPage(boolean showToast) {
        int currentItem = viewPager.getCurrentItem();
        // The index check covers the time before setupTabs has built any pages.
        if (currentItem < fragments.size()) {
            FpCommonFragment baseFragment = fragments.get(currentItem);
            if (showToast) {
                // The toast path first collapses the app bar with animation, then asks the page to
                // refresh with a toast.
                appBarLayout.setExpanded(false, true);
                baseFragment.onPageRefreshWithToast();
            } else {
                baseFragment.onPageRefresh(true);
            }
        }
    }


    /**
     * Null-safe wrapper so a banner whose content view is missing is simply not tracked.
     */
    private void registerTraceView(@IdRes int viewId, View view) {
        if (view == null) {
            return;
        }
        appBarTraceListener.registerView(viewId, view);
    }


    private void setTabSelected(int position, boolean selected) {
        // Toggles the selected style on the tab's TabTextView; a position with no tab is ignored,
        // and the anchor-style tab view gets no style change unless its layout has a TabTextView.
        if (tabLayout.getTabAt(position) == null) {
            return;
        }
        View customView = tabLayout.getTabAt(position).getCustomView();
        View textView = customView.findViewById(R.id.tvTabText);
        if (textView instanceof TabTextView) {
            ((TabTextView) textView).setTabSelect(selected);
        }
    }

    /**
     * The home-work tab gets the anchor layout and no text; every other tab gets a text view sized
     * 24 dp plus 15 dp per character, so a four-character title is 84 dp wide. Empty titles keep
     * their default tab view.
     */
    private void initTabViews() {
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            if (tabLayout.getTabAt(i) == null || TextUtils.isEmpty(title)) {
                continue;
            }
            if (title.equals(homeWorkTitle)) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_custom_view_anchor, null);
                tabLayout.getTabAt(i).setCustomView(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_custom_view_text, null);
                TabTextView titleTv = view.findViewById(R.id.tvTabText);
                ViewGroup.LayoutParams layoutParams = titleTv.getLayoutParams();
                layoutParams.width = ScreenUtil2.dp2px(context, 24) + title.length() * ScreenUtil2.dp2px(context, 15);
                titleTv.setLayoutParams(layoutParams);
                titleTv.setText(title);
                tabLayout.getTabAt(i).setCustomView(view);
            }
        }
        // Marks the current page's tab as selected once its custom view exists.
        setTabSelected(viewPager.getCurrentItem(), true);
    }


    private void onPageResumeTrace() {
        // One resume exposure is skipped after pendingResumeRefresh is set, and the flag is cleared.
        if (pendingResumeRefresh) {
            pendingResumeRefresh = false;
            return;
        }
        // Null until initAppBarAndRefresh has created the listener.
        if (appBarTraceListener != null) {
            appBarTraceListener.onPageResume();
        }
        traceExposure(searchTrace);

    }

    private void traceExposure(TraceData traceData) {
        TraceDataUtil.Companion.traceExposureEvent(traceData);
    }

    /**
     * Sets a 24 dp indicator image and the selection listener, then builds the custom tab views
     * that setTabSelected looks into.
     */
    private void initTabListener() {
        tabLayout.setIndicatorBitmap(R.drawable.home_ic_indicator);
        tabLayout.setIndexWidth(ScreenUtil2.dp2px(context, 24));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    setTabSelected(tab.getPosition(), true);
                    int currentItem = viewPager.getCurrentItem();
                    // Selecting a page other than the pager's current one collapses the app bar;
                    // selecting the current one sends a 1 px pre-scroll through the behavior
                    // instead.
                    if (currentItem != tab.getPosition()) {
                        appBarLayout.setExpanded(false, true);
                    } else if (headerBehavior != null) {
                        headerBehavior.onNestedPreScroll(rootLayout, appBarLayout, viewPager, 0, 1, new int[]{0, 0}, 0);
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clears the selected style on the tab being left.
                setTabSelected(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        initTabViews();
    }

    private void initData() {
        cityText.setText(DBUtil.getCityName(context));
        lastLatitude = SPUtil.getLatitude(context);

        // Subscribes at most once; a new subscription is made only when none exists or the earlier
        // one was disposed.
        if (eventDisposable == null || eventDisposable.isDisposed()) {
            eventDisposable = EventBus2.getInstance().toObservable(this, FlagHolder.class, FlagPair.class, BaseMessage.class, ToggleHolder.class, HomeMarkerD.class, PlaceholderMessage.class, HomeMarkerC.class)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) {
                            // FlagHolder always refreshes the location tip, and triggers
                            // fullRefresh only when enabled and a latitude has become available
                            // for the first time.
                            if (event instanceof FlagHolder) {
                                if (cityText != null) {
                                    FlagHolder flagHolder = (FlagHolder) event;
                                    refreshNoLocationTips();
                                    if (!flagHolder.enabled) {
                                        return;
                                    }
                                    if (checkLatitudeChanged()) {
                                        fullRefresh();
                                    }
                                }
                            } else if (event instanceof FlagPair) {
                                // FlagPair and PlaceholderMessage defer the reload until the next
                                // time the page becomes visible.
                                pageResumeNeedRefresh();
                            } else if (event instanceof ToggleHolder) {
                                if (((ToggleHolder) event).enabled) {
                                    // ToggleHolder reloads at once, but only when its enabled flag
                                    // is set.
                                    refreshAll();
                                }

                            } else if (event instanceof HomeMarkerD) {
                                // HomeMarkerD collapses the app bar and refreshes only the current
                                // tab, with a toast.
                                refreshCurrentPage(true);

                            } else if (event instanceof PlaceholderMessage) {
                                pageResumeNeedRefresh();

                            }else if (event instanceof HomeMarkerC) {
                                // HomeMarkerC reloads only the module group, leaving tabs and
                                // hints alone.
                                loadModules();

                            }
                        }

                    });
        }
    }

    /**
     * Returns true only the first time a latitude becomes available.
     */
    private boolean checkLatitudeChanged() {
        // Example: lastLatitude is empty and the stored value is "30.25", so the method returns
        // true and remembers it. Every later call returns false, even for a new value, because
        // lastLatitude is no longer empty; an empty stored value also gives false.
        String newLatitude = SPUtil.getLatitude(context);
        if (TextUtils.isEmpty(lastLatitude) && !TextUtils.isEmpty(newLatitude)) {
            lastLatitude = newLatitude;
            return true;
        }
        return false;
    }

    private void handleFamousJobs(BaseResponse response) {
        // Code 6000 leaves the current banners untouched and queues one module reload for the next
        // time the page becomes visible.
        if (response != null && response.getCode() == 6000) {
            pendingModuleRetry = true;
            return;
        }

        if (response != null && (response.getData() instanceof HomePageFamousEntity)) {
            HomePageFamousEntity entity = (HomePageFamousEntity) response.getData();
            // Type 0 shows the famous-job banner and removes the big-business one; any other type
            // does the reverse. The famous banner needs at least 3 jobs and the big-business one
            // at least 4, and fewer removes it.
            if (entity.getType() == 0) {
                if (bigBusinessBanner != null) {
                    bigBusinessBanner.removeSelf();
                }
                if (ListUtils.isEmpty(entity.getJobHomeVOList()) || entity.getJobHomeVOList().size() < 3) {
                    //隐藏
                    if (famousJobBanner != null) {
                        famousJobBanner.removeSelf();
                    }
                    return;
                }
                if (famousJobBanner == null) {
                    famousJobBanner = new FamousJobBanner(getContext(), entity.getJobHomeVOList());
                } else {
                    // The existing banner is detached before it is updated and is added back
                    // below, so topContainer holds it only once.
                    famousJobBanner.removeSelf();
                    famousJobBanner.update(entity.getJobHomeVOList());
                }
                topContainer.addView(famousJobBanner.build());
                registerTraceView(R.id.vp_famous_job, famousJobBanner.getContentView());
                famousJobBanner.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Both banners open the same route; job_model 0 here and 1 in the
                        // big-business branch tell the target which list to show.
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                                .withInt("job_model", 0)
                                .navigation();
                        TraceDataUtil.Companion.traceClickEvent(new TraceData(1009L, 1006L, 201L));
                    }
                });
            } else {
                if (famousJobBanner != null) {
                    famousJobBanner.removeSelf();
                }
                if (ListUtils.isEmpty(entity.getJobHomeVOList()) || entity.getJobHomeVOList().size() < 4) {
                    if (bigBusinessBanner != null) {
                        bigBusinessBanner.removeSelf();
                    }
                    return;
                }
                if (bigBusinessBanner == null) {
                    bigBusinessBanner = new BigBusinessBanner(context, entity.getJobHomeVOList());
                } else {
                    bigBusinessBanner.removeSelf();
                    bigBusinessBanner.update(entity.getJobHomeVOList());
                }
                topContainer.addView(bigBusinessBanner.build());
                registerTraceView(R.id.vp_big_business, bigBusinessBanner.getContentView());
                bigBusinessBanner.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        NavigationBuilderImpl.newInstance("/jobs/famous_company_index")
                                .withInt("job_model", 1)
                                .navigation();
                        TraceDataUtil.Companion.traceClickEvent(new TraceData(1009L, 1007L, 201L));
                    }
                });
            }
        } else {
            // A missing response, or data of another type, removes both banners.
            if (bigBusinessBanner != null) {
                bigBusinessBanner.removeSelf();
            }
            if (famousJobBanner != null) {
                famousJobBanner.removeSelf();
            }
        }


    }

    private void handleNewPeopleEntrance(BaseResponse response) {
        // Failed, empty or differently typed responses return early and leave the entrance's
        // visibility as it was.
        if (response == null || !response.getSuccess() || response.getData() == null) {
            return;
        }
        if (!(response.getData() instanceof NewPeopleConfigEntity)) {
            return;
        }
        NewPeopleConfigEntity entity = (NewPeopleConfigEntity) response.getData();
        // Hidden for users who are not new or when no image is configured.
        if (!entity.newUser || TextUtils.isEmpty(entity.entranceImg)) {
            newPeopleImage.setVisibility(View.GONE);
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = newPeopleImage.getLayoutParams();
            // Integer division by 375: a 1080 px screen gives showX 2 and a 220×246 image, while
            // any width below 750 px gives showX 0 or 1 and the fixed 165×184.
            int showX = ScreenUtil2.getScreenWidths(context) / 375;
            if (showX <= 1) {
                layoutParams.width = 165;
                layoutParams.height = 184;
            } else {
                layoutParams.width = 110 * showX;
                layoutParams.height = 123 * showX;
            }
        } catch (Exception e) {
            // If sizing through the layout params throws, the width is capped at 110/375 of the
            // screen instead.
            newPeopleImage.setMaxWidth(ScreenUtil2.getScreenWidths(context) * 110 / 375);
        }
        ImageLoaderHolder.getLoader().displayImage(newPeopleImage, entity.entranceImg);
        // Exposure is reported only when the entrance turns from gone to visible, so reloads while
        // it is already showing do not report it again.
        if (newPeopleImage.getVisibility() == View.GONE) {
            newPeopleImage.setVisibility(View.VISIBLE);
            traceNewPeopleEntrance(false);
        }
    }

    @Override
    public void onActivityCreated(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered under IN_LOCAL_EVENT_TAG; onDestroy unregisters with the same tag.
        EventBusHolder.getEventBus().register(this, IN_LOCAL_EVENT_TAG);
    }

    /**
     * Shows the new-user notice popup when a NewUserInfoEvent arrives.
     */
    @Override
    public void accept(Object object) throws Exception {
        // Ignores events after destroy and without a context. One popup instance is reused and is
        // not queued again while it is showing.
        if (isDestroyed) {
            return;
        }
        if (object instanceof NewUserInfoEvent) {
            if (getContext() == null) {
                return;
            }
            NewUserInfoEvent event = (NewUserInfoEvent) object;
            if (event.userInfo != null && event.userInfo.showNotice) {
                if (newPeoplePopup == null) {
                    newPeoplePopup = new NewPeopleFinishPopup(getContext());
                }
                if (newPeoplePopup.isShowing()) {
                    return;
                }
                newPeoplePopup.setNewPeopleEntity(event.userInfo);
                // The popup goes into the dialog manager's queue, anchored to the top of the root
                // view.
                DialogManagerRegistry.getInstance(getContext()).pushToQueue(DialogWrapperFactory.getInstance().wrapper(newPeoplePopup, mRootView, Gravity.TOP));
            }
        }
    }

    public void startSwitchAnimations() {
        // Null checks let this run before the views are bound.
        if (headSwitchLayout != null) {
            headSwitchLayout.startSwitch();
        }
        if (searchSwitchLayout != null) {
            searchSwitchLayout.startSwitch();
        }

    }

    public void fullRefresh() {
        // Runs only while visible; the spinner shown here is cleared when loadModules completes.
        if (!isFragmentVisible()) {
            return;
        }
        refreshLayout.setRefreshing(true);
        loadModuleInit();
        loadHintWords();
        loadModules();
    }

    /**
     * @return the selected city
     */
    public String getSelectCity() {
        // Returns a fixed default city name while the city view does not exist.
        return cityText != null ? cityText.getText().toString() : "杭州";
    }

    public void cancelSwitchAnimations() {
        if (headSwitchLayout != null) {
            headSwitchLayout.cancelSwitch();
        }
        if (searchSwitchLayout != null) {
            searchSwitchLayout.cancelSwitch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful city pick that changed the name: it stores the change time,
        // defers the reload to the next show and updates the no-location tip.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CITY_SELECT) {
            if (!cityText.getText().toString().equals(DBUtil.getCityName(context))) {
                cityText.setText(DBUtil.getCityName(context));
                SPUtil.setCityChangeTips(context, System.currentTimeMillis());
                pageResumeNeedRefresh();
                refreshNoLocationTips();
            }
        } else if (requestCode == REQUEST_LOGIN) {
            if (!LoginUtil.isLogout(getContext())) {
                NavigationBuilderImpl.newInstance("/homepage/newuser/home").navigation();
            }
        }
    }

    public void onCityChanged(String city) {
        // The label is updated even when fullRefresh then returns early because the page is
        // hidden.
        if (cityText != null) {
            cityText.setText(city);
        }
        fullRefresh();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == cityLayout) {
            cityTrace.setPositionThi(1L);
            TraceDataUtil.Companion.traceClickEvent(cityTrace);
            AppRouter.CitySelectRoutes.routeToSelectCity(getActivity(), REQUEST_CITY_SELECT);
        } else if (v == coinLayout) {
            // Position 1 is not signed and 2 is signed, the same encoding as the coin exposure.
            long position = 1;
            if (signBean != null && signBean.isSign()) {
                position = 2;
            }
            NavigationBuilderImpl.newInstance("/point/daily_earn_money").withBoolean("cancel_login_redirect", false).navigation();
            dailyEarnTrace.setPositionThi(position);
            TraceDataUtil.Companion.traceClickEvent(dailyEarnTrace);
        } else if (v == searchLayout) {
            // Resolves the route to its activity class so that a plain Intent can carry the
            // current hint text and a scene transition.
            Postcard postcard = ARouter.getInstance().build("/jobs/search");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getActivity(), postcard.getDestination());
            intent.putExtra("searchWord", searchSwitchLayout.getSearchText());

            // On API 21 and above the search box animates into the target as a shared element
            // named "searchWord".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), v, "searchWord");
                startActivity(intent, activityOptions.toBundle());
            } else {
                startActivity(intent);
            }
            TraceDataUtil.Companion.traceClickEvent(searchTrace);
        } else if (v == newPeopleImage) {
            traceNewPeopleEntrance(true);
            // Logged-out users go to login with REQUEST_LOGIN, and onActivityResult continues to
            // the new-user page after a login.
            if (LoginUtil.isLogout(getContext())) {
                NavigationBuilderImpl.newInstance("/login/login")
                        .navigation(getActivity(), REQUEST_LOGIN);
            } else {
                NavigationBuilderImpl.newInstance("/homepage/newuser/home").navigation();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the context; later view setup and every loader read this field.
        context = getContext();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_new_frag_home_page, container, false);
        // Makes the first visibility after each view creation run fullRefresh.
        needRefresh = true;
        initResumeStatus();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets setupTabs and accept drop async results that arrive after destroy.
        isDestroyed = true;
        resumeStatusPresenter = null;
        EventBusHolder.getEventBus().unregister(this, IN_LOCAL_EVENT_TAG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state only to the current page, and only if that page is visible.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem < fragments.size()) {
            FpCommonFragment baseFragment = fragments.get(currentItem);
            if (baseFragment != null && baseFragment.isVisible()) {
                baseFragment.setHiddenChange(hidden);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reports entrance exposure on each resume when the image is visible.
        traceNewPeopleEntrance(false);
    }

    private void onAppBarScroll() {
        // Passes app-bar scroll to the current page so it can run its own scroll tracing.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem < fragments.size()) {
            FpCommonFragment baseFragment = fragments.get(currentItem);
            baseFragment.onAppBarScroll();
        }
    }

    private void traceNewPeopleEntrance(boolean click) {
        // The trace record is created lazily and reused; clicks and exposures are sent only while
        // the entrance is visible.
        if (newPeopleTrace == null) {
            newPeopleTrace = new TraceData(1009L, 1009L, 1L);
        }
        if (newPeopleImage != null && newPeopleImage.getVisibility() == View.VISIBLE) {
            if (click) {
                TraceDataUtil.Companion.traceClickEvent(newPeopleTrace);
            } else {
                TraceDataUtil.Companion.traceExposureEvent(newPeopleTrace);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header metrics are computed before the listeners that use them are created; the toolbar
        // is 44 dp plus the status bar.
        statusBarHeight = ImmersiveUtil.getStatusBarHeight(context);
        toolbarHeight = ScreenUtil2.dp2px(context, 44);
        LinearLayout titleLayout = view.findViewById(R.id.llHeadLogo);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = toolbarHeight + statusBarHeight;
        toolbar.setLayoutParams(layoutParams);
        titleBgLayout = view.findViewById(R.id.frameLayout);
        // The title background starts fully padded and transparent, which matches what
        // updateTitleAlpha produces at offset 0.
        titleBgLayout.setPadding(0, statusBarHeight + toolbarHeight, 0, 0);
        titleBgLayout.getBackground().mutate().setAlpha(0);
        cityIcon = view.findViewById(R.id.iftvCity);
        cityText = view.findViewById(R.id.tvCity);
        cityLayout = view.findViewById(R.id.llCity);
        searchIcon = view.findViewById(R.id.ifTvSearch);
        searchLayout = view.findViewById(R.id.llSearch);
        searchBg = view.findViewById(R.id.stvBgSearch);
        noLocationWidget = view.findViewById(R.id.noLocation);
        headSwitchLayout = view.findViewById(R.id.headSwitchLayout);
        searchSwitchLayout = view.findViewById(R.id.searchSwitchLayout);
        appBarLayout = view.findViewById(R.id.appbarLayout);
        refreshLayout =  view.findViewById(R.id.refreshLayout);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        coinImage = view.findViewById(R.id.ivCoin);
        coinLayout = view.findViewById(R.id.clCoin);
        redPoint = view.findViewById(R.id.stvRedPoint);
        topContainer = view.findViewById(R.id.ll_top_container);
        categoryView = view.findViewById(R.id.category_top);
        newPeopleImage = view.findViewById(R.id.iv_new_people);
        rootLayout = view.findViewById(R.id.clRoot);
        cityLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        newPeopleImage.setOnClickListener(this);
        // Views must be bound before initAppBarAndRefresh and initData, whose callbacks use them.
        initAppBarAndRefresh();
        initData();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // A pending full refresh takes priority; otherwise a queued module retry uses up one
        // retryCount.
        if (visible && needRefresh) {
            needRefresh = false;
            fullRefresh();
        } else if (visible && pendingModuleRetry && retryCount > 0) {
            loadModules();
            pendingModuleRetry = false;
            retryCount--;
        }
        // Each show reloads sign status, restarts both rotations and reports resume exposure;
        // hiding stops the rotations.
        if (visible) {
            loadSignStatus();
            startSwitchAnimations();
            onPageResumeTrace();
        } else {
            cancelSwitchAnimations();
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        needRefresh = true;
        pendingResumeRefresh = true;
        // Expands the app bar as well, so the header is open when the deferred reload runs.
        appBarLayout.setExpanded(true);
    }

    public void refreshNoLocationTips() {
        // Null check lets the bus and activity-result paths call this before the view exists.
        if (noLocationWidget != null) {
            noLocationWidget.refreshLocation();
        }
    }
}

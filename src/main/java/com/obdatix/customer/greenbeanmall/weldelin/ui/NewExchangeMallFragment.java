/*
 * Builds the bean-exchange mall screen and shows the results of its presenter. onViewCreated binds
 * the views, builds the section holders around one shared ScrollTraceHelper, starts the swipe
 * indicator and asks the presenter for data. The MallView methods then fill or hide each section,
 * and hideProgress stops the indicator. The noPopShown flag marks the layout used when no task
 * bubbles are pending: the app bar collapses and the task area shrinks, and resetHeaderState
 * restores the full header once bubbles arrive. Each resume after the first reloads the bubbles
 * and the sign-in entrance, and onDestroy dismisses any popups still held.
 */
package com.obdatix.customer.greenbeanmall.weldelin.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.adapter.BannerViewHolder;
import com.obdatix.customer.greenbeanmall.weldelin.adapter.RecommendGoodsViewHolder;
import com.obdatix.customer.greenbeanmall.weldelin.adapter.TenBeanViewHolder;
import com.obdatix.customer.greenbeanmall.weldelin.component.BeanTaskFloatView;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeSecondScreenEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignInEntranceEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.SwitchConfig;
import app.util.TrackEventUtil;
import app.ad.video.FullScreenAdManager;
import app.ad.video.IncentiveAdManager;
import app.ad.video.RewardAdManager;
import app.popup.base.LoadingPopup;
import app.bririvio.ids.BeanTaskAdIds;
import app.bririvio.view.BeanTaskBubbleHolder;
import app.bririvio.view.SignInEntranceHolder;
import app.bririvio.callback.RedBagCallback;
import app.bririvio.popup.RedBagAcceptDialog;
import app.bririvio.popup.RewardToastPopup;
import app.bririvio.popup.SignAwardPopup;
import app.bririvio.popup.SignPopup;
import app.bririvio.popup.UnpackRewardPopup;
import weldelin.contract.WeldeLinContract;
import bean.mall.presenter.WeldeLinPresenter;
import router.navigation.NavigationBuilderImpl;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewExchangeMallFragment extends AbsFragment<WeldeLinContract.MallPresenter> implements WeldeLinContract.MallView, View.OnClickListener {
    public static TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1480L, 1014L);
    public TextView mineBeanText;
    public LinearLayout overageLayout;
    public TextView overageText;
    public TextView titleMineBeanText;
    public TextView titleNameText;
    public View contentView;
    public QtsEmptyView emptyView;
    public boolean initialized = false;
    public SwipeRefreshLayout refreshLayout;
    public View diaryTaskView;

    public AppBarLayout appBarLayout;
    public NestedScrollView scrollView;

    public SignPopup signBeanPopup;
    public SignAwardPopup taskPopup;

    public BeanTaskBubbleHolder taskBubbleHolder;

    public boolean noPopShown;


    public SignInEntranceHolder diaryViewHolder;

    public BannerViewHolder bannerViewHolder;

    public RecommendGoodsViewHolder recommendGoodsViewHolder;

    public TenBeanViewHolder tenBeanViewHolder;


    public Activity activity;
    public boolean firstResume = true;
    public boolean autoSign = false;
    public Toolbar toolbar;
    public int statusBarHeight;
    public boolean signInFull;
    public boolean unPackFull;
    public Disposable timerDisposable;
    public RewardToastPopup beanRewardPopup;
    public LoadingPopup adLoadingPopup;
    public UnpackRewardPopup secondPopup;
    public RedBagAcceptDialog adLoadingDialog;
    public RewardAdManager adController;
    public ScrollTraceHelper scrollTraceHelper;

    /**
     * Shared by the first load and by pull-to-refresh. The start of the indicator is posted so it
     * also runs when the view is not yet laid out; hideProgress posts the stop the same way, so
     * the two run in order.
     */
    private void initData() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        presenter.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            autoSign = getArguments().getBoolean("AutoSign", false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bean_layout_exchange_mall, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (beanRewardPopup != null)
            beanRewardPopup.dismiss();

        if (adLoadingPopup != null)
            adLoadingPopup.dismiss();

        if (secondPopup != null)
            secondPopup.dismiss();

        dismissPopups();
        if (scrollTraceHelper != null) {
            scrollTraceHelper.onDestroy();
        }

        if (diaryViewHolder != null)
            diaryViewHolder.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != bannerViewHolder) {
            bannerViewHolder.onPause();
        }

    }

    @Override
    public void onResume() {
        // On the first resume the data is already loading from onViewCreated, so only later
        // resumes, such as coming back from a login or detail page, reload the bubbles and the
        // sign-in entrance and restart scroll tracing. onStop also clears firstResume.
        super.onResume();
        String tag = NewExchangeMallFragment.class.getSimpleName() + ":onResume";
        if (!firstResume) {
            showProgress();
            presenter.getPopTaskList();
            presenter.getDairyRedBag();
            scrollTraceHelper.onRestart();
        }

        if (null != bannerViewHolder) {
            bannerViewHolder.onResume();
        }
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != scrollTraceHelper) {
            scrollTraceHelper.onStop();
        }
        firstResume = false;
    }

    private void toLogin() {
        NavigationBuilderImpl.newInstance("/login/login").navigation(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The scroll tracer is created before the holders because three of them take it in their
        // constructors. Every findViewById and holder here must run before initData, because the
        // presenter results write straight into these fields.
        super.onViewCreated(view, savedInstanceState);
        new WeldeLinPresenter(this);
        activity = getActivity();
        scrollTraceHelper = new ScrollTraceHelper();
        titleMineBeanText = view.findViewById(R.id.title_mine_bean);
        contentView = view.findViewById(R.id.content_view);
        emptyView = view.findViewById(R.id.empty_view);
        titleNameText = view.findViewById(R.id.title_name_txt);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        diaryTaskView = view.findViewById(R.id.diary_task_fl);
        appBarLayout = view.findViewById(R.id.app_bar);
        scrollView = view.findViewById(R.id.scroll_view);
        bannerViewHolder = new BannerViewHolder(view, scrollTraceHelper);
        recommendGoodsViewHolder = new RecommendGoodsViewHolder(view, scrollTraceHelper);
        diaryViewHolder = new SignInEntranceHolder(view);
        tenBeanViewHolder = new TenBeanViewHolder(view, scrollTraceHelper);
        taskBubbleHolder = new BeanTaskBubbleHolder(view);
        mineBeanText = view.findViewById(R.id.mine_bean);
        toolbar = view.findViewById(R.id.toolbar);
        overageText = view.findViewById(R.id.header_overage_tv);
        overageLayout = view.findViewById(R.id.header_overage_ll);
        view.findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // The toolbar is padded by the status bar height so it sits under a transparent status
        // bar. setCollapsedHeight adds the same height back.
        statusBarHeight = ScreenUtil2.getStatusBarHeight(activity);
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onOffsetChang(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChang(appBarLayout, verticalOffset);
                // AppBarLayout reports an offset of 0 only when fully expanded and a negative
                // offset while scrolled. Refresh is therefore possible only at the top, so a
                // downward scroll is not taken as a pull.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When collapsed, the title shows the bean count instead of the page name. When it
                // expands again the name comes back, unless the no-task layout is active, which
                // keeps the bean title.
                if (state == State.COLLAPSED) {
                    titleMineBeanText.setVisibility(View.VISIBLE);
                    titleNameText.setVisibility(View.INVISIBLE);
                    if (noPopShown) {
                        setCollapsedHeight();
                    }
                } else {
                    if (!noPopShown) {
                        titleMineBeanText.setVisibility(View.INVISIBLE);
                        titleNameText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The refresh color is set only while attached, because getResources needs a live
        // activity.
        if (isAdded() && activity != null) {
            refreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.green_v46));
        }

        refreshLayout.setOnRefreshListener(this::initData);

        titleMineBeanText.setOnClickListener(this);
        mineBeanText.setOnClickListener(this);
        overageLayout.setOnClickListener(this);
        // The fragment can outlive its view, so this flag keeps the sign switches from being read
        // again when the view is recreated. The data is loaded for every new view.
        if (!initialized) {
            loadSignState();
            initialized = true;
        }
        initData();

        taskBubbleHolder.setFloatClickListener(new BeanTaskFloatView.FloatClickListener() {
            @Override
            public void onFloatClick(BeanTaskFloatView view, BubbleBean data) {
                if (data.getTaskType() == 101) {
                    presenter.toSignBean();
                } else {
                    presenter.performTaskClick(data);
                }

            }
        });

        scrollTraceHelper.attachToAppBarLayout(appBarLayout);
        scrollTraceHelper.attachToScrollView(scrollView);

        // All three goods sections start hidden. showBannerView, showGoods and showTenBeanZoneItem
        // reveal them only when their data is non-empty.
        recommendGoodsViewHolder.hide();
        bannerViewHolder.hide();
        tenBeanViewHolder.hide();
    }

    /**
     * Compact task area for the no-task layout: 68 dp plus the status bar height, because the
     * toolbar above is padded by that height.
     */
    private void setCollapsedHeight() {
        ViewGroup.LayoutParams params = diaryTaskView.getLayoutParams();
        params.height = ScreenUtil2.dp2px(activity, 68) + ScreenUtil2.getStatusBarHeight(activity);
        diaryTaskView.setLayoutParams(params);
    }

    /**
     * Full task area used while bubbles are shown. It ignores the status bar, unlike the compact
     * height.
     */
    private void setExpandedHeight() {
        ViewGroup.LayoutParams params = diaryTaskView.getLayoutParams();
        params.height = ScreenUtil2.dp2px(activity, 352);
        diaryTaskView.setLayoutParams(params);
    }

    @Override
    public void showBannerView(ExchangeSecondScreenEntity secondScreenData) {
        // A null or empty focus list hides the banner. It stays hidden until a later load returns
        // focuses.
        List<JumpEntity> focuses = secondScreenData.getFocuses();
        if (!ListUtils.isEmpty(focuses)) {
            bannerViewHolder.setData(focuses);
        } else {
            bannerViewHolder.hide();
        }
    }

    /**
     * 展示奖励的toast
     */
    @Override
    public void showBeanRewardDialog(int rewardedAmount) {
        // A new popup is built for each reward. The field keeps only the latest one, which is the
        // one onDestroy dismisses.
        beanRewardPopup = new RewardToastPopup(activity);
        beanRewardPopup.render(rewardedAmount);
        beanRewardPopup.showAtLocation(refreshLayout, Gravity.TOP, 0, 0);
    }

    @Override
    public void showDairyRedBagDetail(SignInEntranceEntity dairyRedBagVO) {
        if (dairyRedBagVO != null && diaryViewHolder != null) {
            diaryViewHolder.render(dairyRedBagVO);
        }
    }

    @Override
    public void showError(boolean error) {
        // Switches between the content and the error empty view. The title and image are set on
        // every call, even when error is false and the view is hidden.
        contentView.setVisibility(error ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(error ? View.VISIBLE : View.GONE);
        emptyView.setTitle("网络错误？团子检查维修中～");
        emptyView.setImage(R.drawable.img_empty_error);
    }

    @Override
    public void showGoods(List<BaseGoodEntity> goods) {
        // At least two goods are needed. A single item hides the section just like an empty or
        // null list.
        if (!ListUtils.isEmpty(goods) && goods.size() >= 2) {
            recommendGoodsViewHolder.show();
            recommendGoodsViewHolder.bindData(goods);
        } else {
            recommendGoodsViewHolder.hide();
        }
    }

    @Override
    public void showMoney(String money) {
        // The amount is shown as given, with 元 appended, so "12.50" shows as "12.50元". A null or
        // empty string shows "0.00元".
        if (!TextUtils.isEmpty(money)) {
            overageText.setText(money + "元");
        } else {
            overageText.setText("0.00元");
        }
    }

    @Override
    public void showNoPopLayout() {
        // On the first call the app bar collapses with animation and the flag is set. The
        // COLLAPSED branch of the offset listener then sees noPopShown and shrinks the task area
        // once the animation ends. On repeat calls the bar is already collapsed, so the height is
        // set directly.
        if (noPopShown) {
            setCollapsedHeight();
        } else {
            appBarLayout.setExpanded(false, true);
            noPopShown = true;
        }

    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void showSignBeanDialog(SignEntity data, String popId) {
        // The popup and its click callback are created once and reused. Each call only re-renders
        // the data. It is shown only when not already showing, so a second result updates the open
        // popup instead of stacking another.
        if (signBeanPopup == null) {
            signBeanPopup = new SignPopup(getContext());
            signBeanPopup.setSignPopupClick(new RedBagCallback() {
                @Override
                public void getRedBag() {
                    NavigationBuilderImpl.newInstance("/smallTask/home").navigation();
                    signBeanPopup.dismiss();
                }
            });
        }
        signBeanPopup.render(data);
        if (!signBeanPopup.isShowing())
            signBeanPopup.showAtLocation(refreshLayout, Gravity.TOP, 0, 0);

    }

    @Override
    public void showSignBeanResultDetail(SignResultEntity resultEntity) {
        // With no result entity the amount falls back to 5. For example, null gives
        // getSignBeanDialogData("5"), and a result with number 10 gives "10".
        int beanNum = resultEntity != null ? resultEntity.number : 5;
        presenter.getSignBeanDialogData("" + beanNum);
    }

    @Override
    public void showTaskList(TaskBubbleResp popTaskVO) {
        // A null response or one whose tasks are all done switches to the no-task layout.
        // Otherwise the full header is restored before the bubbles and the bean count are
        // rendered.
        if (popTaskVO != null && !popTaskVO.isAllDone()) {
            resetHeaderState();
            titleMineBeanText.setText("我的青豆" + popTaskVO.getUserScore());
            taskBubbleHolder.render(popTaskVO);
            // autoSign is cleared before the sign call, so later bubble reloads on resume do not
            // sign again.
            if (autoSign) {
                autoSign = false;
                presenter.toSignBean();
            }
        } else {
            showNoPopLayout();
        }
    }

    @Override
    public void showTenBeanZoneItem(BaseList<BaseGoodEntity> tenZoneGoodsVO) {
        if (tenZoneGoodsVO != null && tenZoneGoodsVO.getResults() != null && tenZoneGoodsVO.getResults().size() > 0) {
            tenBeanViewHolder.show();
            tenBeanViewHolder.render(tenZoneGoodsVO.getResults());
        } else {
            tenBeanViewHolder.hide();
        }
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
        // This also stops the swipe indicator started by initData or by a pull. It is posted as
        // initData posts the start, so a load that ends before the page is first attached (the
        // start still queued on the view) stops the indicator after it has started.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Both bean count views lead to the bean detail page, with a tracking event, when logged
        // in. They open the login page when logged out.
        if (v.getId() == R.id.mine_bean || v.getId() == R.id.title_mine_bean) {
            if (!LoginUtil.isLogout(v.getContext())) {
                NavigationBuilderImpl.newInstance("/bean/detail").navigation();
                TrackEventUtil.statisticBeanTreeEventActionC(new TrackPositionIdEntity(1480L, 1018L), 1L);
            } else {
                toLogin();
            }
        } else if (v.getId() == R.id.header_overage_ll) {
            // A logged-out user goes to login without the activity argument. The other path
            // navigates from activity with request code 500.
            if (LoginUtil.isLogout(activity)) {
                NavigationBuilderImpl.newInstance("/login/login").navigation();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "青团宝");
            bundle.putBoolean("visible", true);
            // The page URL is the remote "QTBao" value, falling back to ServerConfig.qtBaoUrl,
            // with the stored token appended directly after it.
            bundle.putString("prdUrl", RemoteConfig.getValue("QTBao", ServerConfig.qtBaoUrl) + DBUtil.getToken(activity));
            bundle.putString("from", "homeme_qtbao");
            NavigationBuilderImpl.newInstance("/common/qtuanbao").withBundle(bundle).navigation(activity, 500);

        }

    }

    /**
     * Undoes showNoPopLayout. The task area gets its full height again, and when coming from the
     * no-task layout the content scrolls back to the top and the page name returns to the title.
     * The flag is cleared last because the check above depends on it.
     */
    private void resetHeaderState() {
        setExpandedHeight();
        if (noPopShown) {
            scrollView.scrollTo(0, 0);
            titleMineBeanText.setVisibility(View.INVISIBLE);
            titleNameText.setVisibility(View.VISIBLE);
        }
        noPopShown = false;
    }

    private void dismissPopups() {
        if (null != signBeanPopup) {
            signBeanPopup.dismiss();
        }
        if (null != taskPopup) {
            taskPopup.dismiss();
        }
        // Every dismissal also triggers this presenter request, including the one from onDestroy.
        presenter.requestOtherUserInfo();
    }

    @Override
    public void dismissAdLoading() {
        // Passes false, so only the loading popup closes and the red bag dialog is never shown
        // from here.
        dismissAdLoading(false);
    }

    public boolean adReady;
    public boolean delayDone;

    @Override
    public void dismissAdLoading(boolean adResult) {
        // The loading popup is dismissed only when it exists and is showing. adLoadingDialog is
        // shown only for a true result and only when it has been set.
        if (null != adLoadingPopup && adLoadingPopup.isShowing()) {
            adLoadingPopup.dismiss();
        }
        if (adResult && adLoadingDialog != null) {
            adLoadingDialog.show();
        }
    }

    /**
     * 按类型创建广告：true 为全屏广告，false 为激励广告
     */
    private RewardAdManager createAdView(Context context, boolean isFullScreen) {
        if (!isFullScreen)
            return new IncentiveAdManager(activity);
        return new FullScreenAdManager(activity);
    }

    /**
     * 全屏广告位：AD_CODE_FULL_SCREEN_SIGN_IN、AD_CODE_FULL_SCREEN_UN_PACK
     * 激励广告位：AD_CODE_INCENTIVE_SIGN_IN、AD_CODE_INCENTIVE_UN_PACK
     */
    private String getAdCode(boolean dayWidgetReceive, boolean isSignInState) {
        return dayWidgetReceive ? getAdCodeWithFlag(isSignInState) : getAdCodeWithoutFlag(isSignInState);
    }

    private String getAdCodeWithoutFlag(boolean isSignState) {
        if (isSignState) {
            return BeanTaskAdIds.signInAdSlot + "";
        } else {
            return BeanTaskAdIds.beanTaskAdSlot + "";
        }
    }

    private String getAdCodeWithFlag(boolean isSign) {
        if (isSign) {
            return BeanTaskAdIds.redBagAdSlot + "";
        } else {
            return BeanTaskAdIds.dailyAwardAdSlot + "";
        }
    }

    @NotNull
    private String getUnpackRecruitCode() {
        return unPackFull ? "QT_ANDROID_RECRUIT_4" : "QT_ANDROID_RECRUIT_3";
    }

    @NonNull
    private String getSignRecruitCode() {
        return signInFull ? "QT_ANDROID_RECRUIT_2" : "QT_ANDROID_RECRUIT_1";
    }

    private void loadSignState() {
        // Reads the full-screen switches for sign-in and unpack. onViewCreated calls this only
        // once per fragment instance, guarded by initialized.
        signInFull = SwitchConfig.isSignInForFull(activity);
        unPackFull = SwitchConfig.isUnPackForFull(activity);
    }


    /**
     * 延时1.5秒后，若广告已就绪则展示广告
     */
    private void scheduleAdShow(boolean isFullScreen) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        delayDone = false;
        adReady = false;
        timerDisposable = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        delayDone = true;
                        showAdIfReadyWithLoading(isFullScreen);
                    }
                });
    }

    private void showAdIfReady() {
        if (delayDone && adReady) {
            if (this.adController != null) {
                adController.showAd(this.activity);
                dismissAdLoading();
            }
        }
    }

    private void showAdIfReadyWithLoading(boolean result) {
        if (delayDone && adReady) {
            if (this.adController != null) {
                adController.showAd(this.activity);
                dismissAdLoading(result);
            }
        }
    }

}

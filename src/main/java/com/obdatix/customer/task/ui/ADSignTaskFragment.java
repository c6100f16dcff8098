/*
 * Runs a daily sign-in and lucky-bag reward screen. On first creation it inflates the layout once,
 * builds helper holders and asks the presenter for sign-in detail, daily red-bag data and a config
 * flag; the presenter answers through the RecruitView callbacks below. Those callbacks refresh the
 * helpers, pick a first-of-day sign popup or an amount popup by comparing a stored date, and start
 * rewarded video ads. An ad is shown only after both its load callback and a 1.5-second timer have
 * fired, with the videoAdLoaded and adTimerDone flags as the meeting point. A back press goes
 * first to an open full-screen activity ad, then to a remind popup shown at most once a day.
 */
package com.obdatix.customer.task.ui;

import org.jetbrains.annotations.NotNull;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.BagRewardEntity;
import com.obdatix.customer.task.entity.BillIdEntity;
import com.obdatix.customer.task.entity.RedBagSignResp;
import com.obdatix.customer.task.entity.SignInAcmEntity;
import com.obdatix.customer.task.entity.SignInDataSetBean;
import com.obdatix.customer.task.entity.SignInEntranceEntity;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ListUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.logging.DebugLog;
import app.task.ad.AdManager;
import app.task.ad.AdManagerFactory;
import app.task.ad.AdCodeConfig;
import app.task.ad.TaskAdUtils;
import app.task.popup.SignInLoadingPopup;
import app.task.popup.BackPromptPopup;
import app.task.popup.ClockInProcessPopup;
import app.task.popup.FirstInRedPacketPopup;
import app.task.popup.RedBagRemindPopup;
import task.popup.callback.ConfirmCallback;
import app.task.ticket.RecruitContract;
import app.task.signin.SignSwitches;
import app.task.signin.SignInCardHolder;
import app.task.signin.AdLoader;
import app.task.signin.TodayAwardHolder;
import app.task.signin.UnpackBagController;
import sign.task.tag.TypedEntity;
import app.core.business.task.event.AdLoadingEntity;
import sign.task.tag.EmptyEntity;
import app.task.presenter.SignInPresenter;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Holds one presenter and one root view per instance. Popups and helpers are created on first use
 * and then reused, so their listeners read the fragment's fields at click time rather than at
 * creation.
 */
public class ADSignTaskFragment extends AbsFragment<RecruitContract.RecruitPresenter> implements RecruitContract.RecruitView {
    /**
     * Shared-preference keys whose stored value is the local date string of the day the sign popup
     * (SIGN_KEY) or remind popup (REMIND_KEY) was last shown.
     */
    public static final String SIGN_KEY = "sign_key";
    public static final String REMIND_KEY = "remind_key";
    /**
     * Static, so every instance's initData overwrites them and the most recently created
     * fragment's positionId applies to all tracking calls that read them.
     */
    public static TrackPositionIdEntity firstTrackPosition;
    public static TrackPositionIdEntity detailTrackPosition;
    public TrackPositionIdEntity defaultTrackPosition = new TrackPositionIdEntity(1224L, 1022L);
    public View rootView, redBagArea, eggArea, wheelArea;
    public LinearLayout adContainer, welfareContent;
    public AdLoader bannerAd;
    public Activity hostActivity;
    public long positionId;
    /**
     * Read once in initView; they choose between the full-screen and reward ad paths, the recruit
     * code sent as media extra, and whether completion is reported to the presenter.
     */
    public boolean signInForFull, unpackForFull;
    public long adCodeId = 0L;
    public Disposable eventSubscription;
    public AdManager adManager;
    public Ad feedAd;
    public FirstInRedPacketPopup signRewardDialog;
    public ClockInProcessPopup signSuccessDialog;
    public BackPromptPopup amountDialog;
    public RedBagRemindPopup remindDialog;
    public SignInCardHolder redBagHelper;
    public UnpackBagController welfareHelper;
    public TodayAwardHolder bagListHelper;
    public SignInResp signInResp;
    /**
     * firstLoad stays true until showSignDetail runs and blocks the refresh in
     * onVisibilityChanged. adActivityShowing is true between feedAd's activity show and close
     * callbacks and routes the back key.
     */
    public boolean firstLoad = true, adActivityShowing;
    public SignInLoadingPopup loadingDialog3;
    /**
     * Together these form the ad gate: delayedCheck is the pending 1.5-second timer, and an ad is
     * shown only once both boolean flags are true.
     */
    public Disposable delayedCheck;
    public boolean videoAdLoaded;
    public boolean adTimerDone;

    /**
     * The position id travels in the arguments under "positionFir" and is read back in initData; a
     * fragment built without this factory has no arguments, so getArguments() returns null there.
     */
    public static ADSignTaskFragment newInstance(long positionId) {
        Bundle args = new Bundle();
        args.putLong("positionFir", positionId);
        ADSignTaskFragment fragment = new ADSignTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // hostActivity is refreshed on every call, but the layout is inflated only once, so a
        // recreated view returns the same rootView and initData's presenter, subscription and
        // requests run once per instance.
        hostActivity = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sign_task_frag, container, false);
            initData();
        }
        return rootView;
    }

    private void initData() {
        // The presenter must exist before initView, because the helpers built there receive it in
        // their constructors.
        presenter = new SignInPresenter(this);
        positionId = getArguments().getLong("positionFir");
        firstTrackPosition = new TrackPositionIdEntity(positionId, 1025L);
        detailTrackPosition = new TrackPositionIdEntity(positionId, 1043L);
        initView();
        // The subscription is set up before the first requests so a sign-in event posted by the
        // today card is not missed.
        subscribeSignEvent();
        presenter.getSignDetail();
        presenter.getDairyRedBag();
    }

    private void subscribeSignEvent() {
        // Every EmptyEntity posted (the today card's 领取今日红包) triggers a sign-in. The
        // subscription is disposed in onDestroy.
        eventSubscription = EventBus2.getInstance().toObservable(this, EmptyEntity.class).subscribe(event -> presenter.toSignIn(signInForFull) );
    }

    private void initView() {
        redBagArea = rootView.findViewById(R.id.red_bag_area);
        eggArea = rootView.findViewById(R.id.sign_zajindan_area);
        wheelArea = rootView.findViewById(R.id.sign_zhuanpan_area);
        adContainer = rootView.findViewById(R.id.ttADLL); // 获取布局
        welfareContent = rootView.findViewById(R.id.ll_welfare_content);
        signInForFull = SignSwitches.isSignInForFull(hostActivity);
        unpackForFull = SignSwitches.isUnPackForFull(hostActivity);
        adCodeId = SignSwitches.isUnPackForFull(getContext()) ? AdManager.expressFullSlotId : AdManager.fullVideoSlotId;
        redBagHelper = new SignInCardHolder(hostActivity, redBagArea, presenter, positionId);
        welfareHelper = new UnpackBagController(this, presenter, rootView, positionId);
        // The answer arrives in setAcmConfig, which decides whether the welfare block is shown.
        presenter.getAcmConfig();
    }

    @Override
    public void setAcmConfig(SignInAcmEntity signInAcmEntity) {
        // Only a value of exactly 1 shows the block, sends exposure events and wires the two click
        // listeners; any other value hides it and leaves the areas without listeners. onResume
        // repeats the exposure events while the block is visible.
        if (signInAcmEntity.getZqtOpen() == 1) {
            welfareContent.setVisibility(View.VISIBLE);
            TrackEventUtil.statisticADEventActionP(detailTrackPosition, 1L, 347729L);
            TrackEventUtil.statisticADEventActionP(detailTrackPosition, 2L, 349429L);
            eggArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    TrackEventUtil.statisticADEventActionC(detailTrackPosition, 2L, 349429L);
                    loadFullAd();
                }
            });
            wheelArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    TrackEventUtil.statisticADEventActionC(detailTrackPosition, 1L, 347729L);
                    openLuckyGiftWeb();
                }
            });
        } else {
            welfareContent.setVisibility(View.GONE);
        }
    }

    private void openLuckyGiftWeb() {
        // Opens the generic web route with a fixed page address and title; nothing from the
        // fragment's state is passed.
        NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", "https://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=347729").withString("title", "幸运大礼包").navigation(hostActivity);
    }

    /**
     * Builds the banner loader once and reuses it. Each call requests one ad with width 375 and
     * height 0, and a successful render replaces whatever the container already held.
     */
    private void loadBannerAd() {
        if (bannerAd == null) {
            bannerAd = new AdLoader(hostActivity, "945275425", new AdLoader.AdListener() {
                @Override public void onRenderSuccess(View view, float width, float height) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }

                @Override public void onRenderFail(String msg) { }

                @Override public void onAdShow() { }

                @Override public void onAdClicked() { }
            });
        }
        bannerAd.loadAd(1, 375.0F, 0.0F);
    }

    /**
     * Disposes any pending timer, clears both gate flags, then after 1500 ms on the main thread
     * sets adTimerDone and tries to show. If the ad loads at 800 ms, its callback finds the timer
     * not done and waits, and the timer shows it at 1500 ms. If it loads at 2200 ms, the timer has
     * already fired and the load callback shows it.
     */
    private void scheduleAdCheck(boolean extend) {
        if (delayedCheck != null) {
            delayedCheck.dispose();
        }
        // Because the flags are cleared here, this must run before the ad's load callback; a load
        // reported earlier would be wiped and the gate would never open.
        adTimerDone = videoAdLoaded = false;
        delayedCheck = Observable.timer(1500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override public void accept(Long aLong) throws Exception {
                adTimerDone = true;
                showPendingAdWithLoading(extend);
            }
        });

    }

    /**
     * Popups are shown only while the host activity exists and is not finishing; showAdLoading
     * additionally checks isDestroyed.
     */
    private boolean isActivityAlive() {
        return hostActivity != null && !hostActivity.isFinishing();
    }

    private void dismissAmountPopup() {
        if (null != amountDialog && amountDialog.isShowing()) {
            amountDialog.dismiss();
        }
    }

    private void dismissSignPopup() {
        if (null != signRewardDialog && signRewardDialog.isShowing()) {
            signRewardDialog.dismiss();
        }
    }

    /**
     * Concatenates the raw double, so 1.5 becomes "¥1.5元" and 2 becomes "¥2.0元"; no rounding or
     * fixed decimals are applied.
     */
    private String formatMoney(double tomorrowSignAmount) {
        return "¥" + tomorrowSignAmount + "元";
    }

    /**
     * skipCheck true is the sign-in path: placementIdOne plus the express reward and reward video
     * slots. false is the lucky-bag path: index 0 gets placementIdThree and any other index
     * placementIdTwo, both with the express full and full video slots. adSource 1 asks the factory
     * for type 1; every other value, not just 2, gets type 2.
     */
    private AdManager createAdManager(boolean skipCheck, int adSource,
                                      boolean isFull, int index) {
        AdCodeConfig adCodeConfig = new AdCodeConfig();
        if (skipCheck) {
            // 签到
            adCodeConfig.setYlhRewardCode(AdManager.placementIdOne);
        } else {
            if (index == 0) {
                // 幸运红包开启
                adCodeConfig.setYlhRewardCode(AdManager.placementIdThree);
            } else {
                adCodeConfig.setYlhRewardCode(AdManager.placementIdTwo);
            }

        }
        adCodeConfig.setCsjFullCode(String.valueOf(skipCheck ? AdManager.expressRewardSlotId : AdManager.expressFullSlotId));
        adCodeConfig.setCsjRewardCode(String.valueOf(skipCheck ? AdManager.rewardVideoSlotId : AdManager.fullVideoSlotId));
        AdManagerFactory adManagerFactory = new AdManagerFactory(adCodeConfig);
        if (adSource == 1) {
            return adManagerFactory.getAdManager(hostActivity, 1, isFull);
        }
        return adManagerFactory.getAdManager(hostActivity, 2, isFull);
    }

    private String getTodayDate() {
        // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        return sdf.format(currentDate);
    }

    /**
     * The first call on a given day shows the sign popup and stores today's date; every later call
     * that day shows the amount popup. The date is stored even when showSignPopup returns early
     * because no sign-ins remain.
     */
    private void checkDailyPopup(SignInResp signInResp, SignInEntranceEntity signInEntranceEntity) {
        String today = getTodayDate();
        String value = SPUtil.getStringPopupValue(hostActivity, SIGN_KEY, null);
        if (value != null && value.equals(today)) {
            showAmountPopup(signInEntranceEntity, signInResp);
        } else {
            showSignPopup(signInResp);
            SPUtil.setStringPopupValue(hostActivity, SIGN_KEY, today);
        }

    }

    private void showAmountPopup(SignInEntranceEntity signInEntranceEntity, SignInResp signInResp) {
        // The amount popup needs at least one remaining bag, and it is skipped while the welfare
        // helper's clock-in success popup is showing, so the two never stack.
        if (signInResp.getBagCountSurplus() > 0 && !welfareHelper.isShowClockInSuccessPop()) {
            // Once today's sign amount has been rewarded, the popup advertises tomorrow's amount
            // under 明日红包; until then it shows today's amount under 今日红包.
            String amount = signInEntranceEntity.isTodaySignAmountRewarded() ? formatMoney(signInEntranceEntity.getTomorrowSignAmount()) : formatMoney(signInEntranceEntity.getTodaySignAmount());
            amountDialog = new BackPromptPopup(hostActivity);
            amountDialog.setTitle(signInEntranceEntity.isTodaySignAmountRewarded() ? "明日红包" : "今日红包").setMoney(amount).setTips(hostActivity.getString(R.string.back_prompt_tips, String.valueOf(signInResp.getBagCountSurplus()))).setListener(new ConfirmCallback() {
                @Override public void onPositiveClick() {
                    amountDialog.dismiss();
                    // On confirm: a logged-out user goes to login, an unrewarded day starts a
                    // sign-in, and a rewarded day requests a lucky bag at index 0.
                    if (LoginUtil.isLogout(getContext())) {
                        NavigationBuilderImpl.newInstance("/login/login").navigation();
                    } else if (!signInEntranceEntity.isTodaySignAmountRewarded()) {
                        presenter.toSignIn(signInForFull);
                    } else {
                        presenter.getLuckyBag(unpackForFull, true, 0);
                    }
                }

                @Override public void onNegativeClick() { }
            });

            if (isActivityAlive() && !amountDialog.isShowing()) {
                amountDialog.showAtLocation(rootView.getRootView(), Gravity.CENTER, 0, 0);
            }
        }


    }

    private void showSignPopup(SignInResp signInResp) {
        // Nothing is shown when no sign-ins remain (count zero or negative).
        if (signInResp.getSignCountSurplus() <= 0) {
            return;
        }
        signRewardDialog = new FirstInRedPacketPopup(hostActivity);
        signRewardDialog.render(signInResp).setListener(new ConfirmCallback() {
            @Override public void onPositiveClick() {
                presenter.toSignIn(signInForFull);
                // The click event is sent on every confirm, while the exposure event below is sent
                // only when the popup is actually shown.
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(positionId, 1040L), 4L);
                signRewardDialog.dismiss();
            }

            @Override public void onNegativeClick() { }
        });

        if (isActivityAlive() && !signRewardDialog.isShowing()) {
            signRewardDialog.showAtLocation(rootView.getRootView(), Gravity.CENTER, 0, 0);
            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(positionId, 1040L), 4L);
        }
    }

    @Override
    public void showDairyRedBagDetailV3(SignInResp signInResp) {
        // A null response is ignored. The stored signInResp is read later by showAdLoading,
        // showRemindPop and the remind popup's click handler.
        if (signInResp != null) {
            this.signInResp = signInResp;
            updateDetailView(signInResp);
            updateBagList(this.signInResp);
        }
    }

    @Override
    public void showDairyRedBagDetail(RedBagSignResp redBagSignResp) {
        if (redBagSignResp != null) {
            updateRedBagAward(redBagSignResp);
        }
    }

    private void updateRedBagAward(RedBagSignResp redBagSignResp) {
        // Rebuilt when missing, so an update arriving with no holder still has one to render into.
        if (redBagHelper == null) {
            redBagHelper = new SignInCardHolder(hostActivity, redBagArea, presenter, positionId);
        }
        redBagHelper.updateAward(redBagSignResp);
    }

    private void updateBagList(SignInResp signInResp) {
        // The list holder is created from the first response with a non-empty sign list and
        // updated by later ones; a null or empty list leaves the current list untouched.
        if (signInResp != null && !ListUtils.isEmpty(signInResp.getSignList())) {
            if (bagListHelper == null) {
                bagListHelper = new TodayAwardHolder(this.rootView, this, positionId, signInResp);
            } else {
                bagListHelper.update(signInResp);
            }
        }
    }

    private void updateDetailView(SignInResp signInResp) {
        if (welfareHelper == null) {
            welfareHelper = new UnpackBagController(ADSignTaskFragment.this, presenter, rootView, positionId);
        }
        welfareHelper.updateDataDetail(signInResp);
    }

    @Override
    public void showSignSuccessDialog(SignInResp signInResp) {
        // The helper's clock-in success popup is closed first so it cannot overlap the process
        // popup. The process popup is reused, but render and the listener are applied again on
        // every call.
        welfareHelper.dismissClockSuccessPop();
        if (null == signSuccessDialog) {
            signSuccessDialog = new ClockInProcessPopup(hostActivity, positionId);
        }

        signSuccessDialog.render(signInResp).setClickListener(new ClockInProcessPopup.ClockInListener() {
            // Keep watching starts another sign-in, and both unpack and accept post
            // TypedEntity(true) on the event bus.
            @Override public void onKeepWatching() {
                presenter.toSignIn(signInForFull);
            }

            @Override public void onUnpackBag() {
                EventBus2.getInstance().post(new TypedEntity(true));
            }

            @Override public void onAccept() {
                EventBus2.getInstance().post(new TypedEntity(true));
            }
        });

        if (isActivityAlive() && !signSuccessDialog.isShowing()) {
            signSuccessDialog.showAtLocation(rootView.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void showRedBagRewardDialog(BagRewardEntity bagRewardEntity) {
        welfareHelper.showLuckyBagRewardPopupWindow(bagRewardEntity);
    }

    /**
     * Delegates to redBagHelper, which initView creates, so this needs onCreateView to have run.
     */
    public void downloadZQTApp(TrackPositionIdEntity positionIdEntity, int typeId) {
        redBagHelper.downloadZQTApp(positionIdEntity, typeId, getActivity());
    }

    @Override
    public void showAdLoading(boolean skipCheck, boolean isFull) {
        // Creates the loading popup once and restarts the ad gate with isFull, which the timer
        // later passes to dismissAdLoading. The sign-in text reads the remaining sign count from
        // signInResp, so a detail response must have arrived before a sign-in ad loads.
        if (null == loadingDialog3) {
            loadingDialog3 = new SignInLoadingPopup(hostActivity);
        }
        scheduleAdCheck(isFull);
        String text = skipCheck ? getResources().getString(R.string.sign_ad_loading_tips, String.valueOf(signInResp.getSignCountSurplus())) : "观看30秒视频，福袋降临";
        loadingDialog3.setLoadingText(text);
        if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
            loadingDialog3.showAtLocation(rootView.getRootView(), Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public void dismissAdLoading() {
        dismissAdLoading(false);
    }

    /**
     * Both show helpers require the timer and the load to have fired; they differ only in which
     * dismissAdLoading overload follows showAd. Nothing happens if no manager has been built yet.
     */
    private void showPendingAd() {
        if (!adTimerDone || !videoAdLoaded) return;
        if (adManager != null) {
            adManager.showAd(hostActivity);
            dismissAdLoading();
        }
    }

    private void showPendingAdWithLoading(boolean skipCheck) {
        if (!adTimerDone || !videoAdLoaded) return;
        if (adManager != null) {
            adManager.showAd(hostActivity);
            dismissAdLoading(skipCheck);
        }
    }

    @Override
    public void dismissAdLoading(boolean skipCheck) {
        // Does nothing when the loading popup was never created or is already hidden.
        if (null != loadingDialog3 && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    /**
     * Loads the sign-in ad: a manager built with skipCheck true is stored in adManager so the gate
     * shows this ad. A non-numeric bill id makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public void toWatchAd(BillIdEntity entity) {
        if (hostActivity == null || entity == null) {
            return;
        }
        int adSource = entity.getAdSource();
        AdManager signAdManager = createAdManager(true, adSource, signInForFull, -1);
        adManager = signAdManager;
        TaskIncentiveResp.VideoBean mVideoBean = new TaskIncentiveResp.VideoBean();
        mVideoBean.setUid(Integer.parseInt(entity.getBillId()));
        mVideoBean.setMediaExtra(getSignRecruitCode());
        signAdManager.loadAd(1, mVideoBean, new AdManager.AdListener() {
            @Override public void onAdSkip() {
                ToastUtil2.showShortStr("未观看完整视频，无法获得奖励");
            }

            @Override public void onRewardCancel() { }

            // On a load error the loading popup is hidden and, only for source 2, the entity is
            // switched to source 1 and loaded again. A second failure stops there because the
            // source is now 1. The retry does not restart the timer, so if the timer has already
            // fired the new ad shows as soon as it loads.
            @Override public void onRewardLoadError() {
                dismissAdLoading();
                if (entity.getAdSource() == 2) {
                    entity.setAdSource(1);
                    toWatchAd(entity);
                }
            }

            // Only non-full mode with source 1 refreshes the sign popup detail on close; every
            // other combination reports through fullADComplete on completion instead.
            @Override public void onAdClose() {
                if (!signInForFull) {
                    if (adSource == 1) {
                        presenter.getSignPopDetail();
                    }
                }

            }

            @Override public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                videoAdLoaded = true;
                TaskAdUtils.setupTagId(ttFullVideoAd, mVideoBean);
                showPendingAd();
            }

            @Override public void onRewardVideoAdLoad() {
                videoAdLoaded = true;
                showPendingAd();
            }

            // Completion hides the loading popup, and the result is reported to the presenter only
            // in full mode or for source 2, matching the close handler above so each case reports
            // once.
            @Override public void onRewardVideoComplete(TaskIncentiveResp.VideoBean videoBean1) {
                cleanup();
                DebugLog.info("rewardVideoAd", "奖励回调了");
                if (signInForFull || adSource == 2)
                    presenter.fullADComplete(true, adSource, videoBean1);
            }
        });
    }

    /**
     * skipCheck true (the sign-in ad) refreshes the sign popup detail; false (the lucky-bag ad)
     * shows the unpack reward bag.
     */
    @Override
    public void showFullAdComplete(boolean skipCheck) {
        if (skipCheck) {
            presenter.getSignPopDetail();
        } else {
            welfareHelper.showUnPackRewardBag();
        }
    }

    /**
     * Index 0 always plays an ad. Index 1 plays one only when hasAd is true and otherwise shows
     * the clock-in success popup. Any other index does nothing.
     */
    @Override
    public void showAdLuckyBag(boolean hasAd, BillIdEntity entity, int index) {
        if (index == 0) {
            showLuckyBagAD(entity, index);
        } else if (index == 1) {
            if (!hasAd) {
                welfareHelper.showClockInSuccessPopup(entity, index, unpackForFull);
            } else {
                showLuckyBagAD(entity, index);
            }
        }
    }

    public void showLuckyBagAD(BillIdEntity entity, int index) {
        if (hostActivity != null && entity != null) {
            // The loading popup is shown before loadAd so the gate is reset and the timer started
            // before any load callback can arrive.
            showAdLoading(false, false);
            EventBus2.getInstance().post(new AdLoadingEntity());
            int adSource = entity.getAdSource();
            adManager = createAdManager(false, adSource, unpackForFull, index);
            TaskIncentiveResp.VideoBean videoBean = new TaskIncentiveResp.VideoBean();
            videoBean.setUid(Integer.parseInt(entity.getBillId()));
            videoBean.setMediaExtra(getUnpackRecruitCode());
            adManager.loadAd(1, videoBean, new AdManager.AdListener() {
                @Override public void onRewardVideoAdLoad() {
                    videoAdLoaded = true;
                    showPendingAdWithLoading(false);
                }

                @Override public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                    videoAdLoaded = true;
                    TaskAdUtils.setupTagId(ttFullVideoAd, videoBean);
                    showPendingAdWithLoading(false);
                }

                @Override public void onRewardVideoComplete(TaskIncentiveResp.VideoBean videoBean1) {
                    // Reported only in full mode or for source 2; non-full source 1 finishes
                    // through onAdClose instead.
                    if (unpackForFull || adSource == 2) presenter.fullADComplete(false, adSource, videoBean1);
                }

                // Same fallback as the sign-in path, except that re-entering this method calls
                // showAdLoading again, so the 1.5-second timer restarts for the retry.
                @Override public void onRewardLoadError() {
                    dismissAdLoading(false);
                    if (entity.getAdSource() == 2) {
                        entity.setAdSource(1);
                        showLuckyBagAD(entity, index);
                    }
                }

                @Override public void onAdSkip() {
                    ToastUtil2.showShortStr("未观看完整视频，无法拆福袋");
                }

                @Override public void onAdClose() {
                    // In non-full mode with source 1 the reward bag is shown on close. The unpack
                    // animation starts on close in both modes.
                    if (!unpackForFull && adSource == 1) {
                        welfareHelper.showUnPackRewardBag();
                    }
                    welfareHelper.startUnPackRewardBagAnimate();
                }

                @Override public void onRewardCancel() {
                    dismissAdLoading(false);
                }
            });
        }

    }

    @Override public void showSignDetail(SignInDataSetBean signInDataSetBean) {
        // firstLoad is cleared even when the response is incomplete, so later visibility changes
        // refresh the data.
        firstLoad = false;
        // 判断是否有值
        if (signInDataSetBean.getSignInEntranceEntity() == null || signInDataSetBean.getSignInResp() == null) {
            return;
        }

        signInResp = signInDataSetBean.getSignInResp();
        updateDetailView(signInResp);
        updateBagList(signInResp);

        // Runs after the helpers are updated, because showAmountPopup checks the welfare helper's
        // popup state.
        checkDailyPopup(signInDataSetBean.getSignInResp(), signInDataSetBean.getSignInEntranceEntity());
    }

    /**
     * 红包提醒弹窗
     */
    public boolean showRemindPop() {
        String today = getTodayDate();
        String value = SPUtil.getStringPopupValue(hostActivity, REMIND_KEY, null);

        // Returns false when the user is logged out, no detail has arrived, the popup was already
        // shown today, or neither sign-ins nor bags remain. Otherwise it closes the other two
        // popups and returns true, even if a finishing activity prevents the popup from showing.
        if (LoginUtil.isLogout(getContext()) || signInResp == null || today.equals(value) || (signInResp.getSignCountSurplus() <= 0 && signInResp.getBagCountSurplus() <= 0)) {
            return false;
        }

        dismissAmountPopup();
        dismissSignPopup();
        if (remindDialog == null) {
            remindDialog = new RedBagRemindPopup(hostActivity, positionId);
            remindDialog.setClickListener(new RedBagRemindPopup.OnRedBagActionListener() {
                @Override public void onPackClick(int todaySingAmount) {
                    if (todaySingAmount == 0) {
                        presenter.toSignIn(signInForFull);
                    } else {
                        // 展示福袋
                        if (signInResp.getBag().getOpenedBagNum() < signInResp.getBag().getTotalBagNum()) {
                            presenter.getLuckyBag(unpackForFull, true, 0);
                        } else {
                            presenter.getLuckyBag(unpackForFull, true, 1);
                        }
                    }
                }

                // Giving up finishes the host activity rather than just closing the popup.
                @Override public void onGiveUpClick() {
                    // 放弃，关闭页面
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        remindDialog.render(signInResp);
        if (!remindDialog.isShowing() && isActivityAlive()) {
            remindDialog.showAtLocation(rootView.getRootView(), Gravity.TOP, 0, 0);
            // Today's date is stored only when the popup is actually shown, so a blocked attempt
            // can be repeated the same day.
            SPUtil.setStringPopupValue(hostActivity, REMIND_KEY, today);
        }

        return true;
    }

    /**
     * The Ad object is created once, but init runs again on every click. Only the activity show
     * and close callbacks are used, and they drive adActivityShowing for onKeyDown.
     */
    private void loadFullAd() {
        if (feedAd == null) {
            feedAd = new Ad("", "349429");
        }
        feedAd.init(hostActivity, null, 2, new AdCallBack() {
            @Override public void onReceiveAd() {
            }

            @Override public void onFailedToReceiveAd() {
            }

            @Override public void onActivityShow() {
                adActivityShowing = true;
            }

            @Override public void onActivityClose() {
                adActivityShowing = false;
            }

            @Override public void onRewardShow() {
            }

            @Override public void onRewardClose() {
            }

            @Override public void onPrizeShow() {
            }

            @Override public void onPrizeClose() {
            }
        });
        feedAd.loadAd(hostActivity, false);
    }

    /**
     * --------------------活动埋点统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // While the ad loading popup is up, the helper's resume and the exposure events are
        // skipped, so returning from an interrupted ad load does not log them.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            return;
        }
        if (welfareHelper != null) {
            welfareHelper.onResume();
        }
        if (welfareContent.getVisibility() == View.VISIBLE) {
            TrackEventUtil.statisticADEventActionP(detailTrackPosition, 1L, 347729L);
            TrackEventUtil.statisticADEventActionP(detailTrackPosition, 2L, 349429L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the banner, the helper, the event subscription and the pending timer, then hides
     * the loading popup. Only the subscription field is set to null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (null != welfareHelper) {
            welfareHelper.onDestroy();
        }
        if (eventSubscription != null) {
            eventSubscription.dispose();
            eventSubscription = null;
        }
        if (delayedCheck != null) {
            delayedCheck.dispose();
        }
        cleanup();
    }

    private void cleanup() {
        dismissAdLoading();
    }

    @Override public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Refreshes the red-bag data whenever the fragment becomes visible again. The refresh is
        // skipped while an ad is loading, and before the first detail response, because initData
        // already requested it.
        if (isVisibleToUser) {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                return;
            }
            if (presenter != null) {
                if (firstLoad) {
                    return;
                }
                presenter.getDairyRedBagV3();
                presenter.getDairyRedBag();
            }
        }
    }

    public boolean isProcessPopWindowShow() {
        return signSuccessDialog != null && signSuccessDialog.isShowing();
    }

    /**
     * An open activity ad gets the key first; otherwise the result of showRemindPop tells the
     * caller whether the press was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (feedAd != null && adActivityShowing) {
            return feedAd.onKeyBack(keyCode, event);
        }
        return showRemindPop();
    }

    @NotNull
    private String getUnpackRecruitCode() {
        // The recruit code sent as media extra depends only on the matching flag: unpack uses
        // codes 4 and 3, sign-in uses 2 and 1.
        return unpackForFull ? "QT_ANDROID_RECRUIT_4" : "QT_ANDROID_RECRUIT_3";
    }

    @NonNull private String getSignRecruitCode() {
        return signInForFull ? "QT_ANDROID_RECRUIT_2" : "QT_ANDROID_RECRUIT_1";
    }

    /**
     * Closes the base class's loading dialog, which is separate from loadingDialog3 used for ads.
     */
    @Override public void hideLoading() {
        super.dismissLoadingDialog();
    }
}

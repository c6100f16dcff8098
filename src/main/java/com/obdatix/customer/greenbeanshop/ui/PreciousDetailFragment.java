/*
 * Shows the detail page of one points-based lucky draw, identified by the id passed through
 * getInstant, and switches the code panel and bottom button among several states. onCreateView
 * constructs a BetPresenter and reads the id, onViewCreated binds the views and asks the presenter
 * for the detail, and the BetDetailView callbacks fill the page: showCommonDetail fills the static
 * parts and the show*State methods rewrite the same shared views (confirmButton, confirmTips,
 * betCodeLayout, countdownLayout). User actions such as betting, claiming, listing codes and
 * setting reminders go back through the presenter. Popups and the bet dialog are kept in fields so
 * onDestroy can dismiss them. A countdown, a scroll-triggered visibility check and an event-bus
 * subscription either reload the detail or report tracking events.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.component.marquee.MarqueeThreeView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.MyCircleImageView;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MarqueeAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.BetDetailResp;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;
import com.obdatix.customer.greenbeanshop.entity.resp.EnjoyUsersBean;
import com.obdatix.customer.greenbeanshop.widget.TenBetCommitSheetDialog;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.share.entity.ShareType;

import app.common.base.widget.CenteredImageSpan;
import app.route.AppRouter;
import app.share.ShareHelper;
import app.share.ShareToastListener;
import app.util.CommonUtil;
import app.util.DateUtil;
import app.util.LoginUtil;
import app.util.MiniProgramUrlUtil;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.StringUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import bririvio.contract.BetDetailContract;
import app.bririvio.presenter.BetPresenter;
import app.meldelio.popup.BetCodePopup;
import app.meldelio.popup.BetRewardPopup;
import app.meldelio.popup.BetSuccessPopup;
import app.meldelio.popup.BetWelcomePopup;
import app.meldelio.popup.ShareImageCreator;
import e.g0.h.common.permission.PermissionCallback;
import router.navigation.NavigationBuilderImpl;
import app.model.entity.FlagPair;
import app.core.sharekit.media.ShareImage;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every presenter call in this class goes through the presenter field inherited from AbsFragment,
 * and no line here assigns that field directly.
 */
public class PreciousDetailFragment extends AbsFragment<BetDetailContract.BetDetailPresenter> implements BetDetailContract.BetDetailView{
    /**
     * Intent extra read from the address screen's result; a missing extra yields 0, which
     * onActivityResult treats as an error and does not claim.
     */
    public static final String ADDRESS_ID_EXTRA = "address_id";
    /**
     * Points charged per bet. It limits how many bets the score affords: a score of 35 gives 35 /
     * 10 = 3 bets.
     */
    public static final int BET_COST_SCORE = 10;
    /**
     * Request code passed when showWinnerState opens address editing; onActivityResult acts only
     * on results carrying this code.
     */
    public static final int ADDRESS_REQUEST_CODE = 200;

    /**
     * Message code for the delayed visibility check. Every scroll change posts one, and onDestroy
     * removes any still pending.
     */
    public static final int REFRESH_MESSAGE_WHAT = 1000;

    public BannerView bannerView;
    public NestedScrollView scrollLayout;
    /**
     * Screen y of scrollLayout's top, cached by scrollByDistance. A value of 0 means "not measured
     * yet".
     */
    public int scrollOffset;
    public TextView title;
    public TextView joinTips;
    public Button confirmButton;
    public View betResultLayout;
    public ImageView betCodeLogo;
    public ImageView betCodeBadge;
    public LinearLayout betCodeLayout;
    public TextView betCodeTitle;
    public TextView betCodeContent;
    public View betCodeBgLayout;
    public View confirmLayout;
    public TextView betRules;
    public LinearLayout joinIcons;
    public TextView mineCode;
    public TextView mineCodeNull;
    public TextView originalPrice;
    public TextView endDate;
    public TextView countdownDate;
    public TextView countdownText;

    public MarqueeAdapter marqueeAdapter;
    public MarqueeThreeView marquee;
    public View rootView;
    public TextView confirmTips;
    /**
     * Current countdown subscription. startCountdown replaces it, it disposes itself when the
     * countdown reaches zero, and onDestroy disposes it.
     */
    public Disposable countdownDisposable;
    public TenBetCommitSheetDialog betCommitDialog;
    public BetRewardPopup awardPopup;
    public BetWelcomePopup welcomePopup;
    public BetSuccessPopup betSuccessPopup;
    public BetCodePopup codeListPopup;
    /**
     * Last detail accepted by showCommonDetail. sharePoster reads its share URL, scene, page and
     * goods, so it must be set before sharing.
     */
    public BetDetailResp betDetail;

    /**
     * Read from the "robActivityId" argument in onCreateView. It stays 0 if the fragment has no
     * arguments. It is sent with every presenter call and tracking event.
     */
    public long activityId;
    /**
     * Copied from the detail in showCommonDetail. showBetSuccess compares it with 75600 to decide
     * whether the reminder checkbox is shown.
     */
    public long remainTime;
    public View countdownLayout;
    public TextView tuantuanSay;
    public LinearLayout imagesLayout;
    public TextView deliveryTime;
    public TextView freight;
    public TextView updateTime;
    public TextView returnDesc;
    public View mineCodeLayout;


    /**
     * Last measured on-screen state of mineCode. showCommonDetail resets it to false, so after
     * every reload the next scroll that brings the code into view reports exposure again.
     */
    public boolean inScreen ;
    /**
     * Refresh subscription opened when a logged-out user is sent to login. subscribeRefreshEvent
     * only replaces it once it is null or disposed.
     */
    public Disposable betEventDisposable;
    /**
     * Share title formats. sharePoster picks one at random and fills it with the goods title.
     */
    public static final int[] SHARE_TITLE_RES_IDS = {
            R.string.meldelio_share_title_type_a,
            R.string.meldelio_share_title_type_b,
            R.string.meldelio_share_title_type_c,
            R.string.meldelio_share_title_type_d,
    };

    /**
     * 滚动后检测“我的幸运码”是否在屏幕内，由不可见变为可见时上报曝光埋点
     */
    public Handler messageHandler = new Handler(){
        // Several scrolls in a row post several messages. Only the first message that sees a
        // change flips the flag; later ones find it matching and do nothing, so each appearance is
        // reported once.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_MESSAGE_WHAT){
                if (inScreen != ViewUtil.isInScreen(mineCode,getContext())){
                    inScreen = !inScreen ;

                    if (inScreen){
                        //由不可见变为可见时上报曝光埋点
                        TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1002L),
                                1L, activityId);
                    }
                }

            }
        }
    };


    /**
     * Factory that stores the activity id under the same key that onCreateView reads back.
     */
    public static PreciousDetailFragment getInstant(long activityId) {
        Bundle bundle = new Bundle();
        bundle.putLong("robActivityId",activityId);
        PreciousDetailFragment fragment = new PreciousDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and results with no intent data (such as a cancelled
        // picker), are ignored.
        if (requestCode == ADDRESS_REQUEST_CODE && data != null){
            long addressId = data.getLongExtra(ADDRESS_ID_EXTRA, 0L);
            if (addressId == 0L) {
                ToastUtil2.showShortStr("地址错误");
            } else {
                // Claims the prize with an empty first argument, this activity and the chosen
                // address.
                presenter.doAward("",activityId,addressId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The presenter is created before the view is inflated, so it exists when onViewCreated
        // calls fetchPreciousDetail.
        new BetPresenter(this);

        if (getArguments() != null){
            activityId = getArguments().getLong("robActivityId");
        }

        return inflater.inflate(R.layout.meldelio_fragment_precious_detail,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops countdown ticks, which would otherwise keep writing to views and could call the
        // presenter after destroy.
        if (countdownDisposable!=null){
            countdownDisposable.dispose();
        }

        // Queued visibility checks are dropped so they do not run after destroy.
        messageHandler.removeMessages(REFRESH_MESSAGE_WHAT);

        // Open popups and dialogs are dismissed so their windows do not outlive the fragment.
        if (betCommitDialog != null && betCommitDialog.isShowing()) {
            betCommitDialog.dismiss();
        }
        if (betSuccessPopup != null && betSuccessPopup.isShowing()) {
            betSuccessPopup.dismiss();
        }
        if (awardPopup != null && awardPopup.isShowing()) {
            awardPopup.dismiss();
        }
        if (welcomePopup != null && welcomePopup.isShowing()) {
            welcomePopup.dismiss();
        }
        if (codeListPopup != null && codeListPopup.isShowing()) {
            codeListPopup.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // marquee is null until bindViews runs; the marquee scrolls only while the fragment is
        // started.
        if (marquee != null) {
            marquee.startScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marquee != null) {
            marquee.stopScroll();
        }
    }

    /**
     * Builds a mixed image-and-link share: a mini-program URL from the detail's share URL, a
     * random title, a code image built from the detail's scene and mini page, and a poster drawn
     * from the goods title, price and first banner image.
     */
    private void sharePoster() {
        String url = MiniProgramUrlUtil.getMiniWithSuffix(getContext(), betDetail.getShareUrl());
        // The index is drawn uniformly from 0 to SHARE_TITLE_RES_IDS.length - 1, so each of the
        // four formats is equally likely on each share.
        String randomTitle = getString(SHARE_TITLE_RES_IDS[new Random().nextInt(SHARE_TITLE_RES_IDS.length)], betDetail.getGoods().getTitle());
        String code = CommonUtil.buildCode(betDetail.getScene(), betDetail.getMiniPage(), 160);
        // bannerImgs is a comma-separated list. Only its first URL goes on the poster, and an
        // empty string is passed when the list is empty.
        ShareHelper.getInstance()
                .withTargetUrl(url)
                .withTitle(randomTitle)
                .withType(ShareType.MIXIMAGE)
                .withPath(url)
                .withAddLink(false)
                .withQmImage(new ShareImage("https://images.shop.example/mini_app_share_img.jpg"))
                .withDesc(randomTitle)
                .withImageCreator(new ShareImageCreator(getContext(), betDetail.getGoods().getTitle(), betDetail.getGoods().getPrice() + "", TextUtils.isEmpty(betDetail.getGoods().getBannerImgs()) ? "" : betDetail.getGoods().getBannerImgs().split(",")[0], code))
                .withAction(new ShareToastListener())
                .withTrackerSecId(1005L)
                .build(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the fetch, because the detail callbacks write straight into
        // these fields.
        bindViews(view);

        // The first load passes false, so the page does not scroll to the user's codes.
        presenter.fetchPreciousDetail(activityId,false);
    }

    /**
     * 订阅刷新事件，收到后重新获取详情
     *
     */
    private void subscribeRefreshEvent() {
        // The logged-out click paths call this on every tap. The guard keeps at most one live
        // subscription, so a single refresh event does not trigger several reloads.
        if (betEventDisposable == null || betEventDisposable.isDisposed()) {
            betEventDisposable = EventBus2.getInstance().toObservable(this, FlagPair.class)
                .subscribe(new Consumer<FlagPair>() {
                    @Override
                    public void accept(FlagPair new_score) throws Exception {
                        // Only events whose primary flag is true reload the detail. The reload
                        // uses scrollToMine false, so returning from login does not scroll the
                        // page.
                        if (new_score != null && new_score.primary && presenter != null) {
                            presenter.fetchPreciousDetail(activityId, false);
                        }
                    }

                });
        }
    }

    /**
     * Looks up every view once. The show* methods assume these fields are non-null, which is why
     * onViewCreated calls this before fetching.
     */
    private void bindViews(View view) {
        rootView = view.findViewById(R.id.root_view);
        bannerView = (BannerView) view.findViewById(R.id.banner);
        title = (TextView) view.findViewById(R.id.title);
        joinTips = (TextView) view.findViewById(R.id.join_tips);
        confirmButton = (Button) view.findViewById(R.id.confirm);
        betResultLayout = view.findViewById(R.id.bet_result_layout);
        betCodeLogo = (ImageView) view.findViewById(R.id.bet_code_logo);
        betCodeBadge = (ImageView) view.findViewById(R.id.bet_code_badge);
        betCodeLayout = (LinearLayout) view.findViewById(R.id.bet_code_layout);
        betCodeTitle = (TextView) view.findViewById(R.id.bet_code_title);
        betCodeContent = (TextView) view.findViewById(R.id.bet_code_content);
        betCodeBgLayout = view.findViewById(R.id.bet_code_bg_layout);
        confirmTips = (TextView) view.findViewById(R.id.confirm_tips);
        confirmLayout = view.findViewById(R.id.confirm_layout);
        betRules = (TextView) view.findViewById(R.id.bet_rules);
        joinIcons = (LinearLayout) view.findViewById(R.id.join_icons);
        mineCode = (TextView) view.findViewById(R.id.mine_code);
        mineCodeLayout = view.findViewById(R.id.mine_code_layout);
        mineCodeNull = (TextView) view.findViewById(R.id.mine_code_null);
        originalPrice = (TextView) view.findViewById(R.id.original_price);
        endDate = (TextView) view.findViewById(R.id.end_date);
        countdownDate = (TextView) view.findViewById(R.id.countdown_date);
        countdownText = (TextView) view.findViewById(R.id.countdown);
        marquee = (MarqueeThreeView) view.findViewById(R.id.rv_marquee);
        countdownLayout = view.findViewById(R.id.countdown_layout);
        tuantuanSay = view.findViewById(R.id.tv_tuantuan_say);
        imagesLayout = view.findViewById(R.id.ll_images);
        deliveryTime = view.findViewById(R.id.tv_delivery_time);
        freight = view.findViewById(R.id.tv_freight);
        updateTime = view.findViewById(R.id.tv_update_time);
        returnDesc = view.findViewById(R.id.tv_return_des);

        scrollLayout = view.findViewById(R.id.scroll_layout);
        // Each scroll change queues a check 300 ms later without removing earlier ones, so a long
        // fling leaves many checks queued; handleMessage tolerates the repeats.
        scrollLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                messageHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE_WHAT, 300);
            }
        });
    }

    /**
     * 滚动到屏幕上指定纵坐标所在的位置
     *
     * @param bottom 目标在屏幕上的纵坐标
     */
    public void scrollByDistance(int bottom) {
        if (scrollOffset == 0) {
            int[] scrollLayoutScreenLocation = new int[2];
            scrollLayout.getLocationOnScreen(scrollLayoutScreenLocation);
            scrollOffset = scrollLayoutScreenLocation[1];
        }

        // Subtracts the scroll view's own screen offset. The resulting distance is passed to fling
        // as a velocity and to smoothScrollBy as pixels.
        bottom = bottom - scrollOffset;
        scrollLayout.fling(bottom);
        scrollLayout.smoothScrollBy(0,bottom);
    }

    @Override
    public void showAwardSuccess() {
        awardPopup = new BetRewardPopup(getContext(),activityId);
        awardPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
        confirmButton.setEnabled(false);
        confirmButton.setText("已领奖，祝下期继续好运！");
        confirmTips.setVisibility(View.GONE);

    }

    @Override
    public void showBetFailState(BetDetailResp betDetailResp) {
        countdownLayout.setVisibility(View.GONE);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.VISIBLE);
        betCodeContent.setVisibility(View.VISIBLE);

        betCodeBadge.setVisibility(View.INVISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_grey_bg);
        betCodeTitle.setText("夺宝人数不足，本期不开奖");
        betCodeContent.setText("本期夺宝消耗的青豆将返还于账户");
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo_gary);

        // betCodeLayout keeps its first two children. Rows from index 2 on were added by an
        // earlier state and are removed before new ones go in: with 5 children, removeViews(2, 3)
        // leaves 2.
        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }

        confirmLayout.setVisibility(View.GONE);

        // The code entry stays enabled, with its empty hint hidden, unless userStatus is -1.
        setJoinState(true,betDetailResp.getUserStatus() != -1);
    }

    @Override
    public void showBetGetState(BetDetailResp betDetailResp) {
        // Reuses the winner layout, then disables the claim button it just set up and shows the
        // claimed text instead.
        showWinnerState(betDetailResp);

        confirmButton.setEnabled(false);
        confirmButton.setText("已领奖，祝下期继续好运！");
        confirmTips.setVisibility(View.GONE);
    }

    @Override
    public void showBetOutState(BetDetailResp betDetailResp) {
        // Logged-out users see the plain result with the winning code, as in the not-joined state,
        // rather than the "missed" badge.
        if (LoginUtil.isLogout(getContext())) {
            showUnJoinState(betDetailResp);
            return;
        }
        countdownLayout.setVisibility(View.GONE);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.VISIBLE);
        betCodeContent.setVisibility(View.VISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setImageResource(R.drawable.meldelio_badge_out);
        betCodeTitle.setText("本期中奖号码");
        betCodeContent.setText("中奖用户为 " + betDetailResp.getWinUserName());
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo);

        // Same trim as the other states: keep the first two children and drop older code rows.
        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }
        // Adds one row holding the winning code.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_bet_code,betCodeLayout,false);
        TextView codeText = (TextView) view.findViewById(R.id.bet_code_item_title);
        codeText.setText(betDetailResp.getWinCode());
        betCodeLayout.addView(view);

        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_bg);

        confirmButton.setEnabled(false);
        confirmButton.setText("很遗憾，你与奖品擦肩而过");
        confirmTips.setVisibility(View.VISIBLE);
        confirmTips.setText("不要气馁，积攒好运，下次中奖");
    }

    @Override
    public void showBetOutTimeState(BetDetailResp betDetailResp) {
        countdownLayout.setVisibility(View.GONE);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.VISIBLE);
        betCodeContent.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.VISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setImageResource(R.drawable.meldelio_badge_outtime);
        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_grey_bg);
        betCodeTitle.setText("本期中奖号码");
        betCodeContent.setText("中奖用户为 " + betDetailResp.getWinUserName());
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo_gary);

        // Same trim of old code rows before adding the greyed winning code.
        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }
        // In this grey item layout the inflated root is itself the TextView, unlike
        // meldelio_item_bet_code, where the title is found by id inside the row.
        TextView codeText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_bet_code_grey,betCodeLayout,false);
        codeText.setText(betDetailResp.getWinCode());
        betCodeLayout.addView(codeText);

        // Disabled with an expiry message, because the claim period has passed.
        confirmButton.setText("已过期，无法领奖");
        confirmButton.setEnabled(false);
        confirmTips.setVisibility(View.VISIBLE);
        confirmTips.setText("很遗憾，已超出领奖日期，本期不能领奖");
    }

    @Override
    public void showBetReceiveState(final BetDetailResp betDetailResp, boolean scrollToMine) {
        startCountdown(betDetailResp);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.INVISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        // The count in the title is the number of bills in the response, and one row is added
        // below for each bill.
        betCodeTitle.setText("恭喜你，今日已获得" + betDetailResp.getBills().size() + "个幸运码");
        betCodeContent.setVisibility(View.GONE);
        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_bg);
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo);

        // Old code rows are trimmed first, so a reload shows only this response's codes.
        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }
        for (BillsBean billsBean : betDetailResp.getBills()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_bet_code,betCodeLayout,false);
            TextView codeText = (TextView) view.findViewById(R.id.bet_code_item_title);
            codeText.setText(billsBean.getAllotCode());
            betCodeLayout.addView(view);
            // Only bills of type 2 show the extra icon on their row.
            if (billsBean.getType() == 2) {
                view.findViewById(R.id.bet_code_item_icon).setVisibility(View.VISIBLE);
            }
        }

        confirmTips.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);

        if (betDetailResp.getRemainCount() > 0) {
            if (betDetailResp.getScore() >= BET_COST_SCORE) {
                // Number of bets offered is min(remainCount, score / 10). With 5 bets left and a
                // score of 35 that is 3; with 2 left and a score of 100 it is 2.
                final int betCost = betDetailResp.getRemainCount() > betDetailResp.getScore() / BET_COST_SCORE ? betDetailResp.getScore() / BET_COST_SCORE : betDetailResp.getRemainCount();
                confirmButton.setText("立即夺宝" + betCost + "次" );
                TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                        1L, activityId);
                confirmTips.setText("投注越多中奖概率越大");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // The dialog is created on the first click and reused after that. setCount
                        // pushes the current response's values each time, because the constructor
                        // arguments come only from the first response.
                        if (betCommitDialog == null) {
                            betCommitDialog = new TenBetCommitSheetDialog(getContext(), betDetailResp.getRemainCount(), betDetailResp.getScore(), activityId);
                        }
                        betCommitDialog.setCount(betDetailResp.getRemainCount(), betDetailResp.getScore(), betCost);
                        // The listener is replaced on every click, so confirming uses the current
                        // activityId and presenter.
                        betCommitDialog.setBetConfirmListener(new TenBetCommitSheetDialog.BetConfirmListener() {
                            @Override
                            public void onConfirmClick(int count) {
                                // A paid bet of the chosen count. The last argument is false here
                                // and true only on the free-bet path.
                                presenter.doBet(activityId, count, DBUtil.getUserId(getContext()), System.currentTimeMillis(),false);
                            }
                        });
                        if (!betCommitDialog.isShowing()) {
                            betCommitDialog.show();
                        }
                        TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                                1L, activityId);
                    }
                });
            } else {
                confirmButton.setText("立即赚青豆");
                confirmTips.setText("你的青豆不足，赚青豆继续夺宝吧");
                TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                        3L, activityId);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(), ServerConfig.smallTopicUrl);
                        TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                                3L, activityId);
                    }
                });
            }
        } else if(betDetailResp.isCanShare() && betDetailResp.getRemainCount() == 0 && betDetailResp.getBills().size() == 3) {
            confirmButton.setText("邀请好友夺宝");
            TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                    2L, activityId);
            confirmTips.setText("邀请好友参与夺宝，可额外获得1个幸运码");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    sharePoster();
                    TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                            2L, activityId);
                }
            });
        } else if (betDetailResp.isCanShare()) {
            confirmButton.setText("邀请好友夺宝");
            TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                    6L, activityId);
            confirmTips.setText("赢超级大奖，快群发给好友");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    sharePoster();
                    TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                            6L, activityId);
                }
            });
        } else {
            // No bets left and sharing not allowed, so the button is locked and the tips are
            // hidden.
            confirmButton.setEnabled(false);
            confirmButton.setText("今日夺宝次数已用完，明天再来");
            confirmTips.setVisibility(View.GONE);
        }

        if (scrollToMine) {
            //等待页面渲染完成
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    int[] betResultScreenLocation = new int[2];
                    betResultLayout.getLocationOnScreen(betResultScreenLocation);
                    scrollByDistance(betResultScreenLocation[1]);
                    return false;
                }
            });


        }

        // These checks run after the button is set up, so they override its text and disable it.
        // The zero-remainTime check runs last, so its "drawing" text wins when both times are
        // zero.
        if (betDetailResp.getRemainPaidTime() == 0L) {
            showWaitState(betDetailResp);
        }

        if (betDetailResp.getRemainTime() == 0L) {
            showLotteryState(betDetailResp);
        }
    }

    @Override
    public void showBetSuccess(int betCount) {
        countdownLayout.setVisibility(View.GONE);
        betSuccessPopup = new BetSuccessPopup(getContext(),activityId,betCount);
        betSuccessPopup.setShowCheckBox(remainTime > 75600L);
        betSuccessPopup.setBackListener(new BetSuccessPopup.ConfirmListener() {
            @Override
            public void onConfirmClick(boolean isCheck) {
                if (isCheck){
                    // setNotify is called before permissions are requested, so it runs even if
                    // calendar access is later denied.
                    presenter.setNotify(activityId);

                    ((PreciousDetailActivity)getActivity()).requestRunPermission(new String[]{
                            Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR
                    }, new PermissionCallback() {
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            presenter.fetchPreciousDetail(activityId, true);
                        }

                        @Override
                        public void onGranted() {
                            presenter.fetchPreciousDetail(activityId, true);
                            // The reminder is set for tomorrow at 10:00:00 local time, whatever
                            // time the bet is placed.
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            cal.add(Calendar.DATE, 1);
                            cal.set(Calendar.HOUR_OF_DAY, 10);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            // The key joins year, month, day and hour with no separators, and
                            // Calendar.MONTH is zero-based. It identifies the target reminder
                            // slot.
                            final StringBuilder alarmKey = new StringBuilder();
                            alarmKey.append(cal.get(Calendar.YEAR));
                            alarmKey.append(cal.get(Calendar.MONTH));
                            alarmKey.append(cal.get(Calendar.DAY_OF_MONTH));
                            alarmKey.append(cal.get(Calendar.HOUR_OF_DAY));
                            // Nothing is written if the stored key equals the new one, so several
                            // bets on the same day add only one event for tomorrow.
                            if (!alarmKey.toString().equals(SPUtil.getMeldeLioAlarm(getContext()))) {
                                SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault());
                                String name = DBUtil.getName(getContext());
                                if (TextUtils.isEmpty(name)){
                                    name = "新团子";
                                }
                                String title = name + "，你预约的10豆夺宝正在火热进行中，小手抖一抖，大奖抽到手~";
                                // Any existing event with the same title is deleted first, so
                                // scheduling again replaces it rather than stacking copies.
                                DateUtil.deleteCalendarEvent(getContext(), title);
                                // The key is saved only if the event was added, so a failed insert
                                // is retried on the next successful bet.
                                if (DateUtil.addCalendarEvent(getContext(), TimeUtils.getTimeType(sFormat.format(cal.getTime()), false), title,
                                        "参与夺宝，投注越多，中奖概率越大~",
                                        cal, -1)){
                                    SPUtil.setMeldeLioAlarm(getContext(),alarmKey.toString());
                                }
                            }
                        }
                    });
                }else{
                    presenter.fetchPreciousDetail(activityId, true);
                }
            }
        });
        betSuccessPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    @Override
    public void showCodeList(List<BillsBean> data) {
        if (data.size() == 0) {
            ToastUtil2.showShortStr("未获得幸运码");
        } else {
            if (codeListPopup != null) {
                codeListPopup.dismiss();
            }
            codeListPopup = new BetCodePopup(getContext(), data,activityId);
            codeListPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }

    }

    @Override
    public void showCommonDetail(BetDetailResp betDetailResp) {
        if (betDetailResp.getGoods() == null){
            ToastUtil2.showShortStr("无效数据");
            return;
        }

        betDetail = betDetailResp;
        // Reset so the next scroll that brings the user's codes into view reports exposure for
        // this load.
        inScreen = false;
        // The banner is replaced only when the list is non-empty; an empty list leaves the
        // previous images. Looping is turned off.
        if (!TextUtils.isEmpty(betDetailResp.getGoods().getBannerImgs())) {
            String[] nineImgList = betDetailResp.getGoods().getBannerImgs().split(",");
            List<JumpEntity> jumpEntityList = new ArrayList<>();
            for (String imgUrl : nineImgList) {
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.image = imgUrl;
                jumpEntityList.add(jumpEntity);
            }
            bannerView.setData(jumpEntityList);
            bannerView.setLoopAble(false);
        }

        remainTime = betDetailResp.getRemainTime();
        //展示活动信息:

        confirmLayout.setVisibility(View.VISIBLE);

        originalPrice.setText(betDetailResp.getGoods().getPrice() + "元");
        // Sets the strike-through and anti-alias flags, replacing the paint's existing flags.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        endDate.setText(betDetailResp.getWinTimeDesc());

        // Two leading spaces: the image span replaces the first character with the title icon, and
        // the second stays as a gap before the text.
        SpannableString spannableString = new SpannableString("  " + betDetailResp.getGoods().getTitle());
        CenteredImageSpan span = new CenteredImageSpan(getContext(), R.drawable.title_icon);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);

        // The text is "已有", then the apply count in the highlight color, then the formatted join
        // string holding the limit count.
        SpannableStringBuilder ssb = new SpannableStringBuilder("已有");
        SpannableString countStr = new SpannableString(betDetailResp.getApplyCount()+"");
        countStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.meldelio_fa5555)),0,countStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(countStr);
        ssb.append(getString(R.string.meldelio_join_people, betDetailResp.getLimitCount()));
        joinTips.setText(ssb);
        // Cleared on every load so reloads do not pile up avatars. At most the first three users
        // are shown.
        joinIcons.removeAllViews();
        if (betDetailResp.getUsers() != null) {
            for (int i = 0; i < betDetailResp.getUsers().size() && i < 3; i++) {
                View view = createJoinUserView(joinIcons, betDetailResp.getUsers().get(i).getHeadImg());
                joinIcons.addView(view);
            }
        }

        tuantuanSay.setText(betDetailResp.getGoods().getVisitDesc());
        // Detail images are filled only on the first load with a non-empty list; see
        // showDetailImages.
        showDetailImages(betDetailResp.getGoods().getDetailImgs());

        deliveryTime.setText(betDetailResp.getGoods().getSendTimeDesc());
        updateTime.setText(betDetailResp.getGoods().getNewArrivalDesc());
        returnDesc.setText(betDetailResp.getGoods().getReturnDesc());
        freight.setText(betDetailResp.getGoods().getFreightDesc());

        mineCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1002L),
                        1L, activityId);
                // Logged-in users get the full code list. Logged-out users get a refresh
                // subscription and then go to the login route, so a later event can reload the
                // page.
                if (!LoginUtil.isLogout(getContext())) {
                    presenter.fetchAllCode(activityId);
                } else {
                    subscribeRefreshEvent();
                    NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                }

            }
        });


        //进入详情时的曝光埋点
        TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1001L),
                1L, activityId);
        betRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(),"https://m.shop.example/activity/v1?activityMark=3dd29b7607fa4263fa5ffe63d861774e");
                TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1001L),
                        1L, activityId);
            }
        });

        // The welcome popup is shown only while the stored flag is set, and only once the message
        // queue is idle. The flag is cleared only after the popup is actually shown, so a
        // finishing activity leaves it set for the next visit.
        if (SPUtil.getBetWelcome(getContext())) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (!getActivity().isFinishing()) {
                        welcomePopup = new BetWelcomePopup(getContext(),activityId);
                        welcomePopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
                        SPUtil.setBetWelcome(getContext(), false);
                    }
                    return false;
                }
            });
        }

        setJoinState(true, true);
    }

    /**
     * Builds one avatar item with a -5dp left margin so neighbouring avatars overlap. An empty
     * path hides the image but still returns the item, so the slot is kept.
     */
    private View createJoinUserView(ViewGroup parent, String logoPath) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_join_user, parent, false);
        MyCircleImageView logoImg = (MyCircleImageView) view.findViewById(R.id.img_userface);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoImg.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil2.dp2px(getContext(), -5);
        if (StringUtil2.isEmpty(logoPath)) {
            logoImg.setVisibility(View.GONE);
        } else {
            logoImg.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImageWithoutTransition(logoImg, logoPath);
        }
        return view;
    }

    private void showDetailImages(String detailImgs) {
        // Images are added only while imagesLayout is empty, so later reloads neither duplicate
        // nor update them.
        if (!TextUtils.isEmpty(detailImgs) && imagesLayout.getChildCount() <= 0) {
            for (String imgUrl : detailImgs.split(",")) {
                final ImageView imageView = new ImageView(getContext());
                ImageLoaderHolder.getLoader().displayImage(imageView, imgUrl, new ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        //按屏宽减去左右边距等比缩放
                        double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                        // Target width is screen width minus 32dp, and height is width divided by
                        // the bitmap's aspect ratio. On a 1080px screen at 3x density that is 1080
                        // - 96 = 984 wide, and a 750x1500 bitmap (ratio 0.5) gets 1968 high.
                        int width = ScreenUtil2.getScreenWidth(getContext()) - ScreenUtil2.dp2px(getContext(), 32);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width / ratio));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmap);
                    }
                });
                // The ImageView is added at once with default size and is sized only when its
                // bitmap arrives, so images fill in in load order while their slots keep the list
                // order.
                imagesLayout.addView(imageView);
            }
        }
    }

    @Override
    public void showLotteryState(BetDetailResp betDetailResp) {
        confirmButton.setEnabled(false);
        confirmTips.setVisibility(View.GONE);
        confirmButton.setText("本期已结束，开奖中");
    }

    @Override
    public void showMarquee(List<EnjoyUsersBean> data) {
        if (data != null) {
            if (data.size() >= 3) {
                marqueeAdapter = new MarqueeAdapter();

                final List<EnjoyUsersBean> temp = new ArrayList<>(data);
                temp.add(data.get(0));
                temp.add(data.get(1));
                temp.add(data.get(2));
                marqueeAdapter.updateDataSet(temp);
                marquee.setAdapter(marqueeAdapter);
                marquee.setVisibility(View.VISIBLE);
                marquee.startScroll();
                marquee.getLayoutManager().setReverseLayout(false);
            } else {
                marqueeAdapter = new MarqueeAdapter();

                final List<EnjoyUsersBean> temp = new ArrayList<>(data);
                marqueeAdapter.updateDataSet(temp);
                marquee.setAdapter(marqueeAdapter);
                marquee.setVisibility(View.VISIBLE);
                marquee.getLayoutManager().setReverseLayout(true);
            }
        } else {
            marquee.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNormalState(final BetDetailResp betDetailResp) {
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBgLayout.setVisibility(View.GONE);
        setJoinState(true,betDetailResp.getUserStatus() != -1);
        startCountdown(betDetailResp);
        confirmButton.setEnabled(true);
        if (betDetailResp.isHasFree()) {
            //免费夺宝
            confirmTips.setVisibility(View.VISIBLE);
            TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                    4L, activityId);
            confirmButton.setText("免费夺宝1次");
            confirmTips.setText("新用户专享，免费夺宝1次");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    // The free bet needs a login. A logged-out user is subscribed for a refresh
                    // and sent to login instead of betting.
                    if (LoginUtil.isLogout(getContext())) {
                        subscribeRefreshEvent();
                        NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                    } else {
                        // A free bet always places exactly one bet, with the last argument true.
                        presenter.doBet(activityId, 1, DBUtil.getUserId(getContext()), System.currentTimeMillis(),true);
                    }
                    TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                            4L, activityId);
                }
            });
        }else if (betDetailResp.getRemainCount() > 0 && betDetailResp.getScore() < BET_COST_SCORE) {
            confirmTips.setVisibility(View.VISIBLE);
            TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                    3L, activityId);
            confirmButton.setText("立即赚青豆");
            confirmTips.setText("你的青豆不足，赚青豆继续夺宝吧");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(), ServerConfig.smallTopicUrl);
                    TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                            3L, activityId);
                }
            });
        } else {
            confirmButton.setText("10青豆立即夺宝");
            TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                    1L, activityId);
            confirmTips.setVisibility(View.GONE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                            1L, activityId);
                    if (betCommitDialog == null) {
                        betCommitDialog = new TenBetCommitSheetDialog(getContext(), betDetailResp.getRemainCount(), betDetailResp.getScore(), activityId);
                    }
                    // Here setCount takes two arguments; the receive state uses the three-argument
                    // form, which also passes the precomputed bet count.
                    betCommitDialog.setCount(betDetailResp.getRemainCount(), betDetailResp.getScore());
                    betCommitDialog.setBetConfirmListener(new TenBetCommitSheetDialog.BetConfirmListener() {
                        @Override
                        public void onConfirmClick(int count) {
                            presenter.doBet(activityId, count, DBUtil.getUserId(getContext()), System.currentTimeMillis(),false);
                        }
                    });
                    if (!betCommitDialog.isShowing()) {
                        betCommitDialog.show();
                    }
                }
            });
        }

        if (betDetailResp.getRemainPaidTime() == 0L) {
            showWaitState(betDetailResp);
        }

        if (betDetailResp.getRemainTime() == 0L) {
            showLotteryState(betDetailResp);
        }
    }

    /**
     * The first argument shows or hides the whole code section. The second hides the empty hint
     * and enables tapping mineCode; false shows the hint and disables the tap.
     */
    private void setJoinState(boolean isJoined, boolean hidden) {
        mineCodeLayout.setVisibility(isJoined ? View.VISIBLE : View.GONE);
        mineCodeNull.setVisibility(hidden ? View.GONE : View.VISIBLE);
        mineCode.setEnabled(hidden);
    }

    /**
     * Zero remaining time hides the countdown. Otherwise any previous subscription is disposed
     * first, so only one countdown writes to the views. Each tick shows remainTime minus the
     * elapsed value: 3600 with tick 10 shows 3590. When the two are equal, the countdown stops and
     * the detail is reloaded. Errors are swallowed.
     */
    private void startCountdown(final BetDetailResp betDetailResp) {
        if (betDetailResp.getRemainTime() == 0L) {
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
            if ((countdownDisposable != null)) {
                countdownDisposable .dispose();
            }
            countdownDisposable = TimeUtils.countdown(betDetailResp.getRemainTime())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Uses the remainTime of the response captured at start, not the
                            // field, so a later showCommonDetail does not shift a running
                            // countdown.
                            countdownText.setText(TimeUtils.convertSecondWithoutDay(betDetailResp.getRemainTime() - aLong));
                            countdownDate.setText(TimeUtils.convertSecondToDay(betDetailResp.getRemainTime() - aLong));
                            if (betDetailResp.getRemainTime() - aLong == 0L) {
                                countdownDisposable.dispose();
                                presenter.fetchPreciousDetail(activityId,false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    @Override
    public void showUnJoinState(BetDetailResp betDetailResp) {
        countdownLayout.setVisibility(View.GONE);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.INVISIBLE);
        betCodeContent.setVisibility(View.VISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        betCodeTitle.setText("本期中奖号码");
        betCodeContent.setText("中奖用户为 " + betDetailResp.getWinUserName());
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo);

        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_bet_code,betCodeLayout,false);
        TextView codeText = (TextView) view.findViewById(R.id.bet_code_item_title);
        codeText.setText(betDetailResp.getWinCode());
        betCodeLayout.addView(view);

        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_bg);

        confirmLayout.setVisibility(View.GONE);

        setJoinState(false,false);
    }

    @Override
    public void showWaitState(BetDetailResp betDetailResp) {
        confirmButton.setEnabled(false);
        confirmTips.setVisibility(View.GONE);
        confirmButton.setText("本期已结束，等待开奖");
    }

    @Override
    public void showWinnerState(BetDetailResp betDetailResp) {
        countdownLayout.setVisibility(View.GONE);
        betResultLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setVisibility(View.VISIBLE);
        betCodeContent.setVisibility(View.VISIBLE);
        betCodeBgLayout.setVisibility(View.VISIBLE);
        betCodeBadge.setImageResource(R.drawable.meldelio_badge_in);
        betCodeTitle.setText("本期中奖号码");
        betCodeContent.setText("中奖用户为 " + betDetailResp.getWinUserName());
        betCodeBgLayout.setBackgroundResource(R.drawable.meldelio_bet_code_r8_bg);
        betCodeLogo.setImageResource(R.drawable.meldelio_bet_logo);

        if (betCodeLayout.getChildCount() > 2) {
            betCodeLayout.removeViews(2, betCodeLayout.getChildCount() - 2);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_item_bet_code,betCodeLayout,false);
        TextView codeText = (TextView) view.findViewById(R.id.bet_code_item_title);
        codeText.setText(betDetailResp.getWinCode());
        betCodeLayout.addView(view);

        confirmButton.setEnabled(true);
        TrackEventUtil.statisticMallEventActionP(new TrackPositionIdEntity(1405L, 1003L),
                5L, activityId);
        confirmButton.setText("立即领奖品");
        confirmTips.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticMallEventActionC(new TrackPositionIdEntity(1405L, 1003L),
                        5L, activityId);
                NavigationBuilderImpl.newInstance("/shop/edit/address")
                    .withInt(EditAddressActivity.TAG, 2)
                    .navigation(getActivity(), ADDRESS_REQUEST_CODE);
            }
        });
    }
}

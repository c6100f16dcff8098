/*
 * Shows the detail page of one lottery draw, identified by the experienceId passed in the
 * arguments, and turns the user's state into a single action on the confirm button. onViewCreated
 * asks the presenter for the detail. updateData fills every section and sets pendingAction, and
 * onClick reads pendingAction to raffle, query the result or leave the page. The presenter answers
 * through showSuccessWindow, showFailedWindow and getDrawStatus, each of which opens a popup
 * anchored to rootView. A missing response or no network swaps in an ErrorFragment whose tap
 * retries the fetch, and event-bus events can also trigger a result query.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import app.route.AppRouter;
import app.util.AppUtil;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import router.util.JumpUtil;
import router.navigation.NavigationBuilderImpl;
import bririvio.contract.LotteryContract;
import app.bririvio.item.FixedTagItem;
import app.meldelio.popup.LotteryBaseWindow;
import app.meldelio.popup.LotteryInformWindow;
import app.meldelio.popup.LotteryLoginRewardWindow;
import app.meldelio.popup.LotteryNotGetAwardWindow;
import app.meldelio.popup.LotterySuccessWindow;
import app.bririvio.presenter.LotteryPresenter2;
import app.eventbus.EventBusHolder;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view callbacks and as the click handler for its own views.
 * Consumer<Object> is how it receives event-bus events after initViews registers it.
 */
public class DailyLotteryDetailFragment extends AbsFragment<LotteryContract.LotteryPresenter> implements LotteryContract.LotteryView, View.OnClickListener, Consumer<Object> {

    /**
     * Null until the first non-null updateData, which is why the sponsor click checks it before
     * reading jump data.
     */
    public DailyLotteryDetailEntity detailEntity;

    /**
     * Created lazily by the first showEmptyView and reused after that, so repeated errors swap one
     * instance in and out.
     */
    public ErrorFragment errorFragment;
    public BannerView bannerView;
    public Button confirmButton;
    public View confirmLayout;
    public View sponsorLayout;
    public ImageView sponsorIcon;
    public TextView sponsorTitleView;
    public TextView sponsorInfoView;
    public TextView sponsorSeeView;

    /**
     * Shared by the success and failed windows, so each new window replaces the reference and
     * onDestroy can dismiss only the latest one.
     */
    public LotterySuccessWindow popupWindow;
    public LotteryBaseWindow awardDialog;
    private LotteryInformWindow rewardInfoDialog;
    private LotteryNotGetAwardWindow notGetAward;
    public View rootView;
    public TextView lotteryNameView;
    public TextView lotteryTimeView;
    public TextView joinRulesView;
    public TextView lotteryRulesView;
    public NestedScrollView scrollView;
    public TextView tuantuanSayView;
    public LinearLayout imageContainer;

    // 0 立即抽奖，5 查看我的中奖状态，10 继续抽奖
    public int pendingAction = 0;

    /**
     * Passed to every tracking call in this class; only the action number changes between them.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1602L, 1001L);
    /**
     * Stays 0 when the fragment has no arguments, because it is only assigned in onCreateView.
     */
    public long experienceId;
    public boolean isFromLotteryHome;

    /**
     * Adds one ImageView per comma-separated URL, but only while the container is empty, so a
     * second updateData does not duplicate images. Java's split drops trailing empty pieces:
     * "a,b," gives two views, while "a,,b" gives three, with an empty middle URL.
     */
    private void loadDetailImages(final String urls) {
        if (!TextUtils.isEmpty(urls) && imageContainer.getChildCount() <= 0) {
            String[] images = urls.split(",");

            for (String url : images) {
                final ImageView imageView = new ImageView(getContext());

                ImageLoaderHolder.getLoader().displayImage(imageView, url, new ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        // The aspect ratio is kept as a double; an 800x400 bitmap gives 2.0.
                        double scale = bitmap.getWidth() * 1.0d / bitmap.getHeight();
                        // Each image is drawn at the screen width minus 32dp. On a 1080px screen
                        // at density 3 that is 1080 - 96 = 984px, so the 800x400 bitmap becomes
                        // 984x492.
                        int screenWidth = ScreenUtil2.getScreenWidth(getContext()) - ScreenUtil2.dp2px(getContext(), 32);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / scale));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(bitmap);
                    }
                });
                // Each view is added as soon as it is created, before its image loads. The
                // container therefore keeps URL order no matter which download finishes first, and
                // the callback only resizes the view in place.
                imageContainer.addView(imageView);
            }
        }
    }

    /**
     * Stores the id and the origin flag in the arguments Bundle rather than in fields, so they are
     * still there when the framework recreates the fragment; onCreateView reads them back.
     */
    public static DailyLotteryDetailFragment getInstant(long experienceId, boolean isFromLotteryHome) {
        DailyLotteryDetailFragment fragment = new DailyLotteryDetailFragment();
        Bundle args = new Bundle();
        args.putLong("experienceId", experienceId);
        args.putBoolean("isFromLotteryHome", isFromLotteryHome);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every view once per view creation and wires the rules link and the confirm button
     * to onClick. The sponsor views are wired later, in updateData, and only when a sponsor
     * exists.
     */
    private void initViews(View view) {

        rootView = view.findViewById(R.id.root_view);
        bannerView = view.findViewById(R.id.banner);
        confirmButton = view.findViewById(R.id.confirm);
        confirmLayout = view.findViewById(R.id.confirm_layout);
        lotteryRulesView = view.findViewById(R.id.lottery_rules);
        joinRulesView = view.findViewById(R.id.join_rules);

        // drawable
        GradientDrawable joinRulesDrawable = ViewUtil.setBackGround(0, ScreenUtil2.dp2px(getContext(), 4), Color.parseColor("#FEEEEE"), Color.parseColor("#FEEEEE"));
        joinRulesView.setBackground(joinRulesDrawable);

        lotteryNameView = view.findViewById(R.id.lottery_name);
        lotteryTimeView = view.findViewById(R.id.lottery_time);
        sponsorLayout = view.findViewById(R.id.lottery_sponsor_ll);
        sponsorIcon = view.findViewById(R.id.sponsort_iv);
        sponsorTitleView = view.findViewById(R.id.sponsor_title);
        sponsorInfoView = view.findViewById(R.id.sponsor_info);
        sponsorSeeView = view.findViewById(R.id.sponsor_see);

        GradientDrawable drawable = ViewUtil.setBackGround(ScreenUtil2.dp2px(getContext(), 1), ScreenUtil2.dp2px(getContext(), 4), Color.parseColor("#FB9898"), Color.parseColor("#fff6f7fb"));
        sponsorSeeView.setBackground(drawable);
        tuantuanSayView = view.findViewById(R.id.tuantuan_say_tv);
        imageContainer = view.findViewById(R.id.ll_images);
        confirmButton = view.findViewById(R.id.confirm);
        confirmLayout = view.findViewById(R.id.confirm_layout);
        scrollView = view.findViewById(R.id.scroll_layout);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
        lotteryRulesView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Registers under the class's simple name; onDestroyView unregisters with the same tag, so
        // registration follows the view's lifecycle rather than the fragment's.
        EventBusHolder.getEventBus().register(this, DailyLotteryDetailFragment.class.getSimpleName());
    }

    private String formatAwardName(String name) {
        return "奖品：" + name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The new presenter is not assigned here, but the later calls go through the inherited
        // presenter field, so it has to be in place before onViewCreated fetches.
        new LotteryPresenter2(this);
        if (getArguments() != null) {
            // getLong falls back to 0 and the boolean to false when a key is absent.
            experienceId = getArguments().getLong("experienceId");
            isFromLotteryHome = getArguments().getBoolean("isFromLotteryHome", false);
        }
        return inflater.inflate(R.layout.meldelio_daily_lottery_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Checks the network before fetching, so an offline start shows the net-error page at
        // once; tapping it repeats this same check.
        if (NetworkUtils.isNetWork(getActivity())) {
            presenter.fetchLotteryDetail(experienceId);
        } else {
            setNetError();
        }
    }

    /**
     * A null response shows the no-data page. Otherwise the content is revealed, any error page is
     * removed, and each section is shown or hidden depending on whether its field is set.
     */
    @Override
    public void updateData(DailyLotteryDetailEntity data) {
        if (data == null) {
            setNoData();
            return;
        }

        hideEmptyView();

        detailEntity = data;

        // The banner uses only the image of each JumpEntity and does not loop. An empty bannerImg
        // leaves whatever an earlier response put in the banner.
        if (!TextUtils.isEmpty(detailEntity.bannerImg)) {
            List<JumpEntity> images = new ArrayList<>();
            String[] urls = detailEntity.bannerImg.split(",");

            for (String url : urls) {
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.image = url;
                images.add(jumpEntity);
            }
            bannerView.setData(images);
            bannerView.setLoopAble(false);
        }

        // For example, raffleCardCount 3 shows a condition to spend 3 raffle cards; 0 or less
        // hides the line.
        if (detailEntity.raffleCardCount > 0) {
            joinRulesView.setVisibility(View.VISIBLE);
            joinRulesView.setText("参与条件：消耗" + detailEntity.raffleCardCount + "张抽奖卡");
        } else {
            joinRulesView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(detailEntity.name)) {
            lotteryNameView.setVisibility(View.GONE);
        } else {
            lotteryNameView.setVisibility(View.VISIBLE);
            lotteryNameView.setText(detailEntity.name);
        }

        // drawTime is treated as epoch milliseconds, because that is what new Date(long) expects;
        // it is shown as month-day hour:minute, and 0 or less hides the line.
        if (detailEntity.drawTime > 0) {
            lotteryTimeView.setVisibility(View.VISIBLE);
            String time = TimeUtils.formatDate("MM-dd HH:mm", new Date(detailEntity.drawTime));
            lotteryTimeView.setText("开奖时间：" + time);
        } else {
            lotteryTimeView.setVisibility(View.GONE);
        }

        // 赞助商信息
        if (detailEntity.sponsor == 0) {
            sponsorLayout.setVisibility(View.GONE);
        } else {
            TrackEventUtil.statisticMallEventActionP(trackPosition, 1, experienceId);
            sponsorLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(detailEntity.sponsorLogo)) {
                sponsorIcon.setVisibility(View.GONE);
            } else {
                sponsorIcon.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayCircleImage(sponsorIcon, detailEntity.sponsorLogo);
            }

            if (TextUtils.isEmpty(detailEntity.sponsorTitle)) {
                sponsorTitleView.setVisibility(View.GONE);
            } else {
                sponsorTitleView.setVisibility(View.VISIBLE);
                sponsorTitleView.setText(detailEntity.sponsorTitle);
            }

            if (TextUtils.isEmpty(detailEntity.sponsorSubTitle)) {
                sponsorInfoView.setVisibility(View.GONE);
            } else {
                sponsorInfoView.setVisibility(View.VISIBLE);
                sponsorInfoView.setText(detailEntity.sponsorSubTitle);
            }

            // Both the whole sponsor block and its see button lead to the same branch in onClick.
            sponsorSeeView.setOnClickListener(this);
            sponsorLayout.setOnClickListener(this);
        }

        if (TextUtils.isEmpty(detailEntity.detail)) {
            tuantuanSayView.setVisibility(View.GONE);
        } else {
            tuantuanSayView.setVisibility(View.VISIBLE);
            tuantuanSayView.setText(detailEntity.detail);
        }

        if (TextUtils.isEmpty(detailEntity.detailImg)) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            loadDetailImages(detailEntity.detailImg);
        }

        // 抽奖状态
        if (detailEntity.drawStatus == 0) {
            if (detailEntity.userStatus == 0) {
                pendingAction = 0;
                confirmButton.setText("立即抽奖");
                TrackEventUtil.statisticMallEventActionP(trackPosition, 2, experienceId);
            } else {
                pendingAction = 10;
                confirmButton.setText("继续抽奖");
                TrackEventUtil.statisticMallEventActionP(trackPosition, 10, experienceId);
            }
        } else if (detailEntity.drawStatus == 10) {
            // 0未参与，10已参与
            if (detailEntity.userStatus == 10) {
                pendingAction = 5;
                confirmButton.setText("查看我的中奖状态");
                // This queries the result right away, so the result popup appears without a tap;
                // the button then lets the user ask again.
                presenter.queryResult(experienceId);
                TrackEventUtil.statisticMallEventActionP(trackPosition, 11, experienceId);
            } else {
                pendingAction = 10;
                confirmButton.setText("继续抽奖");
                TrackEventUtil.statisticMallEventActionP(trackPosition, 10, experienceId);
            }
        }
    }

    /**
     * Status 3 is the no-data page and status 2 (setNetError) is the network page. Both hide the
     * real content first so only the error page shows.
     */
    @Override
    public void setNoData() {
        rootView.setVisibility(View.GONE);
        showEmptyView(3);
    }

    @Override
    public void setNetError() {
        rootView.setVisibility(View.GONE);
        showEmptyView(2);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        if (v.equals(lotteryRulesView)) {
            AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(), "https://m.lottery.example/activity/v1?activityMark=3392bb680514f85a5708083a417a5a5e");
        } else if (v.equals(sponsorLayout) || v.equals(sponsorSeeView)) {
            if (detailEntity != null && detailEntity.sponsor == 1) {
                // The target is built only from the entity's jumpKey and param, so the sponsor
                // link depends entirely on the last detail response.
                BaseJumpEntity jumpEntity = new JumpEntity();
                jumpEntity.jumpKey = detailEntity.jumpKey;
                jumpEntity.param = detailEntity.param;
                JumpUtil.jump(getContext(), jumpEntity);
                TrackEventUtil.statisticMallEventActionC(trackPosition, 1, experienceId);
            }
        } else if (v.equals(confirmButton)) {
            if (LoginUtil.isLogout(getContext())) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
            } else {
                if (pendingAction == 10) {
                    // 继续抽奖
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 10, experienceId);
                    // When opened from the lottery home, finishing alone returns there; otherwise
                    // the home screen is opened first so the user still lands on it.
                    if (!isFromLotteryHome) {
                        NavigationBuilderImpl.newInstance("/shop/dailyLottery/home").navigation(getContext());
                    }
                    getActivity().finish();
                } else if (pendingAction == 5) {
                    presenter.queryResult(experienceId);
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 11, experienceId);
                } else if (pendingAction == 0) {
                    presenter.raffle(experienceId);
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 2, experienceId);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always reveals rootView. The transaction runs only if the error page was created and is
     * currently attached.
     */
    public void hideEmptyView() {
        rootView.setVisibility(View.VISIBLE);
        if (null == errorFragment) {
            return;
        }
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    /**
     * commitAllowingStateLoss lets the swap happen even after the activity has saved its state,
     * where a plain commit would throw. The listener is set again on every call and replaces the
     * previous one.
     */
    public void showEmptyView(int status) {
        if (null == errorFragment) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.clickRefresh));
        errorFragment.setListener(new ErrorFragment.OnRootClickListener() {
            @Override
            public void onClickRoot() {
                if (NetworkUtils.isNetWork(getActivity())) {
                    presenter.fetchLotteryDetail(experienceId);
                } else {
                    setNetError();
                }
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.container_fr, errorFragment).commitAllowingStateLoss();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pairs with the registration in initViews, so a recreated view registers once again rather
     * than twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this, DailyLotteryDetailFragment.class.getSimpleName());
    }

    /**
     * Dismisses only the windows still showing. Each field holds just the last window created, so
     * earlier ones are not reached here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (awardDialog != null && awardDialog.isShowing()) {
            awardDialog.dismiss();
        }
        if (rewardInfoDialog != null && rewardInfoDialog.isShowing()) {
            rewardInfoDialog.dismiss();
        }
        if (notGetAward != null && notGetAward.isShowing()) {
            notGetAward.dismiss();
        }
    }

    /**
     * A won raffle switches the page to continue mode, so the next tap leaves the page instead of
     * raffling again.
     */
    @Override
    public void showSuccessWindow(String awardName) {
        pendingAction = 10;
        confirmButton.setText("继续抽奖");
        popupWindow = new LotterySuccessWindow(getActivity(), isFromLotteryHome, experienceId);
        popupWindow.setData(awardName);
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    /**
     * pendingAction is not touched here, so after a failure the button still raffles. The int
     * overload of setData takes the time argument the presenter supplies.
     */
    @Override
    public void showFailedWindow(int time) {
        popupWindow = new LotterySuccessWindow(getActivity(), isFromLotteryHome, experienceId);
        popupWindow.setData(time);
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    /**
     * A win opens awardDialog with content that depends on the prize status: 0 asks for an
     * address, 10 offers to copy an account and open the messaging app, 20 offers to copy the
     * courier number, and 30 shows a separate expiry notice. For any other status the dialog is
     * built but never shown. A loss shows the winner list and an image.
     */
    @Override
    public void getDrawStatus(DailyLotteryDrawResultEntity data) {
        if (data.isWin()) {
            awardDialog = new LotteryBaseWindow(getContext());
            switch (data.getStatus()) {
                case 0:
                    awardDialog.setAwardName(formatAwardName(data.getName()));
                    // 填写地址
                    awardDialog.setConfirmText("立即领取");
                    // Uses the stored avatar URL when there is one and falls back to the bundled
                    // default head image otherwise.
                    if (!TextUtils.isEmpty(SPUtil.getHeadImage(getContext()))) {
                        awardDialog.setAvatar(SPUtil.getHeadImage(getContext()));
                    } else {
                        awardDialog.setAvatar(R.drawable.me_resume_home_default_head);
                    }
                    awardDialog.setContent("幸运小锦鲤" + DBUtil.getName(getContext()) + "," + "\n" + "恭喜获得本期测评资格，快来领奖吧！");
                    awardDialog.setConfirmListener(new LotteryLoginRewardWindow.RewardConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // The address form receives this prize's rewardId, which links the
                            // address to the prize.
                            NavigationBuilderImpl.newInstance("/shop/edit/address").withLong("rewardId", data.getRewardId()).navigation();
                        }
                    });
                    awardDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                    break;
                case 10:
                    awardDialog.setAwardName(formatAwardName(data.getName()));
                    // 微信号
                    awardDialog.setConfirmText("复制微信号");
                    awardDialog.setTitle("添加微信");
                    awardDialog.setContent("添加团团的微信了解测评要求才会发货哦！");
                    awardDialog.setDescText(R.drawable.icon_wechat_logo, "微信号：" + data.getOfficialAccounts());
                    awardDialog.setConfirmListener(new LotteryLoginRewardWindow.RewardConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            TextViewUtils.copyToCutBoard(getContext(), data.getOfficialAccounts());
                            ToastUtil2.showShortStr("微信号复制成功，即将打开微信");
                            AppUtil.launchWeixin(getContext());
                        }
                    });
                    awardDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                    break;
                case 20:
                    // 包含物流信息
                    awardDialog.setAwardName(formatAwardName(data.getName()));
                    awardDialog.setConfirmText("复制订单号");
                    awardDialog.setTitle("已发货，请注意查收哦！");
                    awardDialog.setDescText(data.getCourierCompany() + ": " + data.getCourierNumber());
                    awardDialog.setConfirmListener(new LotteryLoginRewardWindow.RewardConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            TextViewUtils.copyToCutBoard(getContext(), data.getCourierNumber());
                            ToastUtil2.showShortStr("订单号复制成功");
                        }
                    });
                    awardDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                    break;
                case 30:
                    // 超过领奖时间
                    rewardInfoDialog = new LotteryInformWindow(getContext(), "你来晚了～\n已过领奖时间，无法领奖。");
                    rewardInfoDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                    break;
            }
        } else {
            // 没中奖
            notGetAward = new LotteryNotGetAwardWindow(getActivity(), data.getWinUserList());
            notGetAward.setData(data.getImage());
            notGetAward.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * A FixedTagItem event triggers a new result query, which reaches getDrawStatus and opens the
     * matching popup. All other event types are ignored.
     */
    @Override
    public void accept(Object event) throws Exception {
        if (event instanceof FixedTagItem) {
            presenter.queryResult(experienceId);
        }
    }
}

/*
 * Drives the unpack-bag area of the sign-task fragment. It finds the area's views, shows the bag
 * items in a horizontal LuckyBagAdapter list, and turns item clicks, countdown clicks and the
 * opened button into presenter.getLuckyBag calls. The presenter's results come back through the
 * public show methods, which open one of three popups centred or top-aligned on anchorView, and
 * through updateDataDetail, which refreshes the texts and the list from a SignInResp.
 * clockInSuccessShown is set before each getLuckyBag call whose third argument is 1, and
 * showClockInSuccessPopup clears it. autoClockPending lets only the first updateDataDetail call
 * trigger an automatic request.
 */
package app.task.signin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.LuckyBagAdapter;
import com.obdatix.customer.task.entity.BagRewardEntity;
import com.obdatix.customer.task.entity.BillIdEntity;
import com.obdatix.customer.task.entity.ClockBagItemEntity;
import com.obdatix.customer.task.entity.ClockLuckyBagBean;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.ui.ADSignTaskFragment;

import app.tracking.ClickTracker;
import app.util.SwitchConfig;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.task.ad.AdManager;
import app.task.ticket.RecruitContract;
import app.task.popup.ClockInSuccessPopup;
import app.task.popup.LuckyBagRewardPopup;
import app.bririvio.popup.UnpackRewardPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * As a click listener it is registered only on openedTextView, in initViews.
 */
public class UnpackBagController implements View.OnClickListener {
    public View anchorView;
    public RecruitContract.RecruitPresenter presenter;
    public ADSignTaskFragment signTaskFragment;
    public Activity activity;

    /* 拆红包 */
    public View unpackBagArea;
    public TextView openedTextView;
    public TextView clockTipsTextView;
    public TextView watchTipsTextView;
    public TextView titleTextView;
    public TextView numberTextView;
    public RecyclerView bagRecyclerView;
    public LuckyBagAdapter adapter;
    public LuckyBagRewardPopup luckyBagRewardPopup;     //拆红包弹框
    public ClockInSuccessPopup clockInSuccessPopup;     //激励视频弹框
    public UnpackRewardPopup unpackRewardPopup;         //拆红包动画弹框
    /**
     * Read through isShowClockInSuccessPop; cleared again in showClockInSuccessPopup even when the
     * popup cannot be shown.
     */
    public boolean clockInSuccessShown; // 标记是否需要显示打卡成功弹框
    /**
     * Cleared at the end of every updateDataDetail call, including the empty-list return, so only
     * the first refresh can fire the automatic getLuckyBag call.
     */
    public boolean autoClockPending = true; // 标记是否自动打卡待完成
    public long userId;

    /**
     * Both are built in the constructor from the user id and a fixed position id; openTrackEntity
     * logs the opened button, and clockTrackEntity logs bag-item requests.
     */
    public TrackPositionIdEntity openTrackEntity;
    public TrackPositionIdEntity clockTrackEntity;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;

    /**
     * anchorView must contain unpack_bag_area, otherwise the child lookups in initViews fail; the
     * activity is captured once here from the fragment.
     */
    public UnpackBagController(ADSignTaskFragment fragment, RecruitContract.RecruitPresenter presenter, View anchorView, long userId) {
        this.anchorView = anchorView;
        this.signTaskFragment = fragment;
        this.presenter = presenter;
        this.activity = fragment.getActivity();
        this.userId = userId;
        this.openTrackEntity = new TrackPositionIdEntity(userId, 1042L);
        this.clockTrackEntity = new TrackPositionIdEntity(userId, 1041L);
        initViews();
    }

    /**
     * The horizontal LinearLayoutManager set here is what updateDataDetail later casts to when it
     * scrolls the list.
     */
    private void initViews() {
        unpackBagArea = anchorView.findViewById(R.id.unpack_bag_area);
        bagRecyclerView = unpackBagArea.findViewById(R.id.unpack_bag_rv);
        openedTextView = unpackBagArea.findViewById(R.id.unpack_bag_opened_tv);
        clockTipsTextView = unpackBagArea.findViewById(R.id.unpack_bag_clock_tips_tv);
        watchTipsTextView = unpackBagArea.findViewById(R.id.unpack_bag_watch_tips_tv);
        titleTextView = unpackBagArea.findViewById(R.id.unpack_bag_title_tv);
        numberTextView = unpackBagArea.findViewById(R.id.unpack_bag_number_tv);
        adapter = new LuckyBagAdapter(userId);
        bagRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bagRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(bagItem -> {
            // A status 2 item is refused with a warning toast when the item before it has status
            // 3; otherwise the clock-in popup is marked as expected and getLuckyBag is called with
            // false and 1.
            if (bagItem.getResolveStatus() == 2) {
                int preIndex = bagItem.getPosition() - 1;
                if (preIndex >= 0 && adapter.getItemAt(preIndex).getResolveStatus() == 3) {
                    ToastUtil2.showLongStr(activity.getResources().getString(R.string.clock_in_warning_tips));
                    return;
                }
                clockInSuccessShown = true;
                presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), false, 1);
                // The tracked value is position + 1 + 30, so the first item (position 0) logs 31.
                TrackEventUtil.statisticEventActionC(clockTrackEntity, bagItem.getPosition() + 1 + 30);
            } else if (bagItem.getResolveStatus() == 3) {
                presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), true, 1);
            }
        });
        // Follows the same path as a status 2 click, but a blocked previous item returns silently.
        // It also returns when a reward popup, the unpack popup or the fragment's process popup is
        // showing.
        adapter.setCountDownClickListener(position -> {
            int preIndex = position - 1;
            if (preIndex >= 0 && adapter.getItemAt(preIndex).getResolveStatus() == 3) {
                return;
            }
            if (!canShowPopup()) {
                return;
            }
            clockInSuccessShown = true;
            presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), false, 1);
            TrackEventUtil.statisticEventActionC(clockTrackEntity, position + 1 + 30);
        });
        openedTextView.setOnClickListener(this);
    }

    /**
     * Returns true only if neither luckyBagRewardPopup nor unpackRewardPopup is visible and the
     * fragment reports no process popup; clockInSuccessPopup is not checked.
     */
    private boolean canShowPopup() {
        return !(luckyBagRewardPopup != null && luckyBagRewardPopup.isShowing())
                && !(unpackRewardPopup != null && unpackRewardPopup.isShowing())
                && !signTaskFragment.isProcessPopWindowShow();
    }

    /**
     * Each show method checks this before showAtLocation, so no popup opens on a null or finishing
     * activity.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Dismisses only a visible popup; dismissClockSuccessPop below dismisses any popup that has
     * been created.
     */
    private void dismissClockInPopup() {
        if (clockInSuccessPopup != null && clockInSuccessPopup.isShowing()) {
            clockInSuccessPopup.dismiss();
        }
    }

    public void dismissClockSuccessPop() {
        if (clockInSuccessPopup != null) {
            clockInSuccessPopup.dismiss();
        }
    }

    public boolean isShowClockInSuccessPop() {
        return clockInSuccessShown;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to ClickTracker before the id check, so every click is logged.
        ClickTracker.onClick(v);
        if (v.getId() == R.id.unpack_bag_opened_tv) {
            // Calls getLuckyBag with true and 0, then logs value 2 on openTrackEntity.
            presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), true, 0);
            TrackEventUtil.statisticEventActionC(openTrackEntity, 2L);
        }
    }

    /**
     * Once the fragment reference is cleared, the clock-in popup's confirm button only dismisses
     * and no longer calls showLuckyBagAD.
     */
    public void onDestroy() {
        if (signTaskFragment != null) {
            signTaskFragment = null;
        }
        adapter.onDestroy();
    }

    public void onResume() {
        // Logs page-view events with value 1 for both tracking entities on every resume.
        TrackEventUtil.statisticEventActionP(clockTrackEntity, 1L);
        TrackEventUtil.statisticEventActionP(openTrackEntity, 1L);
    }

    /**
     * Reuses one popup instance but resets its business id and listener on every call, so the
     * buttons act on the latest lastBillIdEntity and position. Confirm dismisses the popup and
     * hands off to the fragment; close calls getDairyRedBagV3.
     */
    public void showClockInSuccessPopup(final BillIdEntity lastBillIdEntity, int position, boolean isFull) {
        if (clockInSuccessPopup == null) {
            clockInSuccessPopup = new ClockInSuccessPopup(activity, userId);
        }
        clockInSuccessPopup.setBusinessId(getBusinessId(lastBillIdEntity.getAdSource(), position, isFull));
        clockInSuccessPopup.setOnClockInClick(new ClockInSuccessPopup.ClockInSuccessListener() {
            @Override
            public void onClick() {
                clockInSuccessPopup.dismiss();
                if (signTaskFragment != null) {
                    signTaskFragment.showLuckyBagAD(lastBillIdEntity, position);
                }
            }

            @Override
            public void onCloseClick() {
                presenter.getDairyRedBagV3();
            }
        });
        if (isActivityAlive() && !(clockInSuccessPopup.isShowing())) {
            clockInSuccessPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
        clockInSuccessShown = false;
    }

    /**
     * adSource 1 picks the express-full or full-video slot by isFull. Any other source parses a
     * placement string: placementIdThree for position 0 and placementIdTwo otherwise.
     * Long.parseLong throws if that string is not a decimal number.
     */
    private long getBusinessId(int adSource, int position, boolean isFull) {
        if (adSource == 1) {
            return isFull ? AdManager.expressFullSlotId : AdManager.fullVideoSlotId;
        } else {
            return position == 0 ? Long.parseLong(AdManager.placementIdThree) : Long.parseLong(AdManager.placementIdTwo);
        }
    }

    public void showLuckyBagRewardPopupWindow(final BagRewardEntity bagRewardData) {
        // The clock-in popup is closed first so that it and the reward popup are never visible
        // together.
        dismissClockInPopup();
        if (luckyBagRewardPopup == null) {
            luckyBagRewardPopup = new LuckyBagRewardPopup(activity, userId);
        }
        luckyBagRewardPopup.setOnBtnClickListener(type -> {
            if (type == 0) {
                presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), true, 0);
            } else {
                // For any button type other than 0, the second argument comes from the next bag's
                // status (true only for 2), so getNextBag must be non-null here.
                clockInSuccessShown = true;
                presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), bagRewardData.getNextBag().getStatus() == 2, 1);
            }
        });
        // render runs before the show check, so a popup that is already visible still gets the new
        // data.
        luckyBagRewardPopup.render(bagRewardData);
        if (isActivityAlive() && !(luckyBagRewardPopup.isShowing())) {
            luckyBagRewardPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void showUnPackRewardBag() {
        if (unpackRewardPopup == null) {
            unpackRewardPopup = new UnpackRewardPopup(activity, null, null);
        }
        // bindView runs on every call, so a reused popup is bound again before it is shown.
        unpackRewardPopup.bindView();
        unpackRewardPopup.setOnUnPackClick(() -> {
            presenter.openRedBag();
            unpackRewardPopup.dismiss();
        });
        if (isActivityAlive() && !(unpackRewardPopup.isShowing())) {
            unpackRewardPopup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Does nothing unless showUnPackRewardBag has already made the popup visible.
     */
    public void startUnPackRewardBagAnimate() {
        if (unpackRewardPopup != null && unpackRewardPopup.isShowing()) {
            unpackRewardPopup.startAnimate();
        }
    }

    public void updateDataDetail(SignInResp data) {
        numberTextView.setText(activity.getResources().getString(R.string.sign_task_unpack_bag_number, String.valueOf(data.getExtraBagNum()), String.valueOf(data.getExtraBagAmount())));
        watchTipsTextView.setText(activity.getResources().getString(R.string.sign_task_unpack_bag_watch, String.valueOf(data.getBag().getOpenedBagNum()), String.valueOf(data.getBag().getTotalBagNum())));
        // Turns the opened button off once the opened count reaches the total.
        if (data.getBag().getOpenedBagNum() == data.getBag().getTotalBagNum()) {
            openedTextView.setEnabled(false);
        }
        // A remaining sign count of zero or less selects the tomorrow title; anything positive
        // selects the today title.
        if (data.getSignCountSurplus() <= 0) {
            titleTextView.setText(activity.getResources().getString(R.string.sign_task_unpack_bag_tomorrow_title));
        } else {
            titleTextView.setText(activity.getResources().getString(R.string.sign_task_unpack_bag_today_title));
        }
        // A null or empty list leaves the adapter's items unchanged and ends the automatic request
        // without calling it.
        if (data.getClockBagList() == null || data.getClockBagList().size() == 0) {
            autoClockPending = false;
            return;
        }
        List<ClockLuckyBagBean> list = new ArrayList<>();
        int openedNumber = 0, firstForbiddenIndex = -1, firstIdleIndex = -1;
        // Each bean takes its list index as its position. Status 4 counts as opened,
        // firstForbiddenIndex is the first status 2 or 3, and firstIdleIndex is the first status
        // 2. For statuses [4,4,3,2] this gives opened 2, firstForbiddenIndex 2 and firstIdleIndex
        // 3.
        for (int i = 0; i < data.getClockBagList().size(); i++) {
            ClockBagItemEntity clockBagItemEntity = data.getClockBagList().get(i);
            ClockLuckyBagBean bean = new ClockLuckyBagBean();
            bean.setPosition(i);
            bean.setStatus(clockBagItemEntity.getStatus());
            bean.setClockBagRemainingSeconds(clockBagItemEntity.getClockBagRemainingSeconds());
            list.add(bean);
            if (bean.getResolveStatus() == 4) {
                openedNumber++;
            }
            if (firstForbiddenIndex == -1 && (bean.getResolveStatus() == 3 || bean.getResolveStatus() == 2)) {
                firstForbiddenIndex = i;
            }
            if (firstIdleIndex == -1 && bean.getResolveStatus() == 2) {
                firstIdleIndex = i;
            }
        }
        adapter.setItems(list);
        clockTipsTextView.setText(activity.getResources().getString(R.string.sign_task_unpack_bag_opened, String.valueOf(openedNumber), String.valueOf(data.getClockBagList().size())));
        // Scrolls so the item before the first status 2 or 3 item sits at the left edge; index 2
        // scrolls to position 1. An index of 0 or -1 leaves the scroll unchanged.
        if (firstForbiddenIndex >= 1) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) bagRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(firstForbiddenIndex - 1, 0);
        }
        if (autoClockPending) {
            // Index 0 is excluded. For [4,4,3,2], item 2 has status 3, so no call is made. For
            // [4,2], item 0 has status 4, so the call fires and logs 1 + 1 + 30 = 32.
            if (firstIdleIndex != -1 && firstIdleIndex != 0) {
                if (adapter.getItemAt(firstIdleIndex - 1).getResolveStatus() != 3) {
                    clockInSuccessShown = true;
                    presenter.getLuckyBag(SwitchConfig.isUnPackForFull(activity), false, 1);
                    TrackEventUtil.statisticEventActionC(clockTrackEntity, firstIdleIndex + 1 + 30);
                }
            }
        }
        autoClockPending = false;
    }

}

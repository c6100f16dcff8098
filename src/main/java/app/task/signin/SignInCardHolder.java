/*
 * Drives the sign-in card: a horizontal list of daily reward items and a pulsing action button
 * whose text and click action follow the latest sign-in response. The constructor fills the list
 * with five dated placeholders and starts the pulse. updateAward then rebuilds the list through
 * bindAward, which also rewires the button to sign in, to unpack a lucky bag or, once all bags are
 * unpacked, to open or download an external app. Clicks go to the RecruitPresenter, and each state
 * shown or clicked is reported through TrackEventUtil with a position built from positionBase.
 * onPause and onResume pause and resume the pulse.
 */
package app.task.signin;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.DailyAwardItemAdapter;
import com.obdatix.customer.task.entity.RedBagSignResp;
import com.obdatix.customer.task.entity.SignListTodayBean;

import app.task.ad.AdManager;
import app.task.ticket.RecruitContract;
import app.tracking.ClickTracker;
import app.remoteconfig.RemoteConfig;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到卡片：展示每日奖励列表，并处理签到、拆福袋按钮
 */
public class SignInCardHolder {
    TextView actionButton;
    RecruitContract.RecruitPresenter listener;
    RecyclerView rewardRecycler;
    DailyAwardItemAdapter awardAdapter;
    private ValueAnimator pulseAnimator;
    /**
     * Base value paired with a TrackPositionIds constant in every TrackPositionIdEntity this card
     * reports.
     */
    private long positionBase = 0L;
    /**
     * Ad slot ID reported with sign-in events: the express reward slot when the sign-in
     * full-screen switch is on, otherwise the reward video slot.
     */
    private long signStatusValue = 0;
    /**
     * 拆红包相关的
     */
    private long unpackStatusValue = 0;
    /**
     * Last response given to bindAward; the bag item's click handler reads its task counts.
     */
    private RedBagSignResp signResp;

    /**
     * Static, so all instances share it; each handler overwrites it with the position it just
     * tracked before passing it on.
     */
    private static TrackPositionIdEntity lastTrackPosition;


    private List<SignListTodayBean> signList = new ArrayList<>();
    /**
     * Five future-dated placeholders, built once in the constructor and appended after the real
     * items on every update.
     */
    private List<SignListTodayBean> placeholderList = new ArrayList<>();


    /**
     * Formats placeholder titles as month-day, e.g. "03-07".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public SignInCardHolder(final Context context, View root, RecruitContract.RecruitPresenter presenter, long positionBase) {
        listener = presenter;
        this.positionBase = positionBase;

        signStatusValue = SignSwitches.isSignInForFull(context) ? AdManager.expressRewardSlotId : AdManager.rewardVideoSlotId;
        // Ad slot ID reported with unpack events: the express full slot when the unpack switch is
        // on, otherwise the full video slot.
        unpackStatusValue = SignSwitches.isUnPackForFull(context) ? AdManager.expressFullSlotId : AdManager.fullVideoSlotId;
        actionButton = root.findViewById(R.id.bt_tv);
        awardAdapter = new DailyAwardItemAdapter(signStatusValue,positionBase);
        rewardRecycler = root.findViewById(R.id.reward_recycler);
        rewardRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        rewardRecycler.setAdapter(awardAdapter);
        rewardRecycler.setNestedScrollingEnabled(false);
        awardAdapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<SignListTodayBean>() {
            @Override
            public void onClick(SignListTodayBean item, int position) {
                if (item != null) {
                    //未签到的条目：去签到
                    if (item.getType() == SignListTodayBean.TYPE_TODAY && item.getSignStatus() == 0) {
                        listener.toSignIn(SignSwitches.isSignInForFull(root.getContext()));
                        lastTrackPosition = new TrackPositionIdEntity(SignInCardHolder.this.positionBase, TrackPositionIds.PositionIds.positionC);
                        // position + 1 reports the tapped item 1-based, so the first item is
                        // reported as 1.
                        TrackEventUtil.statisticADEventActionC(lastTrackPosition, position+1, signStatusValue);
                    }
                    //福袋条目：拆福袋
                    else if (item.getType() == SignListTodayBean.TYPE_NEXT) {
                        // Equal finished and total counts mean every bag is unpacked, so a toast
                        // replaces the request; for example, 3/3 stops here while 2/3 goes on.
                        if (SignInCardHolder.this.signResp.getTask() != null
                                && SignInCardHolder.this.signResp.getTask().getFinishCount() == SignInCardHolder.this.signResp.getTask().getCount()) {
                            ToastUtil2.showShortStr("福袋已拆完，明日来领红包~");
                            return;
                        }
                        if (listener != null) {
                            listener.getRedBag(SwitchConfig.isUnPackForFull(root.getContext()), false, SignInCardHolder.this.signResp);
                        }
                    }
                }
            }
        });
        // The calendar moves +2 days once, then +1 before each title, so the titles run from
        // today+3 to today+7; starting on 03-01 gives 03-04 through 03-08.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        for (int i = 0; i < 5; i++) {
            SignListTodayBean itemBean = new SignListTodayBean();
            itemBean.setType(SignListTodayBean.TYPE_UN_KNOW);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            itemBean.setTitle(dateFormat.format(calendar.getTime()));
            placeholderList.add(itemBean);
        }
        // Only placeholders are shown until updateAward supplies real data.
        signList.clear();
        signList.addAll(placeholderList);
        awardAdapter.updateDataSet(signList);

        // Each 2000 ms cycle scales the button to 90% and back on both axes, linearly, and
        // restarts from the start.
        PropertyValuesHolder scaleXHolder =
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
        pulseAnimator =
                ObjectAnimator.ofPropertyValuesHolder(actionButton, scaleXHolder,
                        alphaHolder);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);

        pulseAnimator.setRepeatCount(100000);
        pulseAnimator.start();
    }

    /**
     * Appends the next-day item after today's items, then a TYPE_NEXT_NEXT item, then the five
     * placeholders. The next-day item is TYPE_NEXT once today's signing is complete and
     * TYPE_NEXT_UN_KNOW before that. The caller has already checked that getSignNext() is
     * non-null.
     */
    private void appendSignItems(RedBagSignResp bagSignResp) {
        SignListTodayBean signNextBean = new SignListTodayBean();
        signNextBean.setSignAmount(bagSignResp.getSignNext().getSignAmount());
        signNextBean.setSignStatus(bagSignResp.getSignNext().getSignStatus());
        signNextBean.setBagAmount(bagSignResp.getSignNext().getBagAmount());
        signNextBean.setType(bagSignResp.isSignComplete() ? SignListTodayBean.TYPE_NEXT : SignListTodayBean.TYPE_NEXT_UN_KNOW);
        signList.add(signNextBean);

        SignListTodayBean awardPlaceholderBean = new SignListTodayBean();
        awardPlaceholderBean.setType(SignListTodayBean.TYPE_NEXT_NEXT);
        signList.add(awardPlaceholderBean);
        signList.addAll(placeholderList);
    }

    /**
     * Opens the installed "com.obdatix.tasktribe" app if there is one. Otherwise it routes to the
     * download page with the remote "downLoadUrl". An empty URL does nothing, and a failed launch
     * ends quietly.
     */
    public void downloadZQTApp(TrackPositionIdEntity lastTrackPosition,int positionStatus,Context context) {
        // Reported with 0 as the slot value, unlike the sign-in and unpack actions, which pass
        // their ad slot IDs.
        TrackEventUtil.statisticADEventActionC(lastTrackPosition, positionStatus, 0);

        String lastURl = RemoteConfig.getValue("downLoadUrl", "");

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that null selects the download route.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.obdatix.tasktribe");
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            if (!StringUtil2.isEmpty(lastURl)) {
                NavigationBuilderImpl.newInstance("/service/download").withString("targetUrl", lastURl).navigation();
            }

        }
    }


    public void onPause() {
        if (null != pulseAnimator) {
            pulseAnimator.pause();
        }
    }

    public void onResume() {
        if (null != pulseAnimator) {
            pulseAnimator.resume();
        }
    }

    /**
     * Only responses that carry today's list reach bindAward; any other response leaves the card
     * as it was.
     */
    public void updateAward(RedBagSignResp signResp) {
        if (null != signResp && signResp.getSignListToday() != null) {
            bindAward(signResp);
        }
    }

    /**
     * Rebuilds the reward list, then chooses the button's text, click action and impression event
     * from the response's task and sign state.
     */
    private void bindAward(final RedBagSignResp signResp) {
        this.signResp = signResp;
        if (null == signResp) {
            return;
        }
        if (null != signResp.getSignListToday()) {
            signList.clear();
            // When every item of today is signed (e.g. 3 of 3), the list collapses to the first
            // item, marked full and carrying the completed total; otherwise all of today's items
            // are shown.
            if (signResp.getSignListToday().size() > 0 && signResp.getSignCompleteNumToday() == signResp.getSignListToday().size()) {
                SignListTodayBean signListTodayBean = signResp.getSignListToday().get(0);
                signListTodayBean.setFullSignStatus(true);
                signListTodayBean.setCompleteSignAmount(signResp.completeNumber());
                signList.add(signListTodayBean);
            }else{
                signList.addAll(signResp.getSignListToday());
            }

            if (null != signResp.getSignNext()) {
                appendSignItems(signResp);
            }
            awardAdapter.updateDataSet(signList);

        }

        // Without a task the button keeps its previous text and action. With one, a completed
        // sign-in leads to unpacking or, after all bags are done, to the external app; otherwise
        // the button signs in.
        if (null != signResp.getTask()) {
            if (signResp.isSignComplete() || null == signResp.getSignListToday()) {
                if (signResp.getTask().getFinishCount() == signResp.getTask().getCount()) {
                    lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionG);
                    TrackEventUtil.statisticADEventActionP(lastTrackPosition, 1, 0);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionG);

                            downloadZQTApp(lastTrackPosition, 1,v.getContext());

                        }
                    });
                    actionButton.setText("开启赚钱团，继续领红包 >>");
                } else {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            listener.getRedBag(SignSwitches.isUnPackForFull(v.getContext()), false, signResp);
                            lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionD);
                            TrackEventUtil.statisticADEventActionC(lastTrackPosition, 2, unpackStatusValue);
                        }
                    });
                    // Shows progress as finished/total; for example, 1 finished of 3 reads
                    // "(1/3)".
                    actionButton.setText("拆福袋，提升明日奖励(" + signResp.getTask().getFinishCount() + "/" + signResp.getTask().getCount() + ")");
                }
                // This runs after both branches above, so the all-unpacked state reports the
                // positionG and the positionD impression, and lastTrackPosition ends at positionD.
                lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionD);
                TrackEventUtil.statisticADEventActionP(lastTrackPosition, 2, unpackStatusValue);

            } else {
                // Today is not yet signed: the button starts sign-in, and its click is reported
                // with the sign-in slot value.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        listener.toSignIn(SignSwitches.isSignInForFull(v.getContext()));
                        lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionD);
                        TrackEventUtil.statisticADEventActionC(lastTrackPosition, 1, signStatusValue);
                    }
                });
                actionButton.setText("领取今日红包");
                lastTrackPosition = new TrackPositionIdEntity(positionBase, TrackPositionIds.PositionIds.positionD);
                TrackEventUtil.statisticADEventActionP(lastTrackPosition, 1, signStatusValue);

            }
        }
    }
}

/*
 * A sign-in progress popup whose render method picks one of three states from a SignInResp: videos
 * still to watch, bags still to open, or finished. render fills in the title, button and amount
 * text and records an exposure event for the chosen state. A tap on the action button later calls
 * the matching listener method, records a click event with the same code as the exposure, and
 * dismisses the popup. The ad position id is fixed at construction and sent with every tracking
 * event.
 */
package app.task.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SignInResp;

import app.task.ad.AdManager;
import app.task.signin.SignSwitches;
import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 签到进度弹窗
 */
public class ClockInProcessPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public ClockInListener listener;
    public TrackPositionIdEntity trackEntity;

    public TextView titleView;
    public TextView moneyView;
    public TextView actionButton;
    public TextView closeButton;

    /**
     * 0 means keep watching, 1 means open a bag, 2 means accept. Only render sets it, so an action
     * tap before any render takes the state-0 path.
     */
    public int state = 0;
    /**
     * Chosen once from the SignSwitches flag in the constructor, and shared by both the exposure
     * and the click tracking calls.
     */
    public long adPositionId;

    public ClockInProcessPopup(Context context, long positionId) {
        this.context = context;
        adPositionId = SignSwitches.isSignInForFull(context) ? AdManager.expressRewardSlotId : AdManager.rewardVideoSlotId;
        // Pairs the caller's position id with a fixed code for this popup. All tracking calls here
        // pass this entity.
        trackEntity = new TrackPositionIdEntity(positionId, 1040L);
        initView();
    }

    private boolean hasListener() {
        return listener != null;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.m_task_clock_in_process_layout, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // With outside touch enabled, a tap outside the content can close the window without any
        // listener being told.
        setOutsideTouchable(true);

        titleView = view.findViewById(R.id.m_task_title);
        moneyView = view.findViewById(R.id.m_task_money);
        actionButton = view.findViewById(R.id.m_task_btn);
        closeButton = view.findViewById(R.id.m_task_close);

        // The title and money views also get this listener, but onClick does nothing for them
        // beyond ClickTracker.
        titleView.setOnClickListener(this);
        moneyView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 设置标题文案
     */
    private ClockInProcessPopup setTitleText(String content) {
        titleView.setText(content);
        return this;
    }

    /**
     * 设置金额文案
     */
    private ClockInProcessPopup setMoneyText(String content) {
        moneyView.setText(content);
        return this;
    }

    /**
     * 设置按钮文案
     */
    private ClockInProcessPopup setActionText(String content) {
        actionButton.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The event codes 5, 7 and 6 match the ones render sends for states 0, 1 and 2. The popup
        // is dismissed even when no listener is set.
        if (v.equals(actionButton)) {
            if (hasListener()) {
                switch (state) {
                    case 0:
                        listener.onKeepWatching();
                        TrackEventUtil.statisticADEventActionC(trackEntity, 5L, adPositionId);
                        break;
                    case 1:
                        listener.onUnpackBag();
                        TrackEventUtil.statisticADEventActionC(trackEntity, 7L, adPositionId);
                        break;
                    case 2:
                        listener.onAccept();
                        TrackEventUtil.statisticADEventActionC(trackEntity, 6L, adPositionId);
                        break;
                }
            }
            dismiss();
        } else if (v.equals(closeButton)) {
            dismiss();
        }
    }

    /**
     * The checks run in order, so remaining videos win over remaining bags. For example,
     * signCountSurplus 2 gives the title "再观看2个视频,立即到账" and state 0. With signCountSurplus 0 and
     * bagCountSurplus 1 the state is 1. With both at zero or below the state is 2. The amount is
     * always shown as "¥" + todaySignAmount + "元".
     */
    public ClockInProcessPopup render(SignInResp signInResp) {
        String title;
        String buttonText;
        if (signInResp.getSignCountSurplus() > 0) {
            title = "再观看" + signInResp.getSignCountSurplus() + "个视频,立即到账";
            buttonText = "继续观看";

            state = 0;
            TrackEventUtil.statisticADEventActionP(trackEntity, 5L, adPositionId);
        } else if (signInResp.getBagCountSurplus() > 0) {
            title = "红包已存入余额";
            buttonText = "拆福袋,提升明日红包奖励";

            state = 1;
            TrackEventUtil.statisticADEventActionP(trackEntity, 7L, adPositionId);
        } else {
            title = "红包已存入余额";
            buttonText = "开心收下";

            state = 2;
            TrackEventUtil.statisticADEventActionP(trackEntity, 6L, adPositionId);
        }
        setTitleText(title);
        setActionText(buttonText);
        setMoneyText("¥" + signInResp.getTodaySignAmount() + "元");

        return this;
    }


    public void setClickListener(ClockInListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Only delegates to the base class; nothing extra happens when the popup is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface ClockInListener {
        void onAccept();

        void onUnpackBag();

        void onKeepWatching();
    }
}

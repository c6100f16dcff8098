/*
 * Full-screen reward popup that shows the sign-in amount and offers the next lucky bag. render
 * fills the texts from a BagRewardEntity and keeps its next bag. For a timed bag (type 1) with
 * seconds left, render starts a per-second RxJava countdown that decrements the bag's remaining
 * seconds on the main thread and switches the button to the continue text when it reaches zero.
 * The commit button reports the bag type to the listener only when the bag can be taken now: type
 * 0, or type 1 with zero seconds left. dismiss disposes the countdown and drops the bag, so render
 * must run again before the next use.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.BagRewardEntity;

import app.tracking.ClickTracker;
import app.util.TimeUtils;
import app.util.TrackEventUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LuckyBagRewardPopup extends PopupWindow implements View.OnClickListener {
    //标题
    public TextView titleTextView;
    //金额
    public TextView moneyTextView;
    //倒计时
    public TextView countDownTextView;
    //提交按钮
    public TextView commitTextView;
    //关闭按钮
    public TextView closeTextView;
    //提示框
    public TextView tipTextView;

    /**
     * Handle of the running countdown. It is null whenever no countdown runs, and it is disposed
     * both on re-render and on dismiss.
     */
    public Disposable mCountDownSubscription;

    public Context mContext;
    /**
     * Next bag from the latest render. The commit click reads it, and the countdown mutates its
     * remaining seconds in place.
     */
    public BagRewardEntity.NextBagVO nextBag;
    public OnBagClickListener listener;
    public View mRootView;

    public TrackPositionIdEntity positionId;

    public interface OnBagClickListener {
        void click(int bagType);
    }

    /**
     * parentId becomes the first part of the tracking position; the second part is fixed for this
     * popup.
     */
    public LuckyBagRewardPopup(Context context, long parentId) {
        super();
        mContext = context;
        positionId = new TrackPositionIdEntity(parentId, 1041L);
        initView();
    }

    /**
     * setClippingEnabled(false) lets the window extend past the screen bounds. Outside touches are
     * turned off, so the popup is meant to close only through its own buttons or the key events
     * its focus receives.
     */
    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.m_task_lucky_bag_reward_popup_layout, null, false);
        setContentView(rootView);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());

        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        titleTextView = rootView.findViewById(R.id.lucky_bag_reward_title_ll);
        moneyTextView = rootView.findViewById(R.id.lucky_bag_reward_money_tv);
        countDownTextView = rootView.findViewById(R.id.lucky_bag_reward_count_down_tv);
        commitTextView = rootView.findViewById(R.id.lucky_bag_reward_commit_tv);
        closeTextView = rootView.findViewById(R.id.lucky_bag_reward_close_tv);
        tipTextView = rootView.findViewById(R.id.lucky_bag_reward_tip_tv);
        closeTextView.setOnClickListener(this);
        commitTextView.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDownSubscription != null) {
            mCountDownSubscription.dispose();
            mCountDownSubscription = null;
        }
        nextBag = null;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.getId() == R.id.lucky_bag_reward_commit_tv) {
            // Example: a type 1 bag with 12 seconds left goes to the else branch, logs the other
            // click value, and closes without notifying the listener. A type 0 bag always
            // notifies. Every commit tap closes the popup.
            if (nextBag != null && (nextBag.getBagType() == 0 || (nextBag.getBagType() == 1 && nextBag.getClockBagRemainingSeconds() == 0))) {
                if (listener != null) {
                    listener.click(nextBag.getBagType());
                }
                TrackEventUtil.statisticEventActionC(positionId, 25);
            }else{
                TrackEventUtil.statisticEventActionC(positionId, 26);
            }
            dismiss();
        }else if (view.getId() == R.id.lucky_bag_reward_close_tv) {
            dismiss();
        }
    }

    public void render(BagRewardEntity rewardEntity) {
        // The show event is tracked even when rewardEntity is null; in that case the views keep
        // their previous content.
        TrackEventUtil.statisticEventActionP(positionId, 24);
        if (rewardEntity == null) {
            return;
        }
        // Disposing any earlier countdown first prevents two intervals from each decrementing the
        // same bag once per second.
        if (mCountDownSubscription != null) {
            mCountDownSubscription.dispose();
            mCountDownSubscription = null;
        }
        nextBag = rewardEntity.getNextBag();
        tipTextView.setText(mContext.getResources().getString(R.string.lucky_reward_tips, rewardEntity.getRewardDesc()));
        // If today's sign amount is already rewarded, the title and amount describe tomorrow's
        // amount; otherwise they describe today's.
        if (rewardEntity.isTodaySignAmountRewarded()) {
            titleTextView.setText(mContext.getResources().getString(R.string.lucky_reward_tomorrow_title, rewardEntity.getRewardDesc()));
            moneyTextView.setText(mContext.getResources().getString(R.string.lucky_reward_money, String.valueOf(rewardEntity.getTomorrowSignAmount())));
        }else{
            titleTextView.setText(mContext.getResources().getString(R.string.lucky_reward_today_title, rewardEntity.getRewardDesc()));
            moneyTextView.setText(mContext.getResources().getString(R.string.lucky_reward_money, String.valueOf(rewardEntity.getTodaySignAmount())));
        }

        if (nextBag == null) {
            commitTextView.setText(mContext.getResources().getString(R.string.lucky_reward_receive));
            countDownTextView.setVisibility(View.GONE);
        }else{
            // Bag types other than 0 and 1 leave the button text and countdown visibility as they
            // were before this call.
            if (nextBag.getBagType() == 0) {
                commitTextView.setText(mContext.getResources().getString(R.string.lucky_reward_continue));
                countDownTextView.setVisibility(View.GONE);
            } else if (nextBag.getBagType() == 1) {
                //3、倒计时阅读福袋
                if (nextBag.getClockBagRemainingSeconds() > 0) {
                    commitTextView.setText(mContext.getResources().getString(R.string.lucky_reward_receive));
                    // The first tick has no initial delay, so the label updates almost at once.
                    // Example: 90 seconds left shows 89 on the first tick.
                    startCountDown();
                    countDownTextView.setVisibility(View.VISIBLE);
                    return;
                }
                //4、到时间后福袋提示
                if (nextBag.getClockBagRemainingSeconds() == 0) {
                    countDownTextView.setVisibility(View.GONE);
                    commitTextView.setText(mContext.getResources().getString(R.string.lucky_reward_continue));
                }
            }
        }
    }

    public void setOnBtnClickListener(OnBagClickListener listener) {
        this.listener = listener;
    }

    private void startCountDown() {
            // Emits ticks one second apart on the io scheduler and handles each one on the main
            // thread, since it touches views. Each tick decrements the remaining seconds and shows
            // the new value in milliseconds (×1000) through TimeUtils.convertSecondMin. Example: 3
            // seconds left shows 2, 1, then 0, and the fourth tick hides the countdown. Later
            // ticks repeat the zero-branch update until the subscription is disposed.
            mCountDownSubscription = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if(nextBag.getClockBagRemainingSeconds()==0) {
                            countDownTextView.setVisibility(View.GONE);
                            commitTextView.setText(mContext.getResources().getString(R.string.lucky_reward_continue));
                        } else {
                            nextBag.setClockBagRemainingSeconds(nextBag.getClockBagRemainingSeconds() - 1);
                            countDownTextView.setText(mContext.getResources().getString(R.string.lucky_reward_count_down, TimeUtils.convertSecondMin(nextBag.getClockBagRemainingSeconds() * 1000)));
                        }
                    });
    }

}

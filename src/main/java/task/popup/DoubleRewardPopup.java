/*
 * Shows a full-screen popup announcing a doubled reward, with a native express ad placed below the
 * amount. The constructor inflates the layout and builds the PopupWindow, and bindView fills the
 * icon and amount text from a DoubleRewardEntity. show records the reward type, displays the
 * window, sends one show statistic and starts a single ad load. close dismisses the window,
 * notifies the CloseListener and disposes any pending timer. onDestroy releases the ad loader, so
 * it belongs with the host's teardown.
 */
package task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.common.R;
import com.obdatix.common.entity.DoubleRewardEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.IconFontTextView;

import app.logging.DebugLog;
import app.util.AdSlotIds;
import app.util.StringUtil2;
import app.util.TrackEventUtil;

import ads.reward.AdSdkManager;
import ads.reward.NativeExpressAdLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 双倍奖励弹框
 */
public class DoubleRewardPopup {

    public static final String TAG = "TaskDoubleRewardPopup";
    public Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public ImageView rewardTypeIcon;
    public TextView rewardText;
    public IconFontTextView closeIcon;
    public LinearLayout adContainer;
    /**
     * Created by the first loadAd call and kept for the popup's lifetime, so later shows reuse it
     * and load no further ad.
     */
    public NativeExpressAdLoader adLoader;
    public TrackPositionIdEntity trackPosition;
    /**
     * Set by each show call before reportShow and loadAd read it; it picks both the statistic
     * position and the ad slot.
     */
    public int rewardType;
    public Disposable timerDisposable;
    public CloseListener closeListener;

    /**
     * The window and its views are built here, so bindView can be called before the first show.
     */
    public DoubleRewardPopup(Context context, View anchorView, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackPosition = trackPosition;
        initPopup();
    }


    private void initPopup() {
        final View contentView = View.inflate(context, R.layout.m_task_task_reward_double_popup_layout, null);
        initViews(contentView);
        // Full-screen content; focusable lets the window take key events such as back, and a
        // non-null background lets the platform dismiss it on outside touches on older Android
        // releases.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);//设置弹窗内可点击
        popupWindow.setOutsideTouchable(true);//设置弹窗外可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initViews(View view) {
        rewardTypeIcon = view.findViewById(R.id.m_task_task_reward_double_popup_reward_type_iv);
        rewardText = view.findViewById(R.id.m_task_task_reward_double_popup_reward_tv);
        adContainer = view.findViewById(R.id.m_task_task_reward_double_popup_reward_ad_ll);
        closeIcon = view.findViewById(R.id.m_task_task_reward_double_popup_iv);
        // Routing the icon through close() keeps the listener callback and timer disposal in one
        // place.
        closeIcon.setOnClickListener(v -> {
            close();
        });

    }


    private void loadAd() {
        // Only the first show loads an ad; the slot chosen then stays in use even if a later show
        // passes another rewardType.
        if (adLoader == null) {
            long adSlotId;
            // Reward type 20 uses slot G and any other type uses slot D; adSlotId is kept in a
            // local so both callbacks report the slot the loader was built with.
            if (rewardType == 20) {
                adSlotId = AdSlotIds.adSlotIdG;
                adLoader = new NativeExpressAdLoader(AdSdkManager.get().createAdNative(context), String.valueOf(AdSlotIds.adSlotIdG));
            } else {
                adSlotId = AdSlotIds.adSlotIdD;
                adLoader = new NativeExpressAdLoader(AdSdkManager.get().createAdNative(context), String.valueOf(AdSlotIds.adSlotIdD));
            }
            adLoader.loadAd(1, 311, 0f, new NativeExpressAdLoader.ExpressAdCallback() {

                @Override
                public void onAdClicked() {
                    TrackEventUtil.statisticADEventActionC(trackPosition, 1, adSlotId);
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Clearing first keeps only the newest rendered ad in the container, and the
                    // impression is reported against the same slot.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    TrackEventUtil.statisticADEventActionP(trackPosition, 1, adSlotId);
                }

                @Override
                public void onRenderFail(String error) {

                }
            });
        }
    }


    /**
     * A null trackPosition sends and logs nothing.
     */
    private void statisticTaskShow(TrackPositionIdEntity trackPosition, long positionThi, long positionFour) {
        if (trackPosition != null) {
            TrackEventUtil.statisticTaskEventActionP(trackPosition, positionThi, positionFour);
            DebugLog.i("-->", "show: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionThi);
        }
    }

    /**
     * Types 1, 2, 3 and 6 share position 7; 4 maps to 11, 5 to 24 and 7 to 14. Any other type, for
     * example 20, sends no show statistic.
     */
    private void reportShow() {
        if (rewardType == 4) {
            statisticTaskShow(trackPosition, 11, 0);
        } else if (rewardType == 5) {
            statisticTaskShow(trackPosition, 24, 0);
        } else if (rewardType == 3) {
            statisticTaskShow(trackPosition, 7, 0);
        } else if (rewardType == 1) {
            statisticTaskShow(trackPosition, 7, 0);
        } else if (rewardType == 2) {
            statisticTaskShow(trackPosition, 7, 0);
        } else if (rewardType == 6) {
            statisticTaskShow(trackPosition, 7, 0);
        } else if (rewardType == 7) {
            statisticTaskShow(trackPosition, 14, 0);
        }
    }

    private void startAutoClose() {
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        close();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A non-positive amount sets only the icon and leaves the text as it was, so an earlier
     * binding's amount can stay visible.
     */
    public void bindView(DoubleRewardEntity doubleRewardEntity) {
        if (doubleRewardEntity == null) {
            return;
        }
        if (doubleRewardEntity.type == DoubleRewardEntity.TYPE_REWARD_BEANS) { //青豆
            rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_beans_icon));
            if (doubleRewardEntity.score > 0) {
                rewardText.setText(StringUtil2.changeKeywordSize(doubleRewardEntity.score + "青豆", "青豆", 29));
            }
        } else if (doubleRewardEntity.type == DoubleRewardEntity.TYPE_REWARD_GOLD) {  //金币
            rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_moneys_icon));
            if (doubleRewardEntity.money > 0) {
                // The int cast truncates the amount, so 12.9 shows as 12 followed by the coin
                // unit.
                rewardText.setText(StringUtil2.changeKeywordSize((int) doubleRewardEntity.money + "金币", "金币", 29));
            }
        } else {    //2 人民币
            // Any type other than beans or gold is treated as cash and the amount keeps its
            // decimal form, e.g. 0.5 becomes 0.5元.
            rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_moneys_icon));
            if (doubleRewardEntity.money > 0) {
                rewardText.setText(StringUtil2.changeKeywordSize(doubleRewardEntity.money + "元", "元", 29));
            }
        }
    }

    /**
     * The listener fires only when this call dismisses a showing window, so repeated calls notify
     * once; a dismissal the window makes on its own, such as from the back key, does not pass
     * through here.
     */
    public void close() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }

            }
        }
        // Runs even when the window was already hidden, so a pending timer cannot call close
        // later.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Releases only the ad loader; the window is not dismissed here.
     */
    public void onDestroy() {
        if (adLoader != null) {
            adLoader.onDestroy();
        }
    }

    public void setDialogListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * rewardType is overwritten even when the window is already showing, but reporting and ad
     * loading run only on the hidden-to-shown path.
     */
    public void show(int rewardType) {
        this.rewardType = rewardType;
        if (popupWindow != null && !popupWindow.isShowing()) {
            // A failure from showAtLocation is only logged; reporting and ad loading still run
            // after it.
            try {
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                DebugLog.e(TAG, e.toString());
            }
            reportShow();
            loadAd();
        }
    }

    /**
     * The given anchor is used for this display only and the stored anchorView is unchanged; an
     * exception from showAtLocation reaches the caller before any statistic is sent.
     */
    public void show(View anchorView, int rewardType) {
        this.rewardType = rewardType;
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            reportShow();
            loadAd();
        }
    }


    public interface CloseListener {
        void onClose();
    }
}

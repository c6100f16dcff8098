/*
 * Shows the full-screen result popup of a lottery entry in one of two states, chosen by which
 * setData overload ran last. The success state shows a promotional image or a native ad; the
 * not-enough-cards state shows a message with the cost highlighted. resultType records the state
 * and decides what the continue button does. Each state reports its own exposure events, and
 * clicks are reported with the activity id through TrackEventUtil. Dismissing, including a tap on
 * the root view, destroys any ad loader.
 */
package app.meldelio.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import ads.reward.AdSdkManager;
import ads.reward.NativeExpressAdLoader;

public class LotterySuccessWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public View contentView;
    public View rootView;
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentTextView;
    public LinearLayout adContainer;
    public View dashLine;
    public Button continueButton;
    public LinearLayout customerContainer;
    public ImageView customerImage;

    public NativeExpressAdLoader adLoader;
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1602L, 1001L);

    /**
     * 0:参与成功，1：抽奖卡不足
     */
    public int resultType = 0;
    /**
     * When true, a continue tap in the success state finishes the activity without opening the
     * daily lottery home route first.
     */
    public boolean navigateHome;
    /**
     * Sent with every tracking event this window reports.
     */
    public long activityId;

    public LotterySuccessWindow(Activity context, boolean toHome, long activityId) {
        this.activity = context;
        this.activityId = activityId;
        this.navigateHome = toHome;
        contentView = LayoutInflater.from(context).inflate(R.layout.meldelio_lottery_success, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews();
    }

    /*
     * 初始化View
     * */
    private void initViews() {
        rootView = contentView.findViewById(R.id.rootview);
        titleView = contentView.findViewById(R.id.title);
        contentTextView = contentView.findViewById(R.id.content);
        dashLine = contentView.findViewById(R.id.dash_line);
        adContainer = contentView.findViewById(R.id.ttADLL);
        continueButton = contentView.findViewById(R.id.continue_lottery);
        customerContainer = contentView.findViewById(R.id.customer_ll);
        customerImage = contentView.findViewById(R.id.customer_img);

        closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        // A tap on the root view itself, outside its clickable children, also dismisses the popup.
        rootView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /*
     * 关闭窗口，去除广告View
     * */
    @Override
    public void dismiss() {
        super.dismiss();
        if (adLoader != null) {
            adLoader.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.equals(continueButton)) {
            dismiss();

            // State 0 (success) reports click 6, opens the daily lottery home route unless
            // navigateHome is set, and then always finishes the activity. State 1 (not enough
            // cards) reports click 7 and opens the task card route, leaving the activity running.
            if (resultType == 0) {
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 6L, activityId);
                    if (!navigateHome) {
                        NavigationBuilderImpl.newInstance("/shop/dailyLottery/home").navigation(activity);
                    }

                    activity.finish();
                }
            } else if (resultType == 1) {
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 7L, activityId);
                    NavigationBuilderImpl.newInstance("/dailyLottery/taskcrad").navigation(activity);
                }
            }

        } else if (view.equals(closeButton) || view.equals(rootView)) {
            dismiss();
        } else if (view.equals(customerImage)) {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("classificationId", "10139");
            bundle.putString("classificationName", "线上兼职");
            NavigationBuilderImpl.newInstance("/job/job_archive").withBundle(bundle).navigation(activity);
            TrackEventUtil.statisticMallEventActionC(trackPosition, 4L, activityId);
        }
    }

    /*
     * 抽奖结束
     * */
    public void setData(String imageUrl) {

        // Success state: exposure events 3 and 6 are always sent, followed by 4 for the image or 5
        // once an ad renders.
        TrackEventUtil.statisticMallEventActionP(trackPosition, 3L, activityId);

        titleView.setText("参与成功");
        contentTextView.setText("更多大奖等你继续参与");
        continueButton.setText("继续抽奖");
        // Resetting resultType here lets the same window switch back from the not-enough-cards
        // state to success.
        resultType = 0;
        TrackEventUtil.statisticMallEventActionP(trackPosition, 6L, activityId);
        dashLine.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(imageUrl)) {
            customerContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            ImageLoaderHolder.getLoader().displayImage(customerImage, imageUrl);
            customerImage.setOnClickListener(this);

            TrackEventUtil.statisticMallEventActionP(trackPosition, 4L, activityId);

        } else {
            customerContainer.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            // Destroys the loader from an earlier call before replacing it, so repeated setData
            // calls leave only one live loader.
            if (adLoader != null) {
                adLoader.onDestroy();
            }
            adLoader = new NativeExpressAdLoader(AdSdkManager.get().createAdNative(activity.getApplication()));
            adLoader.loadAd(1, 279.0F, 0.0F, new NativeExpressAdLoader.ExpressAdCallback() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Replaces any earlier ad view, and sends the exposure event only after
                    // rendering succeeds.
                    adContainer.removeAllViews();
                    adContainer.addView(view);

                    //埋点
                    TrackEventUtil.statisticMallEventActionP(trackPosition, 5L, activityId);
                }

                @Override
                public void onRenderFail(String message) {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {
                    //埋点
                    TrackEventUtil.statisticMallEventActionC(trackPosition, 5L, activityId);
                }
            });
        }
    }

    /*
     * 抽奖卡不足
     * */
    public void setData(int cost) {
        // Not-enough-cards state: hides the dash line and both the image and ad containers, so
        // only the title, message, continue button and close button remain.
        resultType = 1;
        dashLine.setVisibility(View.GONE);
        customerContainer.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);

        TrackEventUtil.statisticMallEventActionP(trackPosition, 7L, activityId);

        titleView.setText("抽奖卡不足");
        continueButton.setText("免费领卡");
        String message = "奖品需要消耗" + cost + "张抽奖卡参与～\n你的抽奖卡不够啦，快去攒吧！";
        SpannableString spannableString = new SpannableString(message);
        // Colours the text from the cost up to the first 卡. For cost 3, six characters come before
        // the 3, so first is 6, and 卡 first appears at index 10, so the span covers 3张抽奖. The
        // prefix holds no digits, so indexOf finds the cost itself.
        int first = message.indexOf(String.valueOf(cost));
        int last = message.indexOf("卡");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA5555")), first, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableString);
    }
}

/*
 * Shows a full-screen popup telling the user they did not win this round. It holds a horizontal
 * strip of winning users, a continue button, and either a promotional image or a native express
 * ad. The constructor builds the winner list. setData then chooses between the image, which opens
 * a job listing route when tapped, and an ad loaded through NativeExpressAdLoader into
 * adContainer. Continue closes the popup, opens the daily lottery home route and finishes the host
 * activity while it is still alive. Dismissing destroys the ad loader if setData created one.
 */
package app.meldelio.popup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.AwardPeopleAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.WinUserEntity;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import ads.reward.AdSdkManager;
import ads.reward.NativeExpressAdLoader;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class LotteryNotGetAwardWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public View rootView;
    public ImageView closeButton;
    public TextView titleView;
    public RecyclerView peopleList;
    public AwardPeopleAdapter adapter;
    public LinearLayout adContainer;
    public View dashLine;
    public Button continueButton;
    public LinearLayout customerContainer;
    public ImageView customerImage;
    public FrameLayout winUserContainer;

    /**
     * Created only in setData's no-image branch and null otherwise, which dismiss checks before
     * calling onDestroy.
     */
    public NativeExpressAdLoader adLoader;
    /**
     * 中奖用户名单
     */
    public List<WinUserEntity> winUsers;
    /**
     * Shared position for every exposure and click event this window reports. The long sent with
     * each event is 8 for the image events and 9 for the ad events.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1602L, 1001L);

    public LotteryNotGetAwardWindow(Activity context, List<WinUserEntity> winUsers) {
        this.activity = context;
        this.winUsers = winUsers;
        rootView = LayoutInflater.from(context).inflate(R.layout.lottery_not_get_award_window, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews();
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.title);
        winUserContainer = rootView.findViewById(R.id.fl_win_user);
        peopleList = rootView.findViewById(R.id.rv_award_people);
        dashLine = rootView.findViewById(R.id.dash_line);


        adContainer = rootView.findViewById(R.id.ttADLL);
        continueButton = rootView.findViewById(R.id.continue_lottery);
        customerContainer = rootView.findViewById(R.id.customer_ll);
        customerImage = rootView.findViewById(R.id.customer_img);

        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        peopleList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new AwardPeopleAdapter(winUsers);
        peopleList.setAdapter(adapter);
        // The adapter is still attached to an empty list, but in that case the whole winner
        // section is hidden.
        if (ListUtils.isEmpty(winUsers)) {
            winUserContainer.setVisibility(View.GONE);
        } else {
            winUserContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Runs the normal dismiss first, then calls onDestroy on the ad loader so the ad is released
     * together with the window.
     */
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
        // The customer image branch can only fire after setData received a non-empty URL, since
        // only that branch registers this listener on the image.
        if (view.equals(continueButton)) {
            dismiss();
            // Navigation and finish are skipped when the activity is already finishing or
            // destroyed, but the popup is dismissed either way.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                NavigationBuilderImpl.newInstance("/shop/dailyLottery/home").navigation(activity);
                activity.finish();
            }
        } else if (view.equals(closeButton)) {
            dismiss();
        } else if (view.equals(customerImage)) {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("classificationId", "10139");
            bundle.putString("classificationName", "线上兼职");
            NavigationBuilderImpl.newInstance("/job/job_archive").withBundle(bundle).navigation(activity);

            TrackEventUtil.statisticEventActionC(trackPosition, 8L);
        }
    }

    /**
     * Sets the title and button text, then uses the image branch when imageUrl is non-empty and
     * the ad branch otherwise. The two branches make opposite containers visible, so one of them
     * is shown.
     */
    public void setData(String imageUrl) {

        titleView.setText("呜呜呜，本期测评员与你擦肩而过了");

        continueButton.setText("继续抽奖");
        dashLine.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(imageUrl)) {
            customerContainer.setVisibility(View.VISIBLE);
            customerImage.setOnClickListener(this);
            adContainer.setVisibility(View.GONE);
            ImageLoaderHolder.getLoader().displayImage(customerImage, imageUrl);
            TrackEventUtil.statisticEventActionP(trackPosition, 8L);
        } else {
            customerContainer.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            // The ad native object is built from the application context rather than from the
            // activity itself.
            adLoader = new NativeExpressAdLoader(AdSdkManager.get().createAdNative(activity.getApplication()));
            adLoader.loadAd(1, 279.0F, 0.0F, new NativeExpressAdLoader.ExpressAdCallback() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Clears earlier content before adding the rendered ad, so the container holds
                    // a single ad view. The exposure event is sent only once rendering succeeds,
                    // not when loading starts.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    TrackEventUtil.statisticEventActionP(trackPosition, 9L);
                }

                @Override
                public void onRenderFail(String message) {
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {
                    TrackEventUtil.statisticEventActionC(trackPosition, 9L);
                }
            });
        }
    }
}

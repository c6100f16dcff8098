/*
 * Holds the daily sign-in entrance views and fills them from a SignInEntranceEntity. render shows
 * either today's or tomorrow's red-bag amount, depending on whether today's reward was taken. It
 * also reattaches the button handler and reports an exposure. destroy releases most of the view
 * references, so render must not run after it.
 */
package app.bririvio.view;

import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignInEntranceEntity;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

public class SignInEntranceHolder {
  public View rootView;
  public TextView awardMoneyText;
  public TextView awardTypeText;
  public TextView dailyAwardButton;
  public View entranceRoot;
  public TrackPositionIdEntity trackPosition;

  public SignInEntranceHolder(View rootView) {
    this.rootView = rootView;
    entranceRoot = rootView.findViewById(R.id.cl_entrance_root);
    awardMoneyText = rootView.findViewById(R.id.tv_award_money);
    awardTypeText = rootView.findViewById(R.id.tv_award_type);
    dailyAwardButton = rootView.findViewById(R.id.tv_get_daily_award);
    trackPosition = new TrackPositionIdEntity(1480, 1041);
  }

  public void destroy() {
    rootView = null;
    awardMoneyText = null;
    awardTypeText = null;
    dailyAwardButton = null;
  }

  public void render(SignInEntranceEntity signInEntranceEntity) {
    boolean isTodaySignAmountRewarded =
        signInEntranceEntity.isTodaySignAmountRewarded();
    if (isTodaySignAmountRewarded) {
      // For example, a tomorrow amount of 0.5 is displayed as "¥0.5元".
      awardMoneyText.setText("¥" + signInEntranceEntity.getTomorrowSignAmount() + "元");
      awardTypeText.setText("明日红包");
      dailyAwardButton.setText("提升红包奖励");
    } else {
      awardMoneyText.setText("¥" + signInEntranceEntity.getTodaySignAmount() + "元");
      awardTypeText.setText("今日红包");
      dailyAwardButton.setText("领取红包");
    }
    // The handler is replaced on every render and captures that render's rewarded flag.
    dailyAwardButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickTracker.onClick(view);
        NavigationBuilderImpl.newInstance("/point/daily_earn_money").navigation();
        // Reports click variant 3 after today's reward was taken, and 2 before.
        TrackEventUtil.statisticEventActionC(trackPosition, isTodaySignAmountRewarded ? 3 : 2);
      }
    });
    // Each render sends one exposure event, so repeated renders report repeatedly.
    TrackEventUtil.statisticEventActionP(trackPosition, 1);
  }
}

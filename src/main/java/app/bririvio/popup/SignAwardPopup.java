/*
 * Full-screen sign-in award popup whose layout depends on whether a tips line is shown. The
 * constructor picks the ad slot used for tracking, inflates the chosen layout, sets up the window
 * and binds the views. Each showAtLocation then reports an exposure event. The close button is the
 * only view given a click handler here.
 */
package app.bririvio.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RedBagSignResp;

import app.bririvio.ids.BeanTaskAdIds;
import app.tracking.ClickTracker;
import app.util.PopAnimator;
import app.util.SwitchConfig;
import app.util.TrackEventUtil;

public class SignAwardPopup extends PopupWindow {
  public long trackValue;
  public boolean hasTips;
  public TextView redValueText;
  public TextView tipsText;
  public TextView actionButton;
  public View contentView;
  public boolean isAlternate;
  public TextView beanRewardTipsText;
  public static final TrackPositionIdEntity TRACK_POSITION = new TrackPositionIdEntity(1480,1010);
  public SignAwardListener redBagListener;
  public ImageView closeButton;

  public SignAwardPopup(Context context, boolean hasTips) {
    super(context);
    // Uses redBagAdSlot when SwitchConfig.isSignInForFull is true, and signInAdSlot otherwise.
    trackValue = SwitchConfig.isSignInForFull(context) ? BeanTaskAdIds.redBagAdSlot : BeanTaskAdIds.signInAdSlot;
    // getLayoutId also stores hasTips, which initView reads below, so it must run before initView.
    contentView = LayoutInflater.from(context).inflate(getLayoutId(hasTips), null, false);
    this.setContentView(contentView);
    // The popup matches the parent in both directions, so it covers the whole window it is shown
    // in.
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setFocusable(true);
    this.setOutsideTouchable(false);
    this.setBackgroundDrawable(new BitmapDrawable());
    initView(contentView);
  }

  public int getLayoutId(boolean hasTips) {
    this.hasTips = hasTips;
    return hasTips ? R.layout.bean_layout_sign_award_with_tips : R.layout.bean_layout_sign_award;
  }

  public void initView(View rootView) {
    redValueText = rootView.findViewById(R.id.red_value);
    actionButton = rootView.findViewById(R.id.tv_bt);
    tipsText = rootView.findViewById(R.id.tips);
    closeButton = rootView.findViewById(R.id.close);
    if (hasTips) {
      // bean_reward_tips exists only in the tips layout, so this field stays null when there are
      // no tips.
      beanRewardTipsText = rootView.findViewById(R.id.bean_reward_tips);
    }
    PopAnimator.setPopAnim(actionButton);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickTracker.onClick(view);
        dismiss();
      }
    });
  }

  public void setSignRedBagListener(SignAwardListener redBagListener) {
    this.redBagListener = redBagListener;
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    // Reports the exposure as variant 2 when isAlternate is set and 1 otherwise, together with the
    // chosen ad slot.
    TrackEventUtil.statisticADEventActionP(TRACK_POSITION,isAlternate ? 2 : 1,trackValue);
  }
  public void render(RedBagSignResp respData) {

  }

  public interface SignAwardListener{
    void onPreClick();
    void onPackClick();
  }

}

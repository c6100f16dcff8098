/*
 * Full-width dialog that confirms a red-bag reward and passes a confirm tap to a ConfirmListener.
 * It shows the split amount, the lucky-bag sum and the original reward struck through. Callers
 * chain the setters and then call show(). The views are bound in onCreate and filled in onStart,
 * so values must be set before the dialog starts. Any value left empty keeps the layout's own
 * text.
 */
package app.bririvio.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.customer.greenbeanmall.R;

import app.tracking.ClickTracker;
import app.util.StringUtil2;

public class RedBagAcceptDialog extends Dialog {
  public TextView tipsText;
  public TextView luckyBagMoneyText;
  public TextView originalRewardText;
  public TextView confirmButton;
  public String originReward;
  public String luckyBagMoney;
  public String btnTips;
  public String tipsMoney;
  public ConfirmListener confirmListener;

  public RedBagAcceptDialog(@NonNull Context context) {
    super(context);
  }

  private void bindViews() {
    tipsText = findViewById(R.id.tv_tips);
    luckyBagMoneyText = findViewById(R.id.tv_lucky_bag_money);
    originalRewardText = findViewById(R.id.tv_original_reward);
    confirmButton =  findViewById(R.id.tv_confirm);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickTracker.onClick(view);
        // With no listener the tap is only tracked, and the dialog stays open.
        if (confirmListener != null) {
          confirmListener.onClick();
        }
      }
    });
  }


  private void renderContent() {
    if (!TextUtils.isEmpty(btnTips)) {
      confirmButton.setText(btnTips);
    }
    if (!TextUtils.isEmpty(tipsMoney)) {
      tipsText.setText("拆得" + tipsMoney+"元现金\n" + "已计入明日签到奖励红包");
    }

    if (!TextUtils.isEmpty(luckyBagMoney)) {
      // For example, "8.8" becomes "8.8元", and "元" is passed to changeKeywordSize with size 20.
      luckyBagMoneyText.setText(StringUtil2.changeKeywordSize(luckyBagMoney+"元","元",20));
    }

    if (!TextUtils.isEmpty(originReward)) {
      originalRewardText.setText("原奖励："+originReward+"元");
      // setFlags replaces all existing paint flags with strike-through plus anti-aliasing.
      originalRewardText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The content view must be set before bindViews looks up the views.
    setContentView(R.layout.bean_sign_in_accept_reward_dialog);
    bindViews();
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    renderContent();
  }

  public RedBagAcceptDialog setBtnTips(String btnTips) {
    this.btnTips = btnTips;
    return this;
  }

  public RedBagAcceptDialog setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }

  public RedBagAcceptDialog setLuckyBagMoney(String luckyBagMoney) {
    this.luckyBagMoney = luckyBagMoney;
    return this;
  }

  public RedBagAcceptDialog setOriginReward(String originReward) {
    this.originReward = originReward;
    return this;
  }

  public RedBagAcceptDialog setTipsMoney(String tipsMoney) {
    this.tipsMoney = tipsMoney;
    return this;
  }

  @Override
  public void show() {
    super.show();
    // The attributes are changed after super.show(), once the window exists. The dialog then fills
    // the screen width, wraps its height and drops the default window background.
    if (getWindow() != null) {
      //  设置宽充满屏幕
      Window window = getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
      window.setAttributes(params);
    }
  }

  public interface ConfirmListener{
    void onClick();
  }
}

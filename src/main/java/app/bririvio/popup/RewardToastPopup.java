/*
 * Short reward toast built on BasePopup. It shows the bean reward with the number highlighted and
 * spins the background. It dismisses itself two seconds after each showAtLocation, or earlier on a
 * tap. The tap handler and showAtLocation share one Disposable timer, so a tap cancels the pending
 * dismissal and a repeated show restarts the two-second count.
 */
package app.bririvio.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanmall.R;

import app.popup.base.BasePopup;

import app.tracking.ClickTracker;
import app.util.TextViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RewardToastPopup extends BasePopup {
  public Disposable dismissTimer;
  public TextView rewardTitle;
  public View rootView;
  public View beanBackground;

  public RewardToastPopup(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.bean_layout_bean_reward;
  }

  @Override
  public void initView(View contentView) {
    rewardTitle = contentView.findViewById(R.id.reward_title);
    rootView = contentView.findViewById(R.id.root_view);
    beanBackground = contentView.findViewById(R.id.bean_bean_bg);
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickTracker.onClick(view);
        if (dismissTimer != null) {
          dismissTimer.dispose();
        }
        dismiss();
      }
    });
    // The rotation starts as soon as the view is built, not when the popup is shown.
    Animation rotate = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.bean_rotate);
    beanBackground.startAnimation(rotate);
  }

  public void render(int rewardPoint) {
    String tips = "奖励青豆+" + rewardPoint;
    // The color is applied from index 4 to the end. For rewardPoint 30 the text has 7 characters,
    // so the range 4–7 covers "+30". rewardTitle must already be bound by initView.
    TextViewUtils.setFontType(tips, ContextCompat.getColor(getContext(), R.color.colorAccent), 4, tips.length(),rewardTitle);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    if (dismissTimer != null) {
      dismissTimer.dispose();
    }
    dismissTimer = Observable.timer(2000, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            dismiss();
          }
        });
  }
}

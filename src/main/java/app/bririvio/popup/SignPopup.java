/*
 * Seven-day sign-in popup built on BasePopup. initView binds the title, the content text, the
 * buttons and the seven day cells listed in SIGN_ITEM_IDS. render fills them from a SignEntity:
 * days before attendanceNumber are marked done, the next day is labelled tomorrow, and the rest
 * are labelled by day number. It also writes a content line showing the next reward in bold black.
 * Unless SwitchChecker hides it, the confirm button forwards to the RedBagCallback and reports a
 * click, and showAtLocation reports an exposure.
 */
package app.bririvio.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.component.SignItemView;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignEntity;

import app.popup.base.BasePopup;

import app.bririvio.callback.RedBagCallback;
import app.tracking.ClickTracker;
import app.util.PopAnimator;
import app.util.SwitchChecker;
import app.util.TrackEventUtil;

import java.util.ArrayList;
import java.util.List;

public class SignPopup extends BasePopup {
  /**
   * Order matters: position i in this array is day i+1 and matches index i of the reward list.
   */
  public static final int[] SIGN_ITEM_IDS = {R.id.bean_sign_item_1, R.id.bean_sign_item_2, R.id.bean_sign_item_3, R.id.bean_sign_item_4, R.id.bean_sign_item_5, R.id.bean_sign_item_6, R.id.bean_sign_item_7};
  public long trackValue;
  public TextView titleText;
  public TextView contentText;
  public TextView confirmButton;
  public View closeButton;
  public List<SignItemView> signItemViews;
  public RedBagCallback signPopupClick;
  public static final TrackPositionIdEntity TRACK_POSITION = new TrackPositionIdEntity(1480,1015);

  public SignPopup(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.bean_pop_sign;
  }

  @Override
  public void initView(View contentView) {
    titleText = contentView.findViewById(R.id.bean_sign_pop_title);
    contentText = contentView.findViewById(R.id.bean_sign_pop_content);
    confirmButton = contentView.findViewById(R.id.bean_sign_pop_bt);
    closeButton = contentView.findViewById(R.id.bean_sign_bean_close);
    signItemViews = new ArrayList<>();
    for (int id: SIGN_ITEM_IDS) {
      signItemViews.add((SignItemView) contentView.findViewById(id));
    }
    // When the button is hidden, no confirm listener is attached at all.
    if (SwitchChecker.isHiddenSign(getContext())) {
      confirmButton.setVisibility(View.GONE);
    } else {
      confirmButton.setVisibility(View.VISIBLE);
      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClickTracker.onClick(view);
          // Click tracking is sent only when a callback is set.
          if (signPopupClick != null) {
            signPopupClick.getRedBag();
            TrackEventUtil.statisticADEventActionC(TRACK_POSITION,1,trackValue);
          }
        }
      });
      PopAnimator.setPopAnim(confirmButton);
    }

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickTracker.onClick(view);
        dismiss();
      }
    });

  }

  /**
   * Indexes are zero-based, so days 5 and 7 get the point style and the max-reward text.
   */
  private boolean isSpecialDay(int index) {
    if (index == 4 || index == 6) {
      return true;
    }
    return false;
  }

  private void applyRewardText(SignEntity entity) {
    if (entity.attendanceIntegralListFinal == null) {
      return;
    }
    // The day index wraps around the reward list, so the list must be non-empty or the modulo
    // throws. For example, attendanceNumber 9 with 7 rewards gives index 2.
    int rewardNumber = entity.attendanceNumber % entity.attendanceIntegralListFinal.size();
    int reward = entity.attendanceIntegralListFinal.get(entity.attendanceNumber % entity.attendanceIntegralListFinal.size());
    String rewardText = String.valueOf(reward);
    String content;
    if (isSpecialDay(rewardNumber)) {
      content = getContext().getString(R.string.bean_sign_bean_pop_max_content,rewardText);
    } else {
      content = getContext().getString(R.string.bean_sign_bean_pop_content, rewardText);
    }
    // The string resource must contain the reward preceded by a space and followed by " 青豆". For
    // reward 30 the span covers " 30 青豆", which is 6 characters starting at the space.
    int startIndex = content.indexOf(" " + rewardText);
    int endIndex = startIndex + (" " + rewardText + " 青豆").length();
    SpannableString spannableString = new SpannableString(content);

    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
        getContext().getResources().getColor(R.color.black));

    spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentText.setText(spannableString);

  }
  public void render(SignEntity signEntity) {
    if (signEntity == null) {
      return;
    }

    titleText.setText(getContext().getString(R.string.bean_sign_bean_pop_title, String.valueOf(signEntity.attendanceTotal)));
    if (signEntity.attendanceIntegralListFinal != null) {
      applyRewardText(signEntity);
      // The loop stops at the shorter of the reward list and the seven cells, so extra rewards are
      // not drawn.
      for (int i = 0; i < signEntity.attendanceIntegralListFinal.size() && signItemViews.size() > i; i++) {
        // For example, attendanceNumber 2 marks cells 0 and 1 done, labels cell 2 "明天" and cell 3
        // "第4天", and draws cell 4 in the point style.
        if (i < signEntity.attendanceNumber) {
          signItemViews.get(i).setDoneStyle();
        } else {
          if (isSpecialDay(i)) {
            signItemViews.get(i).setPointStyle(i == signEntity.attendanceNumber ? "明天" : "第" + (i + 1) + "天", "" + signEntity.attendanceIntegralListFinal.get(i));
          } else {
            signItemViews.get(i).setNormalStyle(i == signEntity.attendanceNumber ? "明天" : "第" + (i + 1) + "天", "" + signEntity.attendanceIntegralListFinal.get(i));
          }
        }
      }
    }
  }

  public void setSignPopupClick(RedBagCallback signPopupClick) {
    this.signPopupClick = signPopupClick;
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    // Reports the exposure as variant 1 each time the popup is shown.
    TrackEventUtil.statisticADEventActionP(TRACK_POSITION,1,trackValue);
  }
}

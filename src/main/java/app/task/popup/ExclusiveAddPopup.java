/*
 * Single-card popup for one DirectionalTicketBean, using views bound once at construction. The
 * public isAdded flag is passed to ClickCallback on confirm and also picks the tracking positions
 * for exposure and click events. Both buttons dismiss the window.
 */
package app.task.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.DirectionalTicketBean;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.TrackEventUtil;

import java.math.BigDecimal;

public class ExclusiveAddPopup extends PopupWindow implements View.OnClickListener {

    public View rootView;
    public ClickCallback callback;
    public ImageView closeView;
    public TextView titleText;
    public TextView infoText;
    public TextView contentTitleText;
    public TextView contentInfoText;
    public TextView contentSourceText;
    public TextView contentDiscountText;
    public Button confirmButton;
    public boolean isAdded;
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1090L, 1007L);

    public ExclusiveAddPopup(Context context, ClickCallback callback) {
        super();
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(R.layout.task_entrance_exclusive_add_window, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        closeView = rootView.findViewById(R.id.exclusive_add_window_close);
        titleText = rootView.findViewById(R.id.exclusive_add_window_title);
        infoText = rootView.findViewById(R.id.exclusive_add_window_info);
        contentTitleText = rootView.findViewById(R.id.exclusive_add_window_content_title);
        contentInfoText = rootView.findViewById(R.id.exclusive_add_window_content_info);
        contentSourceText = rootView.findViewById(R.id.exclusive_add_window_content_source);
        contentDiscountText = rootView.findViewById(R.id.exclusive_add_window_content_discount);
        confirmButton = rootView.findViewById(R.id.exclusive_add_window_confirm);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void trackEvent(int position) {
        // Builds the id by concatenating strings: with the fixed 1090 and 1007 positions, position
        // 3 yields "109010071003".
        TrackEventUtil.statisticNewEventAction(0L, 0, String.valueOf(trackPosition.positionFir) + String.valueOf(trackPosition.positionSec) + (position + 1000L), 2, "");
    }

    private void trackEventP(int position) {
        JumpEntity jumpEntity = new JumpEntity();
        TrackEventUtil.statisticNewEventActionP(trackPosition, position, jumpEntity);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Close logs 1 or 3 and confirm logs 2 or 4, depending on isAdded. The callback runs after
        // dismiss, so it sees the window already closed.
        if (v.equals(closeView)) {
            dismiss();
            if (isAdded) {
                trackEvent(1);
            } else {
                trackEvent(3);
            }
        } else if (v.equals(confirmButton)) {
            dismiss();
            if (callback != null) {
                callback.clickCallback(isAdded);
            }
            if (isAdded) {
                trackEvent(2);
            } else {
                trackEvent(4);
            }
        }
    }

    public void reshowPopwindow() {
        // Records two exposure events per call: 1 and 2 when isAdded, otherwise 3 and 4. Showing
        // the window is left to the caller.
        if (isAdded) {
            trackEventP(1);
        } else {
            trackEventP(3);
        }
        if (isAdded) {
            trackEventP(2);
        } else {
            trackEventP(4);
        }
    }

    public void setData(DirectionalTicketBean directionalTicketBean) {
        // A null bean returns before any view changes.
        if (directionalTicketBean == null) {
            return;
        }
        titleText.setText("恭喜你！");
        infoText.setText("获得指定任务的限时加薪");
        // Views are not reset between calls, so with increase or moneyLimit at 0 or below the
        // matching view keeps text from an earlier setData or from the layout.
        if (directionalTicketBean.increase > 0) {
            // increase 50 gives 1 + 0.5 = 1.5, rounded to one decimal with HALF_DOWN, passed
            // through StringUtil2.subZeroAndDot and followed by the multiplier character, which
            // alone is drawn at half size.
            String discountStr = StringUtil2.subZeroAndDot(Float.toString(new BigDecimal(1 + 0.01F * directionalTicketBean.increase).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue())) + "倍";
            SpannableString discountString = new SpannableString(discountStr);
            int index = discountStr.indexOf("倍");
            discountString.setSpan(new RelativeSizeSpan(0.5f), index, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentDiscountText.setText(discountString);
        }
        if (directionalTicketBean.moneyLimit > 0) {
            contentInfoText.setText("最高可加薪" + directionalTicketBean.moneyLimit + "元");
        }
        contentSourceText.setText(directionalTicketBean.taskDetail);
        // Exposure events are recorded whenever data is set, whether or not the window is showing.
        reshowPopwindow();
    }
}

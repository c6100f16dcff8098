/*
 * Shows a full-screen popup with one card per DirectionalTicketBean, each showing a raise
 * multiplier, a money cap and task text. Clicks are reported back through ClickCallback. setData
 * rebuilds the cards and records exposure events, leaving it to the caller to show the window. The
 * public isAdded flag picks the tracking positions for every event and is passed to the callback
 * on confirm.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.DirectionalTicketBean;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.TrackEventUtil;

import java.math.BigDecimal;
import java.util.List;

public class ExclusiveAddManyPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public View rootView;
    public ClickCallback callback;
    public ImageView closeView;
    public TextView titleText;
    public TextView infoText;
    public LinearLayout contentLayout;
    public Button confirmButton;
    public boolean isAdded;
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1090L, 1007L);
    public int marginTop;

    public ExclusiveAddManyPopup(Context context, ClickCallback callback) {
        super();
        this.callback = callback;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.task_entrance_exclusive_add_many_window, null);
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
        contentLayout = rootView.findViewById(R.id.exclusive_add_window_content_ll);
        confirmButton = rootView.findViewById(R.id.exclusive_add_window_confirm);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Negative, so each card after the first is pulled up by dimen_16dp and overlaps the card
        // above it.
        marginTop = -(int) context.getResources().getDimension(R.dimen.dimen_16dp);
    }

    private void trackEvent(int position) {
        // The event id is string concatenation, not addition: positionFir 1090, positionSec 1007
        // and position 1 give "1090" + "1007" + "1001", which is "109010071001".
        TrackEventUtil.statisticNewEventAction(0L, 0, String.valueOf(trackPosition.positionFir) + String.valueOf(trackPosition.positionSec) + (position + 1000L), 2, "");
    }

    private void trackEventP(int position) {
        JumpEntity jumpEntity = new JumpEntity();
        TrackEventUtil.statisticNewEventActionP(trackPosition, position, jumpEntity);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Close logs position 1 when isAdded, otherwise 3. Confirm invokes the callback and then
        // logs 2 or 4.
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
        // Only records exposure events, two per call: positions 1 and 2 when isAdded, otherwise 3
        // and 4. It never shows the window.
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

    public void setData(List<DirectionalTicketBean> directionalTicketBeans) {
        // An empty list returns before anything changes, leaving the previous cards and the window
        // state as they were.
        if (ListUtils.isEmpty(directionalTicketBeans)) {
            return;
        }
        // A showing window is dismissed before the rebuild, so the caller must show it again to
        // display the new cards.
        if (isShowing()) {
            dismiss();
        }
        titleText.setText("恭喜你！");
        infoText.setText("获得指定任务的限时加薪");
        contentLayout.removeAllViews();
        for (int i = 0; i < directionalTicketBeans.size(); i++) {
            DirectionalTicketBean bean = directionalTicketBeans.get(i);
            // Null entries are skipped but i still advances, so a card at index 1 or later gets
            // the overlap margin even when index 0 was null.
            if (bean == null) continue;
            View view = LayoutInflater.from(context).inflate(R.layout.task_entrance_exclusive_add_window_item, null);
            TextView title = view.findViewById(R.id.exclusive_add_window_content_title);
            TextView info = view.findViewById(R.id.exclusive_add_window_content_info);
            TextView source = view.findViewById(R.id.exclusive_add_window_content_source);
            TextView discount = view.findViewById(R.id.exclusive_add_window_content_discount);
            if (bean.increase > 0) {
                // The multiplier is 1 + increase/100 rounded to one decimal, so increase 50 gives
                // 1.5 followed by the multiplier character. With increase 0 or below, the card
                // keeps its layout's default text.
                String discountStr = StringUtil2.subZeroAndDot(Float.toString(new BigDecimal(1 + 0.01F * bean.increase).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue())) + "倍";
                SpannableString discountString = new SpannableString(discountStr);
                int index = discountStr.indexOf("倍");
                // Only the trailing multiplier character is drawn at half size.
                discountString.setSpan(new RelativeSizeSpan(0.5f), index, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discount.setText(discountString);
            }
            if (bean.moneyLimit > 0) {
                info.setText("最高可加薪" + bean.moneyLimit + "元");
            }
            source.setText(bean.taskDetail);
            if (i > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, marginTop, 0, 0);
                contentLayout.addView(view, lp);
            } else {
                contentLayout.addView(view);
            }
        }
        reshowPopwindow();
    }
}

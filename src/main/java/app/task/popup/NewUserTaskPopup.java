/*
 * Full-screen promotional popup for the new-user task. bind styles the amount text and the bottom
 * button background from a NewUserEntranceBean, using different copy for a first-time user. show
 * displays the popup at the top of the anchor's window and records a show event. The back image
 * closes it and records a click. The bottom button notifies the listener, closes, and records a
 * click, but only when a listener is set. Tracking goes through TrackEventUtil with the injected
 * position entity and a consume time of 0, and each event also writes a debug log line.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.NewUserEntranceBean;

import app.logging.DebugLog;
import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

public class NewUserTaskPopup implements View.OnClickListener {

    public Context context;
    public View anchorView;

    public TextView moneyTextView; //钱
    public Button bottomButton; //底部按钮

    public OnNewUserBottomClickListener listener;

    public PopupWindow popupWindow;

    public TrackPositionIdEntity positionId;

    /**
     * The window is created right away. bind only updates views, so it works whether the popup is
     * showing or not.
     */
    public NewUserTaskPopup(Context context, View anchorView, TrackPositionIdEntity positionId) {
        this.context = context;
        this.anchorView = anchorView;
        this.positionId = positionId;
        createPopup();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void createPopup() {
        View popupContentView = View.inflate(context, R.layout.m_task_home_new_user_task_popup_layout, null);
        bindViews(popupContentView);
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        ImageView backImageView = contentView.findViewById(R.id.m_task_home_news_user_popup_back_iv);
        moneyTextView = contentView.findViewById(R.id.m_task_home_news_user_popup_money_tv);
        bottomButton = contentView.findViewById(R.id.m_task_home_news_user_popup_bottom_btn);

        backImageView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    /**
     * Skipped when entity is null. The event_type values 2 here and 1 in trackShow appear only in
     * the log message and are not passed to TrackEventUtil.
     */
    private void trackClick(TrackPositionIdEntity entity, long positionThi) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionC(entity, positionThi, 0);
            DebugLog.i("-->", "click: positionFir = " + entity.positionFir
                    + "\tpositionSec = " + entity.positionSec
                    + "\tpositionThi = " + positionThi
                    + "\tevent_type = " + 2);
        }
    }

    private void trackShow(TrackPositionIdEntity entity, long positionThi) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionP(entity, positionThi, 0);
            DebugLog.i("-->", "show: positionFir = " + entity.positionFir
                    + "\tpositionSec = " + entity.positionSec
                    + "\tpositionThi = " + positionThi
                    + "\tevent_type = " + 1);
        }
    }

    /**
     * A null bean leaves the views unchanged. Both branches build the same two-span text: a white
     * prefix at size 16, then the bold, shadowed amount at size 24. For example, a defaultAmount
     * of 5 renders as "5元" after the prefix. The branches differ only in the prefix text and the
     * button drawable.
     */
    public void bind(NewUserEntranceBean bean, boolean isFirstUser) {
        if (null != bean) {
            if (isFirstUser) {
                SpannableStringBuilder builder = new SpanUtils()
                        .append("新用户多赚").setForegroundColor(ContextCompat.getColor(context, R.color.white)).setFontSize(16, true)
                        .append(bean.defaultAmount + "元").setForegroundColor(Color.parseColor("#FFF379")).setFontSize(24, true).setBold()
                        .setShadow(3f, 1f, 2f, Color.parseColor("#C42A00"))
                        .create();
                moneyTextView.setText(builder);

                bottomButton.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_home_news_user_task_first_popup_bottom_icon));
            } else {
                SpannableStringBuilder builder = new SpanUtils()
                        .append("12小时内完成指定任务数量\n额外多赚").setForegroundColor(ContextCompat.getColor(context, R.color.white)).setFontSize(16, true)
                        .append(bean.defaultAmount + "元").setForegroundColor(Color.parseColor("#FFF379")).setFontSize(24, true).setBold()
                        .setShadow(3f, 1f, 2f, Color.parseColor("#C42A00"))
                        .create();
                moneyTextView.setText(builder);

                bottomButton.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_home_news_user_task_popup_bottom_icon));
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Back closes first, then records a click with position value 30.
        if (v.getId() == R.id.m_task_home_news_user_popup_back_iv) {
            dismissPopup();
            trackClick(positionId, 30);
        } else if (v.getId() == R.id.m_task_home_news_user_popup_bottom_btn) {
            // Without a listener, tapping the bottom button does nothing: no close and no
            // tracking. When a listener is set, it runs before the popup closes.
            if (null != listener) {
                listener.onBottomClick();
                dismissPopup();
                trackClick(positionId, 29);
            }
        }
    }

    public interface OnNewUserBottomClickListener {
        void onBottomClick();
    }

    public void setDialogListener(OnNewUserBottomClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A show event is recorded only when the popup actually appears. Calling show while it is
        // visible neither redisplays it nor tracks again.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            trackShow(positionId, 29);
        }
    }
}

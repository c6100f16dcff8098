/*
 * Full-screen tips popup for the receive step of a screenshot task. show stores an extra
 * parameter, displays the window at the top of the anchor's window, and records a show event. The
 * back image calls close and records a click. The bottom button only notifies the listener and
 * records a click, leaving closing to the owner. Every tracking call passes the stored extraParam
 * as its consume time, so clicks report the value given to the latest successful show.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.logging.DebugLog;
import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

import io.reactivex.disposables.Disposable;

public class ScreenshotTipsPopup implements View.OnClickListener {

    public Context context;
    public View anchorView;

    public OnTipsBottomClickListener listener;

    public PopupWindow popupWindow;

    /**
     * Public and never assigned within this class; close disposes it and resets it to null.
     */
    public Disposable disposable;
    public TrackPositionIdEntity positionId;

    /**
     * Set by show only when the window actually opens; it starts at 0.
     */
    public long extraParam;

    public interface OnTipsBottomClickListener {
        void onBottomClick();
    }

    public ScreenshotTipsPopup(Context context, View anchorView, TrackPositionIdEntity positionId) {
        this.context = context;
        this.anchorView = anchorView;
        this.positionId = positionId;
        createPopup();
    }

    private void createPopup() {
        View popupContentView = View.inflate(context, R.layout.m_task_screenshot_detail_receive_tips_popup_layout, null);
        bindViews(popupContentView);
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        ImageView backImageView = contentView.findViewById(R.id.m_task_screenshot_detail_apply_tips_back_iv);
        Button bottomButton = contentView.findViewById(R.id.m_task_screenshot_detail_apply_tips_popup_bottom_btn);

        backImageView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    /**
     * Skipped when entity is null. The consume time comes from extraParam rather than an argument.
     */
    private void trackClick(TrackPositionIdEntity entity, long positionThi) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionC(entity, positionThi, extraParam);
            DebugLog.i("-->", "click: positionFir = " + entity.positionFir
                    + "\tpositionSec = " + entity.positionSec
                    + "\tpositionThi = " + positionThi
                    + "\tevent_type = " + 2);
        }
    }

    private void trackShow(TrackPositionIdEntity entity, long positionThi) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionP(entity, positionThi, extraParam);
            DebugLog.i("-->", "show: positionFir = " + entity.positionFir
                    + "\tpositionSec = " + entity.positionSec
                    + "\tpositionThi = " + positionThi
                    + "\tevent_type = " + 1);
        }
    }

    /**
     * Each step checks its own state first, so repeated calls, or a call while the window is
     * hidden, do nothing.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.m_task_screenshot_detail_apply_tips_back_iv) {
            close();
            trackClick(positionId, 11);
        } else if (v.getId() == R.id.m_task_screenshot_detail_apply_tips_popup_bottom_btn) {
            // Without a listener this tap does nothing. With one, the popup stays open unless the
            // listener closes it.
            if (null != listener) {
                listener.onBottomClick();
                trackClick(positionId, 10);
            }
        }
    }

    public void setDialogListener(OnTipsBottomClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: show(1500) while hidden stores 1500 and tracks the show with it. A later show(2000)
     * while still visible is ignored, so click events keep reporting 1500.
     */
    public void show(long extraParam) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            this.extraParam = extraParam;
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            trackShow(positionId, 10);
        }
    }

}

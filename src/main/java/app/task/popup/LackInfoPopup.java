/*
 * Builds one full-screen, focusable PopupWindow in the constructor and shows it at the top of the
 * anchor view's window through show(). The window closes when its single bottom button is tapped.
 * Both show and dismissPopup check isShowing first, so a repeated call does nothing. The two
 * tracking helpers forward to TrackEventUtil only when a position entity is present.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 截屏任务信息不完善提示框
 */

public class LackInfoPopup implements View.OnClickListener {

    public Context context;
    public View anchorView;

    public PopupWindow popupWindow;

    public TrackPositionIdEntity positionId;

    public LackInfoPopup(Context context, View anchorView, TrackPositionIdEntity positionId) {
        this.context = context;
        this.anchorView = anchorView;
        this.positionId = positionId;
        createPopup();
    }

    /**
     * The guard makes a second dismiss, or a dismiss while hidden, a no-op.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The content view is bound before the window wraps it, so the button listener is already in
     * place when the popup first appears. Being focusable lets the window receive key events while
     * it is showing.
     */
    private void createPopup() {
        View popupContentView = View.inflate(context, R.layout.m_task_screenshot_detail_lack_info_popup_layout, null);
        bindViews(popupContentView);
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        Button bottomButton = contentView.findViewById(R.id.m_task_screenshot_detail_lack_info_popup_bottom_btn);
        bottomButton.setOnClickListener(this);
    }

    /**
     * A null entity skips tracking; positionThi and consumeTime are passed through unchanged.
     */
    private void trackClick(TrackPositionIdEntity entity, long positionThi, long consumeTime) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionC(entity, positionThi, consumeTime);
        }
    }

    private void trackShow(TrackPositionIdEntity entity, long positionThi, long consumeTime) {
        if (null != entity) {
            TrackEventUtil.statisticTaskEventActionP(entity, positionThi, consumeTime);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.m_task_screenshot_detail_lack_info_popup_bottom_btn) {
            dismissPopup();
        }
    }

    /**
     * Gravity.TOP with zero offsets places the window at the top of the window that anchorView
     * belongs to. Calling this while the popup is already visible does nothing.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }
    }
}

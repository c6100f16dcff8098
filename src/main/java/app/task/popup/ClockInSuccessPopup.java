/*
 * A full-screen popup shown after a successful sign-in. Showing it through showAtLocation records
 * exposure event 20. A commit tap calls the listener's onClick and records click event 21 with
 * businessId, but leaves the popup open. A close tap dismisses the popup and then calls
 * onCloseClick.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 签到成功后弹窗提示
 */
public class ClockInSuccessPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public ClockInSuccessListener listener;

    public TextView commitView;
    public TextView closeView;

    public long positionId;
    /**
     * Stays 0 until setBusinessId is called. It is used only in the commit click tracking.
     */
    public long businessId;

    public TrackPositionIdEntity trackEntity;

    public ClockInSuccessPopup(Context context, long positionId) {
        this.context = context;
        this.positionId = positionId;
        trackEntity = new TrackPositionIdEntity(positionId, 1041L);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.m_task_clock_in_success_popup_layout, null, false);
        setContentView(view);
        view.setFocusable(true);
        // The root can take focus but not in touch mode, unlike the back prompt popup.
        view.setFocusableInTouchMode(false);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        bindViews(view);
    }

    private void bindViews(View rootView) {
        commitView = rootView.findViewById(R.id.clock_in_commit_tv);
        closeView = rootView.findViewById(R.id.clock_in_close_tv);
        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Taps are dispatched by view id. The click event is recorded only when a listener exists,
        // so taps without a listener are not tracked as event 21.
        if (v.getId() == R.id.clock_in_commit_tv) {
            if (listener != null) {
                listener.onClick();
                TrackEventUtil.statisticADEventActionC(trackEntity, 21L, businessId);
            }
        } else if (v.getId() == R.id.clock_in_close_tv) {
            // Dismissing first means the listener sees the popup already closed.
            dismiss();
            if (listener != null)
                listener.onCloseClick();
        }
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setOnClockInClick(ClockInSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Only this show path records exposure event 20. Showing the popup through showAsDropDown
     * would skip it.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        TrackEventUtil.statisticEventActionP(trackEntity, 20L);
    }

    public interface ClockInSuccessListener {
        void onClick();

        void onCloseClick();
    }


}

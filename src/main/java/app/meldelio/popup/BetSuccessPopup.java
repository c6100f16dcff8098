/*
 * Shows a full-screen "bet success" popup with a confirm button, a close icon and an optional
 * checkbox row whose visibility follows showCheckBox. Confirming dismisses the popup and tells the
 * ConfirmListener whether the checkbox was both visible and ticked. Display and click events go to
 * TrackEventUtil under one trackEntity and ticketId, with slot 2 for the popup itself and slot 1
 * for the checkbox. Call setShowCheckBox before showAtLocation so the layout and the logged
 * checkbox display agree.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 投注成功弹窗
 */
public class BetSuccessPopup extends PopupWindow implements View.OnClickListener {
    public CheckBox checkBox;
    public Button positiveButton;
    public View contentView, checkLayout;
    public ImageView closeView;
    /**
     * Defaults to true, so a popup that never calls setShowCheckBox shows the checkbox row.
     */
    public boolean showCheckBox = true;
    public ConfirmListener listener;
    public TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1405L, 1007L);
    public long ticketId;
    public int rewardType;

    public BetSuccessPopup(Context context, long ticketId, int rewardType) {
        this.ticketId = ticketId;
        this.rewardType = rewardType;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.meldelio_bet_success, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews(context);
    }

    private void initViews(Context context) {
        positiveButton = contentView.findViewById(R.id.positive);
        checkBox = contentView.findViewById(R.id.check_box);
        checkLayout = contentView.findViewById(R.id.check_layout);
        positiveButton.setOnClickListener(this);

        // At this point showCheckBox still holds its default, because the constructor has not
        // returned yet; later changes go through setShowCheckBox.
        checkLayout.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        closeView = contentView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
                // TRACK
                TrackEventUtil.statisticMallEventActionC(trackEntity, 2, ticketId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Only the confirm button is routed here; the close icon has its own listener above.
        if (v.equals(positiveButton)) {
            dismiss();
            // TRACK
            TrackEventUtil.statisticMallEventActionC(trackEntity, 2, ticketId);
            if (listener != null) {
                // hasChecked is true only when the row is shown and ticked, so a ticked but hidden
                // checkbox reports false.
                listener.onConfirmClick(showCheckBox && checkBox.isChecked());
            }

            // A second click event for slot 1 is logged only in the same visible-and-ticked case,
            // after the listener has run.
            if (showCheckBox && checkBox.isChecked()) {
                // TRACK
                TrackEventUtil.statisticMallEventActionC(trackEntity, 1, ticketId);
            }
        }
    }

    /**
     * Optional; with no listener, confirming still dismisses the popup and logs the click.
     */
    public void setBackListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirmClick(boolean hasChecked);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // checkLayout is null only before initViews, so after construction this updates the row
        // immediately.
        if (checkLayout != null) {
            checkLayout.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // TRACK
        TrackEventUtil.statisticMallEventActionP(trackEntity, 2, ticketId);
        // The checkbox display event is logged only when the row is visible at show time.
        if (showCheckBox) {
            TrackEventUtil.statisticMallEventActionP(trackEntity, 1, ticketId);
        }
    }
}

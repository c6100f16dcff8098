/*
 * Shows a full-screen welcome popup with a confirm button and a close icon. Either control
 * dismisses it and logs the same click event, slot 1 with ticketId, and showing it through
 * showAtLocation logs a display event for that slot.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

public class BetWelcomePopup extends PopupWindow implements View.OnClickListener {
    public Button positiveButton;
    public View contentView;
    public ImageView closeView;
    /**
     * Tracking position shared by the display and both click events, all using slot 1.
     */
    public TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1405L, 1006L);
    public long ticketId;

    public BetWelcomePopup(Context context, long ticketId) {
        this.ticketId = ticketId;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.meldelio_bet_welcome, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        positiveButton = contentView.findViewById(R.id.positive);
        closeView = contentView.findViewById(R.id.close);
        // The popup itself handles the confirm button through onClick, while the close icon gets
        // its own anonymous listener.
        positiveButton.setOnClickListener(this);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
                TrackEventUtil.statisticMallEventActionC(trackEntity, 1, ticketId);
            }
        });

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Clicks from any other view are passed to ClickTracker but are otherwise ignored.
        if (v.equals(positiveButton)) {
            dismiss();
            TrackEventUtil.statisticMallEventActionC(trackEntity, 1, ticketId);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The display event is logged only after the superclass has shown the window.
        super.showAtLocation(parent, gravity, x, y);
    //TRACK
        TrackEventUtil.statisticMallEventActionP(trackEntity, 1, ticketId);
    }
}

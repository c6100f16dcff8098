/*
 * Full-screen popup for a bet reward layout that reports tracking events. Showing it sends an
 * exposure event, and tapping the positive button dismisses it and sends a click event, both
 * tagged with the same track position and reward id.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

public class BetRewardPopup extends PopupWindow {
    /**
     * Shared by the show and click events; it is public, so callers can replace it before showing.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1405L, 1005L);
    public long rewardId;
    public final View contentView;

    public BetRewardPopup(Context context, long rewardId) {
        this.rewardId = rewardId;
        // Inflated with no parent, so the layout's root layout params are dropped and the popup's
        // MATCH_PARENT size applies instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.meldelio_layout_bet_reward, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable lets back presses and taps outside the content
        // close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
                TrackEventUtil.statisticMallEventActionC(trackPosition, 1, rewardId);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The exposure event is sent only after the super call shows the window, and only through
        // this overload; other show methods do not send it.
        super.showAtLocation(parent, gravity, x, y);
        TrackEventUtil.statisticMallEventActionP(trackPosition, 1, rewardId);
    }
}

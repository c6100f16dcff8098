/*
 * Dialog that shows treasure info and date text, with a confirm button that closes it. Showing it
 * widens the window to 85% of the display width and sends an exposure event, and every dismiss
 * sends a click event with the same track position and jump entity.
 */
package app.meldelio.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;

public class TreasureInfoDialog extends Dialog {

    public TextView confirmButton;
    public TextView infoText;
    public TextView dateText;
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1400L, 1009L);

    public TreasureInfoDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With a transparent window background, only the layout's own content is drawn, without
        // the default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.meldelio_treasure_info_dialog);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        infoText = findViewById(R.id.tv_info);
        dateText = findViewById(R.id.tv_date);
    }

    /**
     * Empty by default; callers can replace it before show or dismiss to change what both events
     * report.
     */
    public JumpEntity jumpEntity = new JumpEntity();

    @Override
    public void dismiss() {
        // Runs for the confirm button and for any other close path, so the click event is sent on
        // every dismiss, not only on a confirm tap.
        super.dismiss();
        TrackEventUtil.statisticNewEventActionC(trackPosition, 1, jumpEntity);
    }

    public void setTreasureDate(String date) {
        // The views are found in the constructor, so these checks only matter if the layout lacks
        // the ids.
        if (dateText != null) {
            dateText.setText(date);
        }
    }

    public void setTreasureInfo(String info) {
        if (infoText != null) {
            infoText.setText(info);
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales the display width: for example, a 1080 px display gives (int)(1080 * 0.85) = 918
        // px, with the fraction truncated.
        lp.width = (int)(ScreenUtil2.getDisplayWidth(getContext()) * 0.85);
        getWindow().setAttributes(lp);
        TrackEventUtil.statisticNewEventActionPWithoutCheckMultiShow(trackPosition, 1, jumpEntity);
    }
}

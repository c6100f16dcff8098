/*
 * Full-screen tip window with one confirm button. setData writes the reward line and showTrace
 * records a show event. The window does not track on its own when shown, so the owner must call
 * both. The type fixed at construction selects the position values used for the show and
 * confirm-click events. A type other than TYPE_TASK or TYPE_BAG records nothing.
 */
package app.task.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 阅读完毕后提示框
 */

public class ReadFinishTipWindow extends PopupWindow implements View.OnClickListener {

    public View contentView;
    public Button confirmButton;
    public TextView infoTextView;
    public int type;

    public static final int TYPE_TASK = 0;
    public static final int TYPE_BAG = 1;

    /**
     * These are separate from the TYPE constants: they only choose the reward unit in setData, not
     * the tracking values.
     */
    public static final int STATUS_TASK = 0;
    public static final int STATUS_BAG = 1;

    public TrackPositionIdEntity positionId;

    public ReadFinishTipWindow(Context context, TrackPositionIdEntity positionId, int type) {
        this.type = type;
        this.positionId = positionId;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.task_read_finish_tip_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews();
    }

    private void initViews() {
        confirmButton = contentView.findViewById(R.id.read_finish_tip_confirm);
        infoTextView = contentView.findViewById(R.id.read_finish_tip_info);
        confirmButton.setOnClickListener(this);
    }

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
        // The window closes before the click is tracked.
        if(v.equals(confirmButton)) {
            dismiss();
            if(type == TYPE_TASK) {
                trackClick(positionId, 22, 0);
            } else if(type == TYPE_BAG) {
                trackClick(positionId, 5, 0);
            }
        }
    }

    /**
     * A null or empty amount keeps the previous text. Any status other than STATUS_BAG uses the
     * yuan unit; for example, status 1 with "50" shows "50青豆".
     */
    public void setData(final int status, String redAmount) {
        if (TextUtils.isEmpty(redAmount)) {
            return;
        }
        infoTextView.setText("恭喜你！获得" + (status == STATUS_BAG ? redAmount + "青豆" : redAmount + "元"));
    }


    /**
     * The caller must invoke this when it shows the window.
     */
    public void showTrace() {
        if(type == TYPE_TASK) {
            trackShow(positionId, 21, 0);
        } else if(type == TYPE_BAG) {
            trackShow(positionId, 4, 0);
        }
    }

}

/*
 * Shows a full-screen popup after the user leaves a speed task, thanking them and stating the
 * reward already paid. bindView writes the message from a reward type and amount string. show
 * stores the task type, displays the window and sends a show statistic for that type. onClick
 * closes the window from either the back icon or the bottom button and sends a click statistic.
 * For each handled task type the show, bottom-button and back-icon positions are consecutive
 * numbers.
 */
package task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.TrackPositionIdEntity;

import app.logging.DebugLog;
import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

/**
 * 退出极速赚弹框
 */
public class SpeedTaskBackPopup implements View.OnClickListener {

    /**
     * Reward type codes for bindView; any other value is shown as cash.
     */
    public static final int TYPE_BEAN = 1;
    public static final int TYPE_COIN = 2;


    public Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public TextView contentText;
    public TrackPositionIdEntity trackPosition;
    /**
     * Set by show and read by onClick; type 2 and any value outside 1 and 3 to 7 send no
     * statistic.
     */
    public int taskType;

    public SpeedTaskBackPopup(Context context, View anchorView, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackPosition = trackPosition;
        initPopup();
    }

    /**
     * Dismisses only a showing window, so a click after dismissal changes nothing here.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void initPopup() {
        final View contentView = View.inflate(context, R.layout.m_task_speed_task_back_normal_popup_layout, null);
        initViews(contentView);
        // Full-screen and focusable, with a background drawable so the platform can also dismiss
        // it on its own.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);//设置弹窗内可点击
        popupWindow.setOutsideTouchable(true);//设置弹窗外可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    private void initViews(View view) {
        ImageView backIv = view.findViewById(R.id.m_task_speed_task_back_normal_popup_back_iv);
        contentText = view.findViewById(R.id.m_task_speed_task_back_normal_popup_content_tv);
        Button bottomBtn = view.findViewById(R.id.m_task_speed_task_back_normal_popup_bottom_bt);
        backIv.setOnClickListener(this);
        bottomBtn.setOnClickListener(this);
    }

    /**
     * A null trackPosition sends nothing; every caller in this class passes 0 as the fourth value.
     */
    private void statisticClick(TrackPositionIdEntity trackPosition, long positionThi, long positionFour) {
        if (trackPosition != null) {
            TrackEventUtil.statisticTaskEventActionC(trackPosition, positionThi, positionFour);
            DebugLog.i("-->", "click: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionThi);
        }
    }

    private void statisticShow(TrackPositionIdEntity trackPosition, long positionThi, long positionFour) {
        if (trackPosition != null) {
            TrackEventUtil.statisticTaskEventActionP(trackPosition, positionThi, positionFour);
            DebugLog.i("-->", "show: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionThi);
        }
    }

    /**
     * A null or empty amount leaves the previous message in place. Example: type 2 with 50 reads
     * 感谢参与，50金币已发放.
     */
    public void bindView(int rewardType, String rewardAmount) {
        if (!TextUtils.isEmpty(rewardAmount)) {
            if (rewardType == TYPE_BEAN) {     //奖励类型 1青豆 2金币 其他人民币
                contentText.setText("感谢参与，" + rewardAmount + "青豆已发放");
            } else if (rewardType == TYPE_COIN) {
                contentText.setText("感谢参与，" + rewardAmount + "金币已发放");
            } else {
                contentText.setText("感谢参与，" + rewardAmount + "元已发放");
            }

        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Close positions: 10 for type 4, 23 for 5, 6 for types 1, 3 and 6, and 13 for 7.
        if (id == R.id.m_task_speed_task_back_normal_popup_back_iv) {    //关闭按钮
            dismissPopup();
            if (taskType == 4) {
                statisticClick(trackPosition, 10, 0);
            } else if (taskType == 5) {
                statisticClick(trackPosition, 23, 0);
            } else if (taskType == 3) {
                statisticClick(trackPosition, 6, 0);
            } else if (taskType == 1) {
                statisticClick(trackPosition, 6, 0);
            } else if (taskType == 6) {
                statisticClick(trackPosition, 6, 0);
            } else if (taskType == 7) {
                statisticClick(trackPosition, 13, 0);
            }
        } else if (id == R.id.m_task_speed_task_back_normal_popup_bottom_bt) {   //底部按钮
            dismissPopup();
            if (taskType == 4) {
                statisticClick(trackPosition, 9, 0);
            } else if (taskType == 5) {
                statisticClick(trackPosition, 22, 0);
            } else if (taskType == 3) {
                statisticClick(trackPosition, 5, 0);
            } else if (taskType == 1) {
                statisticClick(trackPosition, 5, 0);
            } else if (taskType == 6) {
                statisticClick(trackPosition, 5, 0);
            } else if (taskType == 7) {
                statisticClick(trackPosition, 12, 0);
            }
        }
    }

    public void show(int taskType) {
        this.taskType = taskType;
        // The show statistic below is sent even when the window was already visible, so repeated
        // calls report each time.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }
        // Show positions are one less again: 8 for type 4, 21 for 5, 4 for types 1, 3 and 6, and
        // 11 for 7.
        if (taskType == 4) {
            statisticShow(trackPosition, 8, 0);
        } else if (taskType == 5) {
            statisticShow(trackPosition, 21, 0);
        } else if (taskType == 3) {
            statisticShow(trackPosition, 4, 0);
        } else if (taskType == 1) {
            statisticShow(trackPosition, 4, 0);
        } else if (taskType == 6) {
            statisticShow(trackPosition, 4, 0);
        } else if (taskType == 7) {
            statisticShow(trackPosition, 11, 0);
        }
    }
}

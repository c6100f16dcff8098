/*
 * Builds a PopupWindow on the given activity, handing only the activity to the PopupWindow
 * constructor.
 */
package app.task.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;

/**
 * 任务首页收入弹窗（首页只创建，不弹出）
 */
public class IncomePopup extends PopupWindow {

    public IncomePopup(Activity activity, View anchorView, TrackPositionIdEntity trackEntity) {
        super(activity);
    }
}

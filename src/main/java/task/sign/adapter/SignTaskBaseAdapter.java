/*
 * Common base for the sign-up task list adapters. It holds the exposure-tracking state and
 * declares the list operations each subclass implements. Exposure events are sent only while
 * visible is true.
 */
package task.sign.adapter;

import android.widget.BaseAdapter;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.TrackEventUtil;

import java.util.List;

public abstract class SignTaskBaseAdapter extends BaseAdapter {
    public boolean visible = false;
    public TrackPositionIdEntity trackPositionIdEntity;

    /**
     * position is passed through unchanged; SignTaskAdapter supplies a 1-based one.
     */
    public void onItemShow(int position, long itemId) {
        if (visible) {
            // 列表的item的曝光埋点
            TrackEventUtil.statisticTaskEventActionP(trackPositionIdEntity, position, itemId);
        }
    }

    public void setIsVisiable(boolean isVisiable) {
        this.visible = isVisiable;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    public abstract void addSignTaskList(List<TaskBean> itemList);

    public abstract void cancelAllCountDownTimer();

    public abstract void setSignTaskList(List<TaskBean> tasks);
}

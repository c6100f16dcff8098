/*
 * Adapter for task rows: subType 1 makes every row a TaskPrivateVH, and any other value makes
 * every row a TaskViewHolder. setData records each task's positive remainSubmitTime by taskBaseId
 * and starts one shared one-second timer; only TaskViewHolder rows are given the two maps. Each
 * tick lowers every time by one and sends the new value to the callbacks of timed tasks, calling
 * onFinish when one reaches zero. onDestroy stops the timer and clears the callbacks, and a tap on
 * any row goes to the WeChatTaskClickListener.
 */
package com.obdatix.customer.task.adapter;

import android.app.Activity;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.viewholder.TaskBaseViewHolder;
import com.obdatix.customer.task.viewholder.TaskPrivateVH;
import com.obdatix.customer.task.viewholder.TaskViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.tracking.ClickTracker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 任务列表，subType 1 为私教任务行，其余为普通任务行；待提交的任务按 remainSubmitTime 秒数倒计时
 */
public class TaskRvAdapter extends RecyclerView.Adapter<TaskBaseViewHolder> {
    private Activity activity;
    private List<TaskBean> taskList;
    /**
     * Fixed at construction; it picks the row type for every item, since onCreateViewHolder
     * ignores viewType.
     */
    private int subType;
    private TrackPositionIdEntity trackPositionId;
    private boolean visible;
    private WeChatTaskClickListener weChatTaskClickListener;
    private LongSparseArray<Long> remainTimes = new LongSparseArray<>();
    private SparseArray<TaskViewHolder.CountDownCallback> callbacks = new SparseArray<>();
    private Disposable countDown;

    public TaskRvAdapter(Activity activity, List<TaskBean> taskList, int subType) {
        this.activity = activity;
        this.subType = subType;
        // setData runs here and iterates the list, so the list passed in must not be null.
        setData(taskList);
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionId) {
        this.trackPositionId = trackPositionId;
    }

    public void setIsVisiable(boolean visible) {
        this.visible = visible;
    }

    public void setWeChatTaskClickListener(WeChatTaskClickListener weChatTaskClickListener) {
        this.weChatTaskClickListener = weChatTaskClickListener;
    }

    public void setData(List<TaskBean> taskList) {
        this.taskList = taskList;
        // Old times are cleared; a repeated taskBaseId keeps the value of its last occurrence.
        remainTimes.clear();
        for (TaskBean task : taskList) {
            if (task != null && task.remainSubmitTime > 0) {
                remainTimes.put(task.taskBaseId, task.remainSubmitTime);
            }
        }
        // Only the first call with a timed task starts the timer, and the timer runs until
        // onDestroy, even for later lists with no timed tasks.
        if (remainTimes.size() > 0 && countDown == null) {
            countDown = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onTick());
        }
    }

    private void onTick() {
        for (int i = 0; i < remainTimes.size(); i++) {
            // Every timed task is decremented, whether or not a row shows it.
            remainTimes.setValueAt(i, remainTimes.valueAt(i) - 1);
        }
        for (int i = 0; i < callbacks.size(); i++) {
            TaskViewHolder.CountDownCallback callback = callbacks.valueAt(i);
            Long time = remainTimes.get(callback.getTaskBaseId());
            if (time == null) {
                continue;
            }
            // Example: a time of 1 becomes 0 on the next tick and fires onFinish, then goes
            // negative and is skipped, so onFinish fires once per task; no listener is told,
            // unlike TaskMixListAdapter.
            if (time > 0) {
                callback.callBack(time);
            } else if (time == 0) {
                callback.onFinish();
            }
        }
    }

    /**
     * remainTimes survives, and a later setData with a timed task starts a new timer because
     * countDown is null again.
     */
    public void onDestroy() {
        if (countDown != null) {
            countDown.dispose();
            countDown = null;
        }
        callbacks.clear();
    }

    @Override
    public TaskBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (subType == 1) {
            // Private rows get neither remainTimes nor callbacks, so they show no countdown even
            // while the timer runs.
            return new TaskPrivateVH(inflater.inflate(R.layout.item_sign_task, parent, false));
        }
        return new TaskViewHolder(inflater.inflate(R.layout.task_item_task, parent, false), remainTimes, callbacks);
    }

    @Override
    public void onBindViewHolder(TaskBaseViewHolder holder, int position) {
        TaskBean task = taskList.get(position);
        holder.bindData(task, position);
        // Exposure is reported only after a position id was set and the list was marked visible.
        if (visible && trackPositionId != null) {
            holder.onItemShow(trackPositionId);
        }
        holder.itemView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Every row type, private or not, reports its taps through this one listener.
            if (weChatTaskClickListener != null) {
                weChatTaskClickListener.onWeChatTaskClick(task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    public interface WeChatTaskClickListener {
        void onWeChatTaskClick(TaskBean taskBean, int position);
    }
}

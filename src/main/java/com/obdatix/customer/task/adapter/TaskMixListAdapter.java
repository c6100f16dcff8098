/*
 * Adapter for a task list whose rows can count down the seconds left to submit. setItems copies
 * each task's positive remainSubmitTime into remainTimes, keyed by taskBaseId, and starts one
 * shared one-second timer if none is running. Each TaskViewHolder is given that map and the
 * callbacks array. Every tick lowers all times by one and pushes the new value to each callback
 * whose task is timed. destroyCountDown must be called to stop the timer, which otherwise keeps
 * running.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.viewholder.TaskViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.tracking.ClickTracker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 混合任务列表，待提交的任务按 remainSubmitTime 秒数倒计时
 */
public class TaskMixListAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    private Context context;
    private List<TaskBean> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private TrackPositionIdEntity trackPositionId;
    private boolean visible;
    /**
     * Seconds left per taskBaseId, shared with every holder; only tasks that started with a
     * positive time are present.
     */
    private LongSparseArray<Long> remainTimes = new LongSparseArray<>();
    /**
     * Holders receive this array when created; each tick reads it, and destroyCountDown empties
     * it.
     */
    private SparseArray<TaskViewHolder.CountDownCallback> callbacks = new SparseArray<>();
    private Disposable countDown;

    public TaskMixListAdapter(Context context) {
        this.context = context;
    }

    public void setParams(TrackPositionIdEntity trackPositionId, boolean visible) {
        this.trackPositionId = trackPositionId;
        this.visible = visible;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<TaskBean> items) {
        // The list is kept by reference, and the adapter is not notified here.
        this.items = items;
        // Old times are dropped, so a task missing from the new list stops counting; a repeated
        // taskBaseId keeps the value of its last occurrence.
        remainTimes.clear();
        for (TaskBean task : items) {
            if (task != null && task.remainSubmitTime > 0) {
                remainTimes.put(task.taskBaseId, task.remainSubmitTime);
            }
        }
        // The timer starts only once: later calls reuse it, and it keeps ticking even if a new
        // list has no timed tasks.
        if (remainTimes.size() > 0 && countDown == null) {
            countDown = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onTick());
        }
    }

    private void onTick() {
        for (int i = 0; i < remainTimes.size(); i++) {
            // Every timed task is decremented, whether or not a row shows it, so rows bound later
            // pick up the current value.
            remainTimes.setValueAt(i, remainTimes.valueAt(i) - 1);
        }
        boolean finished = false;
        for (int i = 0; i < callbacks.size(); i++) {
            TaskViewHolder.CountDownCallback callback = callbacks.valueAt(i);
            Long time = remainTimes.get(callback.getTaskBaseId());
            if (time == null) {
                continue;
            }
            // Example: a time of 2 reports 1 on the next tick, reaches 0 and fires onFinish on the
            // tick after, then goes negative and is skipped on every later tick.
            if (time > 0) {
                callback.callBack(time);
            } else if (time == 0) {
                callback.onFinish();
                finished = true;
            }
        }
        // The listener gets at most one onItemCountDown per tick, however many tasks finished in
        // it.
        if (finished && itemClickListener != null) {
            itemClickListener.onItemCountDown();
        }
    }

    /**
     * remainTimes is kept, and countDown is null again, so a later setItems with timed tasks
     * starts a fresh timer from the new values.
     */
    public void destroyCountDown() {
        if (countDown != null) {
            countDown.dispose();
            countDown = null;
        }
        callbacks.clear();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_task, parent, false), remainTimes, callbacks);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        TaskBean task = items.get(position);
        holder.bindData(task, position);
        // Exposure is reported only when setParams supplied a position id and marked the list
        // visible.
        if (visible && trackPositionId != null) {
            holder.onItemShow(trackPositionId);
        }
        holder.itemView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemCountDown();

        void onItemClick(TaskBean task, int position);
    }
}

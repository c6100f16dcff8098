/*
 * Drives countdowns for the lucky-bag rows from one shared Rx interval instead of a timer per row.
 * When rendering, each holder receives the countDownHolders and remainingTimes maps. Once per
 * second the interval decrements every registered key's remaining time and then calls the
 * listener's callBack or, at zero, its onFinish and the adapter's CountDownFinishListener.
 * setItems resets both maps and ensures the interval is running, and onDestroy disposes it.
 */
package com.obdatix.customer.task.adapter;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.adapter.BaseRecyclerAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.vh.LuckyBagViewHolder;
import com.obdatix.customer.task.entity.ClockLuckyBagBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LuckyBagAdapter extends BaseRecyclerAdapter<ClockLuckyBagBean, LuckyBagViewHolder> {
    /**
     * The single running interval subscription, or null when none has been started or it was
     * disposed.
     */
    private Disposable subscription;//倒计时计时器
    private ItemClickListener itemClickListener;
    private CountDownFinishListener countDownFinishListener;
    /**
     * Countdown listeners keyed by an int key, and the remaining seconds for the same key in
     * remainingTimes.
     */
    private SparseArray<LuckyBagViewHolder.CountDownListener> countDownHolders;//存储
    private LongSparseArray<Long> remainingTimes;
    private long activityId;
    private TrackPositionIdEntity trackPosition;

    public LuckyBagAdapter(long activityId) {
        this.activityId = activityId;
        remainingTimes = new LongSparseArray<>();
        countDownHolders = new SparseArray<>();
        trackPosition = new TrackPositionIdEntity(activityId, 1041L);
    }

    /**
     * 启动刷新
     */
    private void startCountDown() {
        // Only one interval runs at a time; later setItems calls reuse the existing one.
        if (subscription == null) {
            // Counts up to Integer.MAX_VALUE ticks, first after 2 seconds and then every second.
            // Ticks are produced on the io scheduler and handled on the main thread, so the views
            // can be updated directly.
            subscription = Observable.intervalRange(0, Integer.MAX_VALUE, 2, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(index -> {
                        if (countDownHolders != null) {
                            for (int i = 0; i < countDownHolders.size(); i++) {
                                int key = countDownHolders.keyAt(i);
                                LuckyBagViewHolder.CountDownListener holder = countDownHolders.get(key);
                                if (holder != null) {
                                    // Each key registered in countDownHolders must already have a
                                    // value in remainingTimes, since the stored value is read and
                                    // decremented here.
                                    remainingTimes.put(key, remainingTimes.get(key) - 1);
                                    // Zero is reached once, for example 3 → callbacks with 2 and
                                    // 1, then finish at 0. After that the value goes negative and
                                    // neither branch fires again for that key.
                                    if (remainingTimes.get(key) == 0) {//倒计时结束
                                        holder.onFinish();
                                        if (countDownFinishListener != null) {
                                            // The listener receives the map key in its position
                                            // parameter.
                                            countDownFinishListener.onCountDownFinish(key);
                                        }
                                    } else if (remainingTimes.get(key) > 0) {//callback
                                        holder.callBack(remainingTimes.get(key));
                                    }
                                }
                            }
                        }
                    });
        }
    }

    public void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            // Clearing the field lets a later setItems start a fresh interval.
            subscription = null;
        }

    }

    @Override
    public void onBindViewHolder2(LuckyBagViewHolder holder, int position) {
        // The last argument tells the holder whether this row is the final one.
        holder.render(getItemAt(position), countDownHolders, remainingTimes, position == getItemCount() - 1);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getItemAt(position));
            }
        });
    }

    @Override
    public LuckyBagViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_lucky_bag, parent, false);
        return new LuckyBagViewHolder(view);
    }

    @Override
    public void setItems(List<ClockLuckyBagBean> items) {
        super.setItems(items);
        // Both maps are emptied so that keys from the previous list stop ticking.
        remainingTimes.clear();
        countDownHolders.clear();
        startCountDown();
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCountDownClickListener(CountDownFinishListener countDownFinishListener) {
        this.countDownFinishListener = countDownFinishListener;

    }

    public interface ItemClickListener {
        void onItemClick(ClockLuckyBagBean luckyBagBean);
    }

    public interface CountDownFinishListener {
        void onCountDownFinish(int position);
    }
}

/*
 * Adapter for a list of red-bag rows with two layouts, current and normal, chosen by each item's
 * isCurrentBag flag. Every bind passes the holder two shared maps: one of countdown callbacks and
 * one of remaining seconds. A single RxJava interval, started by the first updateDataSet, ticks on
 * the main thread once a second. On each tick it decrements every key that has a callback, and at
 * zero it notifies that callback and the optional listener. updateDataSet clears both maps so that
 * only rows bound afterwards are counted down, and onDestroy stops the ticker until the next
 * updateDataSet.
 */
package com.obdatix.point.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.point.entity.RedBagItemBean;
import com.obdatix.point.view.BaseRedBagHolder;
import com.obdatix.point.view.RedBagCurrentHolder;
import com.obdatix.point.view.RedBagNormalHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 红包页面Adapter
 */
public final class RedBagAdapter extends RecyclerViewBaseAdapter<BaseRedBagHolder, RedBagItemBean> {

    public static final int VIEW_TYPE_CURRENT = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    @NotNull
    public TrackPositionIdEntity track;

    /**
     * Filled only by the holders through render. A key is decremented on a tick only while it has
     * a non-null callback here.
     */
    public final SparseArray<RedBagTimeCallBack> mCountDownTimerMap;
    /**
     * Remaining seconds per key, stored as boxed Long values and read back on every tick.
     */
    public final SparseArray<Long> mCountDownValues;
    @Nullable
    public CountDownClickListener countDownClickListener;

    /**
     * Null means no ticker is running. initCountDown checks this field, so repeated data updates
     * never start a second interval.
     */
    public Disposable mDisposable;
    public static final Companion Companion = new Companion();

    public RedBagAdapter(@NotNull TrackPositionIdEntity track) {
        super();
        this.track = track;
        mCountDownTimerMap = new SparseArray<>();
        mCountDownValues = new SparseArray<>();
    }


    @Nullable
    public final CountDownClickListener getCountDownClickListener() {
        return this.countDownClickListener;
    }

    public final void setCountDownClickListener(@Nullable CountDownClickListener countDownClickListener) {
        this.countDownClickListener = countDownClickListener;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        RedBagItemBean t = dataSet.get(position);
        // A current bag maps to VIEW_TYPE_CURRENT (0), and every other item maps to
        // VIEW_TYPE_NORMAL (1).
        return !t.isCurrentBag() ? VIEW_TYPE_NORMAL : VIEW_TYPE_CURRENT;
    }

    @NotNull
    public final TrackPositionIdEntity getTrack() {
        return track;
    }

    public final void setTrack(@NotNull TrackPositionIdEntity trackEntity) {
        track = trackEntity;
    }

    /**
     * Resetting the field to null lets a later updateDataSet start a fresh ticker.
     */
    public final void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    // 每秒递减各红包的倒计时，归零时通知回调
    private final void initCountDown() {
        if (mDisposable == null) {
            // The arguments are start 0, count Integer.MAX_VALUE, initial delay 2 seconds and
            // period 1 second. The first tick therefore comes two seconds after subscribing, and
            // then one tick follows every second. The emitted value is ignored.
            Observable<Long> observable = Observable.intervalRange(0L, Integer.MAX_VALUE, 2L, 1L, TimeUnit.SECONDS);
            // The timer runs on the io scheduler, but results are delivered on the main thread.
            // Holder callbacks can therefore touch views, and the maps are only read here on that
            // thread.
            mDisposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long it) {
                    if (mCountDownTimerMap != null) {
                        int size = mCountDownTimerMap.size();

                        for (int i = 0; i < size; ++i) {
                            int key = mCountDownTimerMap.keyAt(i);
                            RedBagTimeCallBack value = mCountDownTimerMap.get(key);
                            if (value != null) {
                                // For example, a key holding 3 becomes 2 and gets callBack(2),
                                // then callBack(1), then onFinish at 0. Later ticks push it to -1,
                                // -2 and so on, which match neither branch, so the finish fires
                                // once.
                                mCountDownValues.put(key, mCountDownValues.get(key) - 1);
                                if (mCountDownValues.get(key) != null && mCountDownValues.get(key).longValue() == 0L) {
                                    value.onFinish();
                                    CountDownClickListener countDownClickListener = getCountDownClickListener();
                                    if (countDownClickListener != null) {
                                        countDownClickListener.onCountDownFinish(key);
                                    }
                                } else if (mCountDownValues.get(key).longValue() > 0L) {
                                    value.callBack(mCountDownValues.get(key));
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void updateDataSet(@Nullable List<RedBagItemBean> infos) {
        super.updateDataSet(infos);
        // Clearing both maps drops callbacks registered by holders bound to the old data. Keys
        // return only when rows are bound again.
        mCountDownValues.clear();
        mCountDownTimerMap.clear();
        initCountDown();
    }

    @Override
    public void onBindViewHolder(@NotNull BaseRedBagHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The second argument is true only for the last row.
        holder.render(this.dataSet.get(position), position == this.getItemCount() - 1, this.mCountDownTimerMap, this.mCountDownValues);
        // The exposure position is 1-based, and the event is sent on every bind, including rebinds
        // after scrolling.
        TraceDataUtil.Companion.traceExposureEvent(track, position + 1);
    }

    @Override
    @NotNull
    public BaseRedBagHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_CURRENT falls through to the normal layout.
        switch (viewType) {
            case VIEW_TYPE_CURRENT:
                View current = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_item_daily_earn_money_red_bag_current, parent, false);
                return new RedBagCurrentHolder(current);
            default:
                View normal = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_item_daily_earn_money_red_bag_normal, parent, false);
                return new RedBagNormalHolder(normal);
        }

    }

    /**
     * Called on the main thread with the key whose remaining seconds just reached zero, right
     * after that key's onFinish.
     */
    public interface CountDownClickListener {
        void onCountDownFinish(int key);
    }

    /**
     * callBack receives the remaining seconds only while they are above zero, and onFinish runs on
     * the tick that reaches zero.
     */
    public interface RedBagTimeCallBack {

        void onFinish();

        void callBack(long time);

    }

    /**
     * Holds no members.
     */
    public static final class Companion {
        public Companion() {
        }

    }
}

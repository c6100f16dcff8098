/*
 * Adds a single vlayout block for a flash sale: a horizontal list of goods, a countdown text and a
 * "more" link. One LimitTimeSupriseItemAdapter is created at construction and reused, and each
 * bind feeds it the current sale list. When a timer is given, each bind starts it with the
 * entity's remaining time and calls the listener when it ends. The tracking position is fixed at
 * 1400/1003 and shared with the item adapter. Each bind registers the "more" view under position
 * 201. timeLimitEntity must be non-null before construction, because the constructor, bind and
 * holder creation all read it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.decoration.HorizontalItemDecoration;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.TimeLimitEntity;

import app.countdown.CountDownHelper;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.bririvio.api.OnOverListener;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import io.reactivex.functions.Action;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LimitTimeSupriseAdapter extends DelegateAdapter.Adapter<LimitTimeSupriseAdapter.LimitTimeViewHolder> {

    /**
     * Read by the constructor, by every bind and by holder creation, so it must not be null.
     */
    public TimeLimitEntity timeLimitEntity;
    /**
     * Created once and kept; new goods reach it only through setGoods calls made during bind.
     */
    public LimitTimeSupriseItemAdapter itemAdapter;
    /**
     * Optional; when null, bind skips the countdown entirely.
     */
    public CountDownHelper timer;
    /**
     * Invoked when the countdown ends, so it must be non-null whenever a timer is given.
     */
    public OnOverListener countDown;

    /**
     * Fixed pair, also handed to the item adapter so both report under the same page position.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1400, 1003);
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    /**
     * A null map keeps the current one; otherwise later registrations go into the caller's map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }

    public LimitTimeSupriseAdapter(TimeLimitEntity timeLimitEntity, CountDownHelper timer, OnOverListener countDown) {
        this.timeLimitEntity = timeLimitEntity;
        this.timer = timer;
        this.countDown = countDown;
        initItemAdapter();
    }

    /**
     * The item adapter already exists, so initItemAdapter does nothing here; the new list reaches
     * it on the next bind.
     */
    public void setGoods(TimeLimitEntity timeLimitEntity) {
        this.timeLimitEntity = timeLimitEntity;
        initItemAdapter();
    }


    private void initItemAdapter() {
        // Only the first call creates the adapter, using the list held at that moment.
        if (itemAdapter == null) {
            itemAdapter = new LimitTimeSupriseItemAdapter(timeLimitEntity.getFlashSaleList());
            itemAdapter.setTrackPositionIdEntity(trackPositionId);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull LimitTimeViewHolder viewHolder, int position) {

        // The first bind attaches the adapter, which already holds the list from construction;
        // later binds push the current list and refresh it.
        if (viewHolder.listView.getAdapter() != null) {
            itemAdapter.setGoods(timeLimitEntity.getFlashSaleList());
            itemAdapter.notifyDataSetChanged();
        } else {
            viewHolder.listView.setAdapter(itemAdapter);
        }

        if (timer != null) {
            // Counts down from getLeftTime in countDownView; the action runs once the helper
            // reaches the end.
            timer.setUpTime(timeLimitEntity.getLeftTime(), viewHolder.countDownView, new Action() {
                @Override
                public void run() throws Exception {
                    countDown.over();
                }
            });
        }


        //注册自定义打点
        if (viewDataMap != null) {
            // The key is "1400" + "1003" + "1201", so every bind overwrites the same entry with
            // the current moreView.
            String key = String.valueOf(trackPositionId.positionFir) + String.valueOf(trackPositionId.positionSec) + String.valueOf(1000 + 201);
            ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPositionId, 201, viewHolder.moreView, new JumpEntity());
            viewDataMap.put(key, viewAndDataEntity);
        }
    }

    @NonNull
    @Override
    public LimitTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LimitTimeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_limit_time_suprise, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Always one block; the goods are shown by the nested list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    public class LimitTimeViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView listView;
        public TextView countDownView;
        public TextView moreView;

        public LimitTimeViewHolder(View view) {
            super(view);
            moreView = view.findViewById(R.id.tv_limit_more);
            listView = view.findViewById(R.id.rv_time_limit);
            countDownView = view.findViewById(R.id.tv_count_down);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(linearLayoutManager);
            // The decoration uses the list size and 10 dp spacing at holder creation; later list
            // changes do not update it.
            if (!ListUtils.isEmpty(timeLimitEntity.getFlashSaleList())) {
                HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(timeLimitEntity.getFlashSaleList().size(), ScreenUtil2.dp2px(view.getContext(), 10));
                listView.addItemDecoration(itemDecoration);
            }
            listView.clearOnChildAttachStateChangeListeners();
            // Each time the list is attached to a window again, its rows are refreshed from the
            // item adapter.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (listView.getAdapter() != null) {
                        listView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
            listView.setFocusableInTouchMode(false);
            listView.requestFocus();
            // Uses track position 201 with an empty JumpEntity, matching the registration made in
            // bind.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    NavigationBuilderImpl.newInstance("/greenbeanshop/time_limit_suprice").navigation();
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 201, new JumpEntity());
                }
            });
        }
    }

}

/*
 * Shows the user's daily lottery entries in two row kinds: pending rows and finished rows. The
 * kind comes from each entity's drawStatus, and all rows are finished when wonHistory is set.
 * Before each row renders, binding writes a showTips flag onto the entity. The flag is true for
 * the first pending row at the top of the list, and for the first finished row that either starts
 * the list or follows a pending one. onViewShow records each shown row's view and jump data in
 * viewAndDataMap under a key built from the tracking position ids. setComputerMap can swap that
 * map for one supplied by the caller.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryEntity;
import com.obdatix.customer.greenbeanshop.viewholder.MyDailyLotteryFinishViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.MyDailyLotteryPendingViewHolder;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

import app.util.ListUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyDailyLotteryListAdapter extends TitanAdapter<DailyLotteryEntity> {
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_FINISH = 1;
    public Context context;
    /**
     * Keyed by the string built in onViewShow; a later call for the same key overwrites the
     * earlier entry.
     */
    public Map<String, ViewAndDataEntity> viewAndDataMap = new ConcurrentHashMap<>();
    /**
     * When true, getAdapterItemViewType returns TYPE_FINISH for every position, whatever its
     * drawStatus.
     */
    public boolean wonHistory = false;//是否是中奖历史


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the context of the most recent parent; only the layout inflation below uses it.
        context = parent.getContext();
        switch (viewType) {
            case TYPE_PENDING:
                // When wonHistory is set, even the pending type gets the finished row layout.
                if (wonHistory) {//中奖历史，都是已完成
                    return new MyDailyLotteryFinishViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_lottery_mine_finish_item, parent, false));
                } else {
                    return new MyDailyLotteryPendingViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_lottery_mine_pending_item, parent, false));
                }
            case TYPE_FINISH:
                return new MyDailyLotteryFinishViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_lottery_mine_finish_item, parent, false));
            // Any unknown view type falls back to the finished layout.
            default:
                return new MyDailyLotteryFinishViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_lottery_mine_finish_item, parent, false));
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        if (wonHistory) {//中奖历史，都是已完成
            return TYPE_FINISH;
        }
        // TYPE_PENDING is returned only when the position is in range, the entity is non-null and
        // its drawStatus is DRAW_STATUS_PENDING; every other case, including an empty list, is
        // finished.
        if (!ListUtils.isEmpty(dataList) && dataList.size() > position && dataList.get(position) != null && dataList.get(position).drawStatus == DailyLotteryEntity.DRAW_STATUS_PENDING) {
            return TYPE_PENDING;
        }
        return TYPE_FINISH;
    }

    @Override
    public void onBindAdapterViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView can ask for a position past a list that has since shrunk; such binds are
        // skipped.
        if (ListUtils.isEmpty(dataList) || position >= dataList.size()) {
            return;
        }
        DailyLotteryEntity entity = dataList.get(position);
        if (entity == null) return;
        // The switch uses the holder's own view type, so each cast matches the holder created for
        // that type in onCreateAdapterViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_PENDING:
                MyDailyLotteryPendingViewHolder pendingViewHolder = (MyDailyLotteryPendingViewHolder) holder;
                //只有第一个待开奖的需要显示待开奖title
                if (position == 0 && entity.drawStatus == DailyLotteryEntity.DRAW_STATUS_PENDING) {
                    // showTips is stored on the entity and recomputed on every bind. For example,
                    // with [pending, pending, finish], position 0 gets true and position 1 gets
                    // false.
                    entity.showTips = true;
                } else {
                    entity.showTips = false;
                }

                pendingViewHolder.render(entity, position);
                break;
            case TYPE_FINISH:
                MyDailyLotteryFinishViewHolder finishViewHolder = (MyDailyLotteryFinishViewHolder) holder;

                //第一个已经开奖的，显示历史需要显示tips
                if (position == 0 && entity.drawStatus == DailyLotteryEntity.DRAW_STATUS_FINISH) {
                    // A finished entity at the very top of the list starts the history section, so
                    // it shows the tips header.
                    entity.showTips = true;
                } else if ((position - 1) >= 0 && (position - 1) < dataList.size()) {
                    // For [pending, finish, finish], position 1 sees a pending entity before it
                    // and gets the header; position 2 sees a finished one and does not.
                    DailyLotteryEntity preEntity = dataList.get(position - 1);

                    //已开奖tips的显示条件是：上一个为待开奖并且当前已经开奖
                    if (null != preEntity && preEntity.drawStatus == DailyLotteryEntity.DRAW_STATUS_PENDING && entity.drawStatus == DailyLotteryEntity.DRAW_STATUS_FINISH) {
                        entity.showTips = true;
                    } else {
                        entity.showTips = false;
                    }
                } else {
                    entity.showTips = false;
                }

                finishViewHolder.render(entity, position);
                break;
            default:
                break;
        }


    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items are inserted or removed
        // above it.
        return position;
    }

    @Override
    public long getAdapterItemId(int position) {
        return position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Each time a row is attached to the window, its holder's onItemShow runs, so a row
        // scrolled back into view reports again.
        if (holder instanceof MyDailyLotteryPendingViewHolder) {
            MyDailyLotteryPendingViewHolder pendingViewHolder = (MyDailyLotteryPendingViewHolder) holder;
            pendingViewHolder.onItemShow();
        } else if (holder instanceof MyDailyLotteryFinishViewHolder) {
            MyDailyLotteryFinishViewHolder finishViewHolder = (MyDailyLotteryFinishViewHolder) holder;
            finishViewHolder.onItemShow();
        }
    }

    public void onViewShow(TrackPositionIdEntity mPositionIdEntity, DailyLotteryEntity entity, int position, View view) {
        // Tracking positions are 1-based: adapter position 0 is recorded as 1.
        long mPositionThi = position + 1;
        JumpEntity mJumpEntity = new JumpEntity();
        if (entity != null) {
            mJumpEntity.businessId = entity.experienceId;
            // The business fields are set only for a non-null entity; with a null entity the
            // JumpEntity keeps its default values.
            mJumpEntity.businessType = 17;
        }
        // The three parts are joined as strings, not added. With positionFir 12, positionSec 34
        // and position 2, mPositionThi is 3 and the key is "12" + "34" + "1003" = "12341003".
        // mPositionIdEntity must be non-null.
        String key = String.valueOf(mPositionIdEntity.positionFir) + mPositionIdEntity.positionSec + (1000L + mPositionThi);
        // The view is tagged with the same key, so the view can be matched to its map entry.
        view.setTag(key);
        ViewAndDataEntity viewAndDataEntity = null;
        // An existing entry is updated in place, so the map holds one entry per key with the
        // latest view and data.
        if (viewAndDataMap.containsKey(key)) {
            viewAndDataEntity = viewAndDataMap.get(key);
            viewAndDataEntity.mPositionIdEntity = mPositionIdEntity;
            viewAndDataEntity.mPositionThi = mPositionThi;
            viewAndDataEntity.view = view;
            viewAndDataEntity.jumpEntity = mJumpEntity;
        } else {
            viewAndDataEntity = new ViewAndDataEntity(mPositionIdEntity
                    , mPositionThi, view, mJumpEntity);
        }
        viewAndDataMap.put(key, viewAndDataEntity);

    }

    public void setComputerMap(Map<String, ViewAndDataEntity> viewAndDataEntityMap) {
        // A null map is ignored and the current map is kept.
        if (viewAndDataEntityMap == null) {
            return;
        }
        // After this, onViewShow writes into the caller's map instead of the adapter's own.
        this.viewAndDataMap = viewAndDataEntityMap;

    }

    public void setWonHistory(boolean wonHistory) {
        this.wonHistory = wonHistory;
    }
}

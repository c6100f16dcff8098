/*
 * Shows daily lottery ticket history with a single row type. Each non-null entity in range is
 * handed to the view holder's render along with its position. Item ids are positions, and
 * attaching a row to the window calls the holder's onItemShow.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTicketHistoryEntity;
import com.obdatix.customer.greenbeanshop.viewholder.MyDailyLotteryTicketHistoryViewHolder;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

import app.util.ListUtils;

public class MyDailyLotteryTicketHistoryAdapter extends TitanAdapter<DailyLotteryTicketHistoryEntity> {
    public Context context;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the latest parent's context, which the inflation below uses.
        context = parent.getContext();

        return new MyDailyLotteryTicketHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_lottery_mine_ticket_history_item, parent, false));
    }

    @Override
    public void onBindAdapterViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A bind for a position past the current list size does nothing; null entities are skipped
        // as well.
        if (ListUtils.isEmpty(dataList) || position >= dataList.size()) {
            return;
        }
        DailyLotteryTicketHistoryEntity historyEntity = dataList.get(position);

        if (historyEntity == null) return;

        // Every holder comes from onCreateAdapterViewHolder as this type, so the cast holds.
        MyDailyLotteryTicketHistoryViewHolder historyViewHolder = (MyDailyLotteryTicketHistoryViewHolder) holder;
        historyViewHolder.render(historyEntity, position);


    }

    @Override
    public long getItemId(int position) {
        // Position is used as the stable id, so ids shift when the list changes.
        return position;
    }

    @Override
    public long getAdapterItemId(int position) {
        return position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Fires the row's onItemShow on each attach, including when a row comes back into view.
        if (holder instanceof MyDailyLotteryTicketHistoryViewHolder) {
            MyDailyLotteryTicketHistoryViewHolder historyViewHolder = (MyDailyLotteryTicketHistoryViewHolder) holder;
            historyViewHolder.onItemShow();
        }
    }


}

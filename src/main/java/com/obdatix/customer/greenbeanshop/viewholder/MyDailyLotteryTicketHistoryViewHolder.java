/*
 * Binds one daily lottery ticket history record into a list row and reports when the row is shown.
 * render fills the title and time views from the record's remark and creation time. It then writes
 * a signed ticket count whose sign and colour depend on whether the record's type equals
 * TICKET_TYPE_USED, and stores the adapter position. onItemShow sends an exposure event only after
 * setIsVisiable(true), using the position entity, the stored position and the id field. So render
 * and the setters must run before onItemShow for the event to carry this row's values.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTicketHistoryEntity;

import app.util.TrackEventUtil;

public class MyDailyLotteryTicketHistoryViewHolder extends BaseMyDailyLotteryViewHolder<DailyLotteryTicketHistoryEntity> {

    /**
     * Gate for onItemShow; it starts false, so no exposure event is sent until the owner marks the
     * row visible.
     */
    public boolean visible = false;
    public Context context;
    public TrackPositionIdEntity positionIdEntity;
    public int position;
    public long id;

    public TextView ticketCount;

    public MyDailyLotteryTicketHistoryViewHolder(View itemView) {
        super(itemView);
        ticketCount = itemView.findViewById(R.id.tvTicketCount);
        context = itemView.getContext();

    }

    public void setIsVisiable(boolean isVisiable) {
        visible = isVisiable;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        positionIdEntity = trackPositionIdEntity;
    }

    /**
     * Sends the event with whatever position the last completed render stored.
     */
    public void onItemShow() {
        if (visible) {
            TrackEventUtil.statisticTaskEventActionP(positionIdEntity, position, id);
        }
    }

    @Override
    public void render(DailyLotteryTicketHistoryEntity source, int position) {
        if (source == null) {
            return;
        }
        if (!TextUtils.isEmpty(source.remark)) {
            titleView.setText(source.remark);
        }
        if (!TextUtils.isEmpty(source.createTime)) {
            drawTimeView.setText(source.createTime);
        }

        // type 2 spends tickets, anything else adds them
        if (source.type == DailyLotteryTicketHistoryEntity.TICKET_TYPE_USED) {
            // Guard on the context and its resources before reading the colour; the count text
            // below is still set when either is null.
            if (context != null && context.getResources() != null) {
                ticketCount.setTextColor(context.getResources().getColor(R.color.green_4DC0A4));
            }
            ticketCount.setText("-" + source.count + "抽奖卡");
        } else {
            if (context != null && context.getResources() != null) {
                ticketCount.setTextColor(context.getResources().getColor(R.color.c_fa5555));
            }
            ticketCount.setText("+" + source.count + "抽奖卡");
        }
        // Stored last, after the views are set, so a null source returns early and leaves the
        // previous position in place.
        this.position = position;
    }
}

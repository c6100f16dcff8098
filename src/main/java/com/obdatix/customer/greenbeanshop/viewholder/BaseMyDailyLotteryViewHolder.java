/*
 * Holds the tag, title and draw-time views shared by the finished and pending daily-lottery rows,
 * and leaves binding of item type T to subclasses.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;

/**
 * 我的每日抽奖item样式
 */
public abstract class BaseMyDailyLotteryViewHolder<T> extends RecyclerView.ViewHolder {
    public TextView tagView;
    public TextView titleView;
    public TextView drawTimeView;

    public BaseMyDailyLotteryViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.tvCategoryTag);
        titleView = itemView.findViewById(R.id.tvDailyLotteryTitle);
        drawTimeView = itemView.findViewById(R.id.tvDailyLotteryDrawTime);
    }

    /**
     * drawPosition is the row position; both subclasses here store it for exposure tracking.
     */
    public abstract void render(T item, int drawPosition);
}

/*
 * Caches the views of a RecyclerView row in public fields: its root FrameLayout, one ImageView,
 * four TextViews and a plain divider View, all found once in the constructor so binding code can
 * set them directly.
 */
package com.obdatix.customer.homepage.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.homepage.R;

public class TicketItemViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout rootLayout;
    public ImageView logoView;
    public TextView titleView;
    public TextView moneyView;
    public TextView addMoneyView;
    public TextView goInView;
    public View lineView;
    public TicketItemViewHolder(View itemView) {
        super(itemView);
        lineView = itemView.findViewById(R.id.view_line);
        rootLayout = itemView.findViewById(R.id.fl_root);
        logoView = itemView.findViewById(R.id.iv_logo);
        titleView = itemView.findViewById(R.id.tvTitle);
        moneyView = itemView.findViewById(R.id.tv_money);
        addMoneyView = itemView.findViewById(R.id.tv_add_money);
        goInView = itemView.findViewById(R.id.tv_go_in);
    }
}

/*
 * Draws an order row with a fixed status text in grey on the grey background, on top of the shared
 * goods part.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

public class OrderUnKnowViewHolder extends OrderBaseViewHolder {
    public TextView statusView;


    public OrderUnKnowViewHolder(ViewGroup parent) {
        // Inflates the same layout as OrderDeliveringViewHolder, so it has the same views, but
        // only the status label is filled here.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_list_order_delivering, parent, false));
    }

    public OrderUnKnowViewHolder(View itemView) {
        super(itemView);
        statusView = itemView.findViewById(R.id.tv_status);
    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        statusView.setText("未知状态");
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_9c9c9c));
        // No presenter is kept and no listener is set, so the row has no actions of its own.
        statusView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.meldelio_item_order_pay_gray));
    }

}

/*
 * Draws an order row in the cancelled state, whose only action is deleting the order through the
 * list presenter. The status label gets a fixed text in grey on the grey background, and the order
 * number is formatted from the order id. OrderClosedViewHolder reuses this layout and behaviour
 * and only replaces the label text.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

import bririvio.contract.OrderListContract;

public class OrderCancelViewHolder extends OrderBaseViewHolder {
    public TextView orderNumber;
    public TextView performButton;
    public TextView statusView;
    public OrderListContract.OrderListPresenter callback;


    public OrderCancelViewHolder(ViewGroup parent, OrderListContract.OrderListPresenter callback) {
        // Inflates the cancelled-order layout without attaching it. callback is assigned after the
        // chained constructor, so holders built through the View constructor keep it null.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_list_order_cancel, parent, false));
        this.callback = callback;
    }

    public OrderCancelViewHolder(View itemView) {
        super(itemView);
        orderNumber = itemView.findViewById(R.id.tv_order_numb);
        performButton = itemView.findViewById(R.id.tv_perform);
        statusView = itemView.findViewById(R.id.tv_status);

    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        statusView.setText("已取消");
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c_9c9c9c));
        statusView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.meldelio_item_order_pay_gray));
        orderNumber.setText(itemView.getContext().getString(R.string.meldelio_order_numb, Long.toString(data.getOrderId())));
        // The listener captures this bind's order id and position, and each bind replaces it, so a
        // recycled row deletes the order it now shows.
        performButton.setOnClickListener(view -> {
            callback.deleteOrder(data.getOrderId(), position);
        });
    }
}

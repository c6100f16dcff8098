/*
 * Draws an order row that is waiting to ship: a fixed status label in the highlight colour on the
 * pay-style background, plus the formatted order number. It takes no presenter and sets no click
 * handlers, so apart from the shared goods part the row is display only.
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

public class OrderDeliveringViewHolder extends OrderBaseViewHolder {
    public TextView statusView;
    public TextView orderNumber;
    public OrderListContract.OrderListPresenter callback;


    public OrderDeliveringViewHolder(ViewGroup parent) {
        // Inflates the delivering layout, which OrderUnKnowViewHolder also inflates.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_list_order_delivering, parent, false));
    }

    public OrderDeliveringViewHolder(View itemView) {
        super(itemView);
        statusView = itemView.findViewById(R.id.tv_status);
        orderNumber = itemView.findViewById(R.id.tv_order_numb);
    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        statusView.setText("待发货");
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.meldelio_fa5555));
        statusView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.meldelio_item_order_pay_bg));
        // The order id is turned into text with Long.toString and passed as the format argument of
        // the order-number string resource.
        orderNumber.setText(itemView.getContext().getString(R.string.meldelio_order_numb, Long.toString(data.getOrderId())));
    }

}

/*
 * Draws an order row that is waiting for payment, with pay and cancel actions wired to the list
 * presenter. renderByStatus sets the status label in the highlight colour, shows the cancel
 * button, formats the order number and labels the perform button. Both click handlers first report
 * the click to ClickTracker and then call the presenter. The pay handler passes the order id
 * together with the combined points-and-price string, the same value the base render shows as the
 * total.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

import app.tracking.ClickTracker;
import app.util.PriceUtils;
import bririvio.contract.OrderListContract;

public class OrderPayingViewHolder extends OrderBaseViewHolder {
    public TextView statusView;
    public TextView performButton;
    public TextView cancelButton;
    public TextView orderNumber;
    public OrderListContract.OrderListPresenter callback;


    public OrderPayingViewHolder(ViewGroup parent, OrderListContract.OrderListPresenter callback) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_list_order_pay, parent, false));
        // callback is set only here; holders built through the View constructor keep it null.
        this.callback = callback;
    }

    public OrderPayingViewHolder(View itemView) {
        super(itemView);
        statusView = itemView.findViewById(R.id.tv_status);
        performButton = itemView.findViewById(R.id.tv_perform);
        cancelButton = itemView.findViewById(R.id.tv_cancel);
        orderNumber = itemView.findViewById(R.id.tv_order_numb);
    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        statusView.setText("待付款");
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.meldelio_fa5555));
        statusView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.meldelio_item_order_pay_bg));
        // Set on every bind, so a recycled row always shows the cancel button.
        cancelButton.setVisibility(View.VISIBLE);
        orderNumber.setText(itemView.getContext().getString(R.string.meldelio_order_numb, Long.toString(data.getOrderId())));
        performButton.setText("立即支付");
        performButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The price string is rebuilt at click time from the data captured at bind time.
                callback.prePay(data.getOrderId(), PriceUtils.getAllPrice(data.getScore(), data.getOrderPrice()));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The position is the one given at bind time and is not read again when the click
                // happens.
                callback.cancelOrder(data.getOrderId(), position);
            }
        });
    }
}

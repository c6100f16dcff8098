/*
 * Draws an order row in the completed state, with a grey status label, the formatted order number
 * and an express lookup button. Clicking the button asks the list presenter to check shipping with
 * the order's courier number and courier company. The container holding the button is shown or
 * hidden by order type on every bind, so a recycled row never carries over the previous item's
 * visibility.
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

public class OrderCompleteViewHolder extends OrderBaseViewHolder {
    public TextView orderNumber;
    public TextView statusView;
    public TextView checkExpressButton;
    public OrderListContract.OrderListPresenter callback;
    public View checkExpressLayout;


    public OrderCompleteViewHolder(ViewGroup parent, OrderListContract.OrderListPresenter callback) {
        // callback is set only on this path; the View constructor leaves it null.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_list_order_complete, parent, false));
        this.callback = callback;
    }

    public OrderCompleteViewHolder(View itemView) {
        super(itemView);
        orderNumber = itemView.findViewById(R.id.tv_order_numb);
        statusView = itemView.findViewById(R.id.tv_status);
        checkExpressButton = itemView.findViewById(R.id.tv_check_express);
        checkExpressLayout = itemView.findViewById(R.id.fl_check_express);

    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        statusView.setText("已完成");
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c_9c9c9c));
        statusView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.meldelio_item_order_pay_gray));
        orderNumber.setText(itemView.getContext().getString(R.string.meldelio_order_numb, Long.toString(data.getOrderId())));
        // The listener is attached whatever the order type; for types other than 0 it cannot be
        // reached only because its container is hidden below.
        checkExpressButton.setOnClickListener(view ->
                callback.checkExpress(data.getCourierNumber(),data.getCourierCompany()));
        // only order type 0 is shipped, so only it can show the express info
        if(data.getOrderType() == 0){
            checkExpressLayout.setVisibility(View.VISIBLE);
        }else {
            checkExpressLayout.setVisibility(View.GONE);
        }
    }
}

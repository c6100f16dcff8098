/*
 * Shows a closed order with the same layout, colours and delete action as a cancelled one,
 * changing only the status text.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.ViewGroup;

import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

import bririvio.contract.OrderListContract;

public class OrderClosedViewHolder extends OrderCancelViewHolder {

    public OrderClosedViewHolder(ViewGroup parent,  OrderListContract.OrderListPresenter callback) {
        super(parent,callback);
    }

    @Override
    public void renderByStatus(OrderItemResp data, int position) {
        // The parent runs first so that its status text can then be overwritten; in the reverse
        // order the cancelled label would stay.
        super.renderByStatus(data,position);
        statusView.setText("交易关闭");
    }
}

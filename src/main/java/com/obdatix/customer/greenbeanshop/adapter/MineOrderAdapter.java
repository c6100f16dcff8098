/*
 * Shows the user's order list, choosing a holder layout from each order's status. getItemViewType
 * returns the status code as the view type, and onCreateViewHolder hands it to buildViewHolder.
 * onBindViewHolder renders the order together with its position. The presenter is passed only to
 * holders whose constructors take it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;
import com.obdatix.customer.greenbeanshop.viewholder.OrderBaseViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderCancelViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderClosedViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderCompleteViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderDeliveringViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderPayingViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.OrderUnKnowViewHolder;

import bririvio.contract.OrderListContract;

/**
 * 我的订单列表适配器
 **/
public class MineOrderAdapter extends RecyclerViewBaseAdapter<OrderBaseViewHolder,OrderItemResp> {
    public OrderListContract.OrderListPresenter presenter;

    public MineOrderAdapter(OrderListContract.OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the status is the view type, RecyclerView only reuses a holder for an order with
        // the same status.
        return dataSet.get(position).getOrderStatus();
    }

    // 按订单状态选择对应的ViewHolder
    private OrderBaseViewHolder buildViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Statuses 15, 20, 30 and 40 share the closed layout, so status 30 gets
        // OrderClosedViewHolder. Any status not listed, such as 50, falls back to
        // OrderUnKnowViewHolder.
        switch (i) {
            case 10:
                return new OrderPayingViewHolder(viewGroup, presenter);
            case 15:
            case 20:
            case 30:
            case 40:
                return new OrderClosedViewHolder(viewGroup, presenter);
            case 25:
                return new OrderCancelViewHolder(viewGroup, presenter);
            case 80:
                // The delivering and unknown holders are built without the presenter.
                return new OrderDeliveringViewHolder(viewGroup);
            case 100:
                return new OrderCompleteViewHolder(viewGroup, presenter);
            default:
                return new OrderUnKnowViewHolder(viewGroup);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position is passed along with the order, so the holder receives both.
        holder.render(dataSet.get(position), position);
    }

    @NonNull
    @Override
    public OrderBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

}

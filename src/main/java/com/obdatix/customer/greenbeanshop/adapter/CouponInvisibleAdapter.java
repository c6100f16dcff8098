/*
 * Binds a list of vouchers into rows that all use the invalid-style layout and holder, with each
 * row's ticket id as its tracking id.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.BaseTrackRecyclerViewAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.customer.greenbeanshop.viewholder.CouponInvisibleViewHolder;

// 绿豆代金券失效的adapter

public class CouponInvisibleAdapter extends BaseTrackRecyclerViewAdapter<CouponInvisibleViewHolder, CouponBean> {
    @Override
    public long getItemStatId(int position) {
        // Returns 0 instead of a ticket id when the position is beyond dataSet or its entry is
        // null.
        if (position < dataSet.size() && dataSet.get(position) != null) {
            return dataSet.get(position).getTicketId();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponInvisibleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataSet.get(position));
        // Only the last row shows the button. With 4 vouchers, positions 0 to 2 pass false and
        // position 3 passes true.
        holder.showBtn(position == dataSet.size() - 1);
    }

    @Override
    public CouponInvisibleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CouponInvisibleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_coupon_invisible, viewGroup, false));
    }

    @Override
    public int getPageType() {
        return 11;
    }

    @Override
    public long getPageId() {
        return 1407L;
    }

    @Override
    public long getModuleId() {
        return 1002L;
    }
}

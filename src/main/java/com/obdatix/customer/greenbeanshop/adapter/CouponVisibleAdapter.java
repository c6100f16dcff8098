/*
 * Binds usable vouchers into rows whose entry click opens a page for spending that voucher and
 * then records the click through the base class tracking. Each voucher's ticket id is passed to
 * the next page and also serves as the row's tracking id. Only the last row shows its button.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.tracking.ClickTracker;
import com.obdatix.common.adapter.BaseTrackRecyclerViewAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.customer.greenbeanshop.viewholder.CouponVisibleViewHolder;
import router.navigation.NavigationBuilderImpl;

// 可用的绿豆代金券的adapter

public class CouponVisibleAdapter extends BaseTrackRecyclerViewAdapter<CouponVisibleViewHolder, CouponBean> {

    @Override
    public long getItemStatId(int position) {
        // Falls back to 0 for a position past the end or a null entry.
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
    public void onBindViewHolder(@NonNull CouponVisibleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataSet.get(position));
        // The listener captures this voucher, so a click navigates with the voucher bound at this
        // time.
        final CouponBean bean = dataSet.get(position);
        holder.setEntryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Any scope other than 1 goes to the shop home, still carrying the ticket id.
                if (bean.getTicketScope() == 1) {
                    // 限定商品的券跳转到可用商品列表
                    NavigationBuilderImpl.newInstance("/shop/coupon/product")
                            .withLong("goods_ticket_id", bean.getTicketId())
                            .navigation();
                } else {
                    NavigationBuilderImpl.newInstance("/greenbeanshop/home")
                            .withLong("goods_ticket_id", bean.getTicketId())
                            .navigation();
                }
                trackItemClick(position);
            }
        });
        // Only the row at dataSet.size() - 1 shows the button. With one voucher, position 0 shows
        // it.
        holder.showBtn(position == dataSet.size() - 1);
    }

    @Override
    public CouponVisibleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CouponVisibleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_coupon_visible, viewGroup, false));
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
        return 1003L;
    }
}

/*
 * Shows a list of vouchers where only one can be chosen. getItemViewType sends in-scope vouchers
 * with status 20 to a checkbox row and every other voucher to the invalid-style row.
 * onBindViewHolder checks the row whose ticket id equals selectId. Checking a row stores its
 * ticket id in selectId, tells the OnSelectListener if one is set, and rebinds the whole list so
 * the old row is unchecked. selectId should be set before binding; otherwise it stays 0 and no row
 * with a nonzero ticket id starts checked.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import app.tracking.ClickTracker;
import com.obdatix.common.adapter.BaseTrackRecyclerViewAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.customer.greenbeanshop.viewholder.BaseCouponViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.CouponChooseViewHolder;
import com.obdatix.customer.greenbeanshop.viewholder.CouponInvisibleViewHolder;

// 选择绿豆代金券的adapter

public class CouponChooseAdapter extends BaseTrackRecyclerViewAdapter<BaseCouponViewHolder, CouponBean> {
    public OnSelectListener selectListener;
    /**
     * Ticket id of the checked voucher. Each bind compares it with the row's ticket id, so it
     * alone decides which row shows as checked.
     */
    public long selectId;

    @Override
    public long getItemStatId(int position) {
        // Falls back to 0 when the position is past the end of dataSet or the entry is null, so
        // tracking never reads a missing voucher.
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
    public int getItemViewType(int position) {
        // Out-of-scope vouchers always get type 0, whatever their status, so onCreateViewHolder
        // gives them the invalid-style holder. In-scope ones use their raw status, and only status
        // 20 becomes selectable.
        return dataSet.get(position).isInScope() ? dataSet.get(position).getStatus() : 0;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCouponViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataSet.get(position));
        if (getItemViewType(position) == 20 && holder instanceof CouponChooseViewHolder) {
            CouponChooseViewHolder couponHolder = (CouponChooseViewHolder) holder;
            // notifyDataSetChanged rebinds every row and recomputes this, which is how the
            // previous selection clears.
            couponHolder.isChecked(selectId == dataSet.get(position).getTicketId());
            couponHolder.setOnChecked(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                    trackItemClick(position);
                    if (isChecked) {
                        if (position < dataSet.size()) {
                            selectId = dataSet.get(position).getTicketId();
                            if (selectListener != null) {
                                selectListener.onSelect(dataSet.get(position));
                            }
                        }
                    } else {
                        // An uncheck is undone. setChecked(true) makes CompoundButton call this
                        // listener again with isChecked true, so the checked branch runs and
                        // onSelect fires for the same voucher.
                        if (position < dataSet.size()) {
                            selectId = dataSet.get(position).getTicketId();
                            // 已选择状态无法撤销
                            buttonView.setChecked(true);
                        }
                    }
                    // Rebinds all rows so only the row matching selectId stays checked.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public BaseCouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 20, including 0 for out-of-scope vouchers, gets the invalid-style
        // layout.
        if (viewType == 20) {
            return new CouponChooseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_coupon_choose, viewGroup, false));
        } else {
            return new CouponInvisibleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_coupon_invisible, viewGroup, false));
        }
    }

    @Override
    public int getPageType() {
        return 16;
    }

    @Override
    public long getPageId() {
        return 1407L;
    }

    @Override
    public long getModuleId() {
        return 1003L;
    }

    public interface OnSelectListener {
        void onSelect(CouponBean bean);
    }
}

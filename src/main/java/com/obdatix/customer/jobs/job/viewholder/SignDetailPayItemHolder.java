/*
 * Binds the order's price and pay status, and shows the after-sales button only for a paid order.
 * Taps on that button reach onViewClick, which forwards them to the host only when the holder
 * callback is a PayItemCallback.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row for the sign-up's order: its price and pay status. Status 20 is waiting for payment, 30 is
 * paid, and a paid order offers after-sales through a PayItemCallback.
 */
public class SignDetailPayItemHolder extends DataEngineMuliteHolder<SignDetailBean> {

    public SignDetailPayItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_detail_pay);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // Any other view id, or a callback of another type, stops after the base handling.
        if (id == R.id.tv_pay_after_sales && getHolderCallback() instanceof PayItemCallback) {
            ((PayItemCallback) getHolderCallback()).afterSales();
        }
    }

    @Override
    public void onBindViewHolder(@NotNull SignDetailBean data, int position) {
        // With no order, the row returns before touching any view, so it keeps whatever the
        // previous binding showed.
        if (data == null || data.userApplyOrderVO == null) return;
        Integer payStatus = data.userApplyOrderVO.getPayStatus();
        // The price is concatenated as given, for example 12.5 shows as "¥12.5".
        setText(R.id.tv_pay_price, "¥" + data.userApplyOrderVO.getPrice());
        // Anything other than 30, including null or 20, shows the waiting-for-payment text.
        setText(R.id.tv_pay_status, payStatus != null && payStatus == 30 ? "已支付" : "待支付");
        // The button is hidden on exactly the statuses that show the waiting text. It stays
        // visible only for 30.
        setGone(R.id.tv_pay_after_sales, payStatus == null || payStatus != 30);
        setOnClick(R.id.tv_pay_after_sales);
    }

    public interface PayItemCallback extends LoadMoreMarker {
        void afterSales();

        /**
         * Declared for the host to implement; nothing in this holder calls it.
         */
        void refresh();
    }
}

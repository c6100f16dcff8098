/*
 * Binds a red bag that is not the current one: the amount with a 元 suffix and a fixed status word
 * chosen by the bag's status code. It never writes the countdown arrays, so a bag shown by this
 * holder gets no timer callback.
 */
package com.obdatix.point.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.point.R;
import com.obdatix.point.adapter.RedBagAdapter;
import com.obdatix.point.entity.RedBagItemBean;

/**
 * 已领或未到的红包：金额和状态
 */
public class RedBagNormalHolder extends BaseRedBagHolder {

    public TextView tvAmount;
    public TextView tvStatus;

    public RedBagNormalHolder(@NonNull View itemView) {
        super(itemView);
        tvAmount = itemView.findViewById(R.id.tv_red_bag_amount);
        tvStatus = itemView.findViewById(R.id.tv_red_bag_status);
    }

    @Override
    public void render(RedBagItemBean bean, boolean isLast, SparseArray<RedBagAdapter.RedBagTimeCallBack> countDownMap, SparseArray<Long> countDownValue) {
        tvAmount.setText(bean.getAmount() + "元");
        // status 3 已领取，其余未到
        tvStatus.setText(bean.getStatus() == 3 ? "已领取" : "待领取");
    }
}

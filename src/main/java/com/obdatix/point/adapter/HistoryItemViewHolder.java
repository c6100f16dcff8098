/*
 * Binds one coin record to a history row, showing its date, its title and its signed amount in
 * bold. A negative amount is shown as is in one color, and a zero or positive amount gets a "+"
 * prefix and a different color.
 */
package com.obdatix.point.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.point.R;
import com.obdatix.point.entity.GoldCoinsRecordRealEntity;

import app.util.TextViewUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HistoryItemViewHolder extends ItemViewHolder<GoldCoinsRecordRealEntity> {

    public int position;
    public GoldCoinsRecordRealEntity item;

    public HistoryItemViewHolder(@NotNull Context context, @Nullable ViewGroup root) {
        super(context, root, R.layout.gold_coin_history_item);
    }

    @Override
    public void onBindViewHolder(@NotNull GoldCoinsRecordRealEntity data, int position) {
        // The item and position are stored before the null check, so they always reflect the
        // latest bind even when data is null.
        this.item = data;
        this.position = position;
        if (data==null) return;
        TextViewUtils.setTextMiddleBold((TextView) getView(R.id.tvTitle));
        TextViewUtils.setTextMiddleBold((TextView) getView(R.id.tvMoney));
        setText(R.id.tvDate, data.createTime);
        setText(R.id.tvTitle, data.mark);
        // String.valueOf keeps the minus sign, so -5 shows as "-5". Zero and positive values get
        // an explicit plus, so 3 shows as "+3" and 0 shows as "+0".
        if(data.coinAmount<0){
            setTextColor(R.id.tvMoney,getContext().getResources().getColor(R.color.c_fa5555));
            setText(R.id.tvMoney, String.valueOf(data.coinAmount));
        }else {
            setText(R.id.tvMoney, "+"+data.coinAmount);
            setTextColor(R.id.tvMoney,getContext().getResources().getColor(R.color.c_111E38));
        }

    }


}

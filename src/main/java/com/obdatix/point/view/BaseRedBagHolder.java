/*
 * Abstract row for the sign red-bag list. It holds no state of its own; every concrete row binds
 * through render, and the position-keyed countdown tables reach it as arguments rather than
 * fields.
 */
package com.obdatix.point.view;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.point.adapter.RedBagAdapter;
import com.obdatix.point.entity.RedBagItemBean;

/**
 * 签到红包列表的一行
 */
public abstract class BaseRedBagHolder extends RecyclerView.ViewHolder {

    public BaseRedBagHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * @param isLast         是否最后一行
     * @param countDownMap   需要倒计时的行，按位置登记回调
     * @param countDownValue 各行剩余秒数
     */
    public abstract void render(RedBagItemBean bean, boolean isLast, SparseArray<RedBagAdapter.RedBagTimeCallBack> countDownMap, SparseArray<Long> countDownValue);
}

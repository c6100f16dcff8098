/*
 * Binds the red bag that is currently in progress: its amount in yuan, and a status line showing
 * either the ad-watching progress or a seconds countdown. While the bag is cooling down, render
 * puts a text callback for this position and the starting seconds into the two sparse arrays the
 * caller passes in. Whatever later calls that callback rewrites the status text.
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
 * 当前红包：金额、看广告进度，冷却中显示倒计时
 */
public class RedBagCurrentHolder extends BaseRedBagHolder {

    public TextView tvAmount;
    public TextView tvStatus;

    public RedBagCurrentHolder(@NonNull View itemView) {
        super(itemView);
        tvAmount = itemView.findViewById(R.id.tv_red_bag_amount);
        tvStatus = itemView.findViewById(R.id.tv_red_bag_status);
    }

    @Override
    public void render(final RedBagItemBean bean, boolean isLast, SparseArray<RedBagAdapter.RedBagTimeCallBack> countDownMap, SparseArray<Long> countDownValue) {
        tvAmount.setText(bean.getAmount() + "元");
        // Built before the branch so the plain case and the countdown's onFinish show the same
        // text; 1 of 3 ads watched gives "看视频领红包 1/3".
        final String progress = "看视频领红包 " + bean.getCompleteAdNum() + "/" + bean.getAdNum();
        if (bean.getRemainingSeconds() > 0) {
            tvStatus.setText(bean.getRemainingSeconds() + "秒后可领");
            // SparseArray.put replaces by key, so a later render at the same position replaces
            // both the earlier callback and its start value.
            countDownMap.put(getAdapterPosition(), new RedBagAdapter.RedBagTimeCallBack() {
                @Override
                public void onFinish() {
                    tvStatus.setText(progress);
                }

                @Override
                public void callBack(long time) {
                    tvStatus.setText(time + "秒后可领");
                }
            });
            countDownValue.put(getAdapterPosition(), (long) bean.getRemainingSeconds());
        } else {
            tvStatus.setText(progress);
        }
    }
}

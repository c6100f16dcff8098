/*
 * Renders a regular task row with logo, reward pill, remaining count, add-money tag and, for tasks
 * in applyStatus 30, a submit countdown. The adapter-shared remainTimes map, keyed by taskBaseId,
 * supplies the remaining seconds, and the shared callbacks map receives a CountDownCallback per
 * holder so the holder of those maps can push new times and the finish signal into the row's
 * views. Each render sets every visibility it touches because holders are recycled.
 */
package com.obdatix.customer.task.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.TimeUtils;
import app.util.ViewUtil;
import app.lib.image.ImageLoaderHolder;

public class TaskViewHolder extends TaskBaseViewHolder {

    public ImageView logoImage;
    public TextView addMoneyText;
    public TextView nameText;
    public TextView priceText;
    public TextView remainText;
    public TextView submitTimeText;
    public TextView gotoTaskText;
    /**
     * Shared with other holders; entries are keyed by this holder's submitTimeText hash code, so
     * each holder owns at most one entry.
     */
    public SparseArray<CountDownCallback> callbacks;
    public LongSparseArray<Long> remainTimes;

    public TaskViewHolder(View itemView, LongSparseArray<Long> remainTimes, SparseArray<CountDownCallback> callbacks) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.task_logo);
        nameText = itemView.findViewById(R.id.task_name);
        remainText = itemView.findViewById(R.id.task_remain_tv);
        submitTimeText = itemView.findViewById(R.id.m_task_item_remain_submit_time_tv);
        priceText = itemView.findViewById(R.id.task_price);
        gotoTaskText = itemView.findViewById(R.id.tv_goto_task);
        addMoneyText = itemView.findViewById(R.id.tv_add_money);
        this.callbacks = callbacks;
        this.remainTimes = remainTimes;
    }

    @Override
    public void render(final TaskBean taskBean, int position) {
        if (null == taskBean) return;
        // Writes the zero-based adapter position back into the bean.
        taskBean.position = position;
        if (!TextUtils.isEmpty(taskBean.logoUrl)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoImage, taskBean.logoUrl, ScreenUtil2.dp2px(itemView.getContext(), 8), 0);
        } else {
            logoImage.setImageDrawable(null);
        }
        nameText.setText(taskBean.name);
        priceText.setVisibility(View.VISIBLE);

        // A finished category-3 task shows a grey "claimed today" pill whatever its payType.
        if (3 == taskBean.category && taskBean.finish) {
            GradientDrawable drawable = ViewUtil.setBackGround(0, (int) itemView.getContext().getResources().getDimension(R.dimen.dimen_12dp), itemView.getContext().getResources().getColor(R.color.divider), itemView.getContext().getResources().getColor(R.color.divider));
            priceText.setBackground(drawable);
            priceText.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            priceText.setText("今日已领");

        } else {
            // payType 1 shows the score in 青豆 on a green pill, payType 2 the score in 金币, and any
            // other value the price in 元 on the orange pill.
            if (taskBean.payType == 1) {
                priceText.setText("领" + PriceUtils.getPrice(taskBean.score, "青豆"));
                priceText.setTextColor(itemView.getContext().getResources().getColor(R.color.colorAccent));
                priceText.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_task_price_green));
            } else if (taskBean.payType == 2) {
                priceText.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
                priceText.setText("领" + PriceUtils.getPrice(taskBean.score, "金币"));
                priceText.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_task_price));
            } else {
                priceText.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
                priceText.setText("领" + PriceUtils.getPrice(taskBean.price, "元"));
                priceText.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_task_price));
            }

        }

        // Remaining shares are quantity minus applications, for example 10 and 3 give "剩余：7份".
        int applyCount = taskBean.quantity - taskBean.applyCnt;
        // The play duration in seconds is appended only when both the id and the duration are
        // nonzero.
        if (taskBean.id != 0 && taskBean.duration != 0) {
            remainText.setText("剩余：" + applyCount + "份，试玩" + taskBean.duration + "秒");
        } else {
            remainText.setText("剩余：" + applyCount + "份");
        }

        // The add-money tag is hidden for categories 1, 2 and 4, and whenever there is no ticket
        // message.
        if (taskBean.category == 2 || taskBean.category == 1 || taskBean.category == 4 || TextUtils.isEmpty(taskBean.ticketMaxMsg)) {
            addMoneyText.setVisibility(View.GONE);
        } else {
            addMoneyText.setText(taskBean.ticketMaxMsg);
            addMoneyText.setVisibility(View.VISIBLE);
        }


        // Status 30 swaps the price pill for the go-to-task label; the countdown replaces the
        // remaining-count line only while a positive remaining time is recorded.
        if (taskBean.applyStatus == 30) {
            priceText.setVisibility(View.GONE);
            gotoTaskText.setVisibility(View.VISIBLE);
            if (null != remainTimes.get(taskBean.taskBaseId) && remainTimes.get(taskBean.taskBaseId) > 0) {
                remainText.setVisibility(View.GONE);
                submitTimeText.setVisibility(View.VISIBLE);

                // getTaskBaseId lets whoever drives the callbacks look up this row's time in
                // remainTimes.
                CountDownCallback callback = new CountDownCallback() {
                    @Override
                    public long getTaskBaseId() {
                        return taskBean.taskBaseId;
                    }

                    @Override
                    public void callBack(long time) {
                        //提交倒计时展示
                        submitTimeText.setText("请在" + TimeUtils.convertSecond(time * 1000) + "内完成提交");
                    }

                    @Override
                    public void onFinish() {
                        // Once the countdown ends, the remaining-count line returns in place of
                        // the countdown.
                        submitTimeText.setVisibility(View.GONE);
                        remainText.setVisibility(View.VISIBLE);
                    }
                };

                if (null != remainTimes.get(taskBean.taskBaseId)) {
                    // Shows the current time immediately so the row is not blank until the next
                    // update.
                    callback.callBack(remainTimes.get(taskBean.taskBaseId));
                }

                // Replaces any callback this holder registered for an earlier row, so a recycled
                // holder never updates two tasks.
                callbacks.put(submitTimeText.hashCode(), callback);
            } else {
                // Without a remaining time, the holder's old callback is removed so it cannot
                // overwrite this row with a stale countdown.
                callbacks.remove(submitTimeText.hashCode());
                remainText.setVisibility(View.VISIBLE);
                submitTimeText.setVisibility(View.GONE);
            }
        } else {
            // Restores all four views for non-status-30 rows, since a recycled holder may still be
            // in the countdown layout.
            priceText.setVisibility(View.VISIBLE);
            gotoTaskText.setVisibility(View.GONE);
            remainText.setVisibility(View.VISIBLE);
            submitTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented per render: callBack receives the remaining seconds and onFinish restores the
     * normal row.
     */
    public interface CountDownCallback {
        long getTaskBaseId();

        void callBack(long time);

        void onFinish();
    }
}

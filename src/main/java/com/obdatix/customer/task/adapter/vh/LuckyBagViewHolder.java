/*
 * Binds one lucky-bag row from a ClockLuckyBagBean, choosing text, background and icon visibility
 * from the bean's resolve status, which the STATUS_ constants enumerate. The holder never runs a
 * timer itself. For a bag that opens later, render builds a CountDownListener and stores it,
 * together with the bean's remaining seconds, in the two maps the caller passes, both keyed by the
 * bag's position. Whatever drives the count-down then calls callBack with the seconds left and
 * onFinish at the end, and the listener rewrites this holder's content text.
 */
package com.obdatix.customer.task.adapter.vh;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.ClockLuckyBagBean;

import app.util.TimeUtils;

public class LuckyBagViewHolder extends RecyclerView.ViewHolder {
    public TextView contentText;
    public TextView timesText;
    public ImageView itemImage;
    public TextView arrowRight;
    public ConstraintLayout itemLayout;
    public View bagBackgroundView;
    /**
     * These are the resolve-status values compared in render. Any value other than 0 to 3,
     * including STATUS_OPENED, takes the final opened branch.
     */
    public static final int STATUS_NOT_OPEN = 0;
    public static final int STATUS_CAN_OPEN_LATER = 1;
    public static final int STATUS_OPEN_NOW = 2;
    public static final int STATUS_NAME = 3;
    public static final int STATUS_OPENED = 4;

    public LuckyBagViewHolder(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.lucky_bag_content_tv);
        timesText = itemView.findViewById(R.id.lucky_bag_times_tv);
        itemImage = itemView.findViewById(R.id.lucky_bag_item_im);
        itemLayout = itemView.findViewById(R.id.lucky_bag_item_cl);
        bagBackgroundView = itemView.findViewById(R.id.lucky_bag_item_view);
        arrowRight = itemView.findViewById(R.id.lucky_bag_arrow_right);
    }

    /**
     * Static accessor that the anonymous listener in render uses to reach the content text of the
     * holder it was created in.
     */
    public static TextView getContentText(LuckyBagViewHolder luckyBagViewHolder) {
        return luckyBagViewHolder.contentText;
    }

    public void render(ClockLuckyBagBean bean, SparseArray<CountDownListener> countDownMap, LongSparseArray<Long> remainingSecondsMap, boolean isHideArrow) {
        // Positions are zero-based, so position 0 is shown as open number 1.
        timesText.setText(itemView.getResources().getString(R.string.unpack_bag_open_times, String.valueOf(bean.getPosition() + 1)));
        if (bean.getResolveStatus() == STATUS_NOT_OPEN) {
            contentText.setText(itemView.getResources().getString(R.string.unpack_bag_not_open));
            bagBackgroundView.setVisibility(View.VISIBLE);
            itemImage.setVisibility(View.GONE);
            bagBackgroundView.setBackground(itemView.getResources().getDrawable(R.drawable.task_item_lucky_bag_bg_not_start));
        } else if (bean.getResolveStatus() == STATUS_CAN_OPEN_LATER) {
            // Seconds are multiplied by 1000 because convertSecondMin is given milliseconds; for
            // example, 90 seconds is passed as 90000.
            contentText.setText(itemView.getResources()
                    .getString(R.string.unpack_bag_late_can_open, TimeUtils.convertSecondMin(bean.getClockBagRemainingSeconds() * 1000L)));
            bagBackgroundView.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
            CountDownListener countDownListener = new CountDownListener() {
                @Override
                public void callBack(long remainTime) {
                    getContentText(LuckyBagViewHolder.this).setText(itemView.getResources()
                            .getString(R.string.unpack_bag_late_can_open, TimeUtils.convertSecondMin(remainTime * 1000L)));
                }

                @Override
                public void onFinish() {
                    // Zeroing the bean's seconds means a later render of this bean, still in this
                    // status, displays zero time and stores 0 in the seconds map. The resolve
                    // status itself is not changed here.
                    bean.setClockBagRemainingSeconds(0L);
                    getContentText(LuckyBagViewHolder.this).setText(itemView.getResources()
                            .getString(R.string.unpack_bag_open_now));
                }
            };
            // SparseArray.put and LongSparseArray.put replace any entry at the same key, so
            // rebinding a position swaps in the new listener and resets its seconds from the bean.
            // Rows bound with another status do not remove what is already stored at their
            // position.
            countDownMap.put(bean.getPosition(), countDownListener);
            remainingSecondsMap.put(bean.getPosition(), bean.getClockBagRemainingSeconds());
        } else if (bean.getResolveStatus() == STATUS_OPEN_NOW) {
            contentText.setText(itemView.getResources().getString(R.string.unpack_bag_open_now));
            bagBackgroundView.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
        } else if (bean.getResolveStatus() == STATUS_NAME) {
            contentText.setText(itemView.getResources().getString(R.string.unpack_bag_name));
            bagBackgroundView.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
        } else {
            contentText.setText(itemView.getResources().getString(R.string.unpack_bag_opened));
            bagBackgroundView.setVisibility(View.VISIBLE);
            itemImage.setVisibility(View.VISIBLE);
            bagBackgroundView.setBackground(itemView.getResources().getDrawable(R.drawable.task_item_lucky_bag_bg_finish));
        }
        // The arrow is set both ways on every bind, so a recycled row never keeps the previous
        // row's choice.
        if (isHideArrow) {
            arrowRight.setVisibility(View.GONE);
        } else {
            arrowRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Contract for the count-down driver: callBack receives the whole seconds remaining, and
     * onFinish marks the end of the count.
     */
    public interface CountDownListener {
        void callBack(long remainSecond);

        void onFinish();
    }
}

/*
 * A row for an unusable coupon: it adds a status icon to the base text and can show or hide a
 * "more" area.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

/**
 * 不可用优惠券
 */
public class CouponInvisibleViewHolder extends BaseCouponViewHolder {
    public View moreLayout;
    public ImageView iconView;

    public CouponInvisibleViewHolder(View itemView) {
        super(itemView);
        moreLayout = itemView.findViewById(R.id.more_layout);
        iconView = itemView.findViewById(R.id.coupon_icon);
    }

    @Override
    public void render(CouponBean item) {
        super.render(item);
        // Status 10 gets the used icon and 0 the invisible icon; any other status gets the
        // out-of-time icon only when isInScope is false, and otherwise this call sets no icon
        // background.
        if (item.getStatus() == 10) {
            iconView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.coupon_used_icon));
        } else if (item.getStatus() == 0) {
            iconView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.coupon_invisible_icon));
        } else {
            if (!item.isInScope()) {
                iconView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.coupon_out_time_icon));
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden area takes no space in the row.
     */
    public void showBtn(boolean isShow) {
        moreLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}

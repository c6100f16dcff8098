/*
 * A row for a usable coupon, with an entry button whose click the caller supplies and an optional
 * "more" area that opens the unusable-coupon list route.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

/**
 * 可用优惠券列表
 */
public class CouponVisibleViewHolder extends BaseCouponViewHolder {
    public View moreLayout;
    public TextView invisibleCouponView;
    public Button entryButton;

    public CouponVisibleViewHolder(View itemView) {
        super(itemView);
        moreLayout = itemView.findViewById(R.id.more_layout);
        invisibleCouponView = itemView.findViewById(R.id.invisible_coupon);
        entryButton = itemView.findViewById(R.id.list_entry);
    }

    @Override
    public void render(CouponBean item) {
        super.render(item);
    }

    /**
     * The caller's listener goes straight onto the button.
     */
    public void setEntryClick(View.OnClickListener onClickListener) {
        entryButton.setOnClickListener(onClickListener);
    }

    public void showBtn(boolean isShow) {
        moreLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // The link is attached only when the area is shown; it reports the click and then
            // navigates to "/shop/coupon/invisible".
            invisibleCouponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/shop/coupon/invisible").navigation();
                }
            });
        }
    }
}

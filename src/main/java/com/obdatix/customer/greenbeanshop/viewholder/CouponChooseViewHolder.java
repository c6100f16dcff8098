/*
 * A selectable coupon row: tapping the whole row toggles a checkbox that can't be clicked itself
 * and reports the new state to a listener from the caller, while isChecked lets the adapter set
 * the state directly.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import app.tracking.ClickTracker;

/**
 * 可选优惠券
 */
public class CouponChooseViewHolder extends BaseCouponViewHolder {
    public CheckBox checkBox;

    public CouponChooseViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        // With clicks off on the box, the row click is the only tap that changes it.
        checkBox.setClickable(false);
    }

    public void isChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    @Override
    public void render(CouponBean item) {
        super.render(item);
    }

    /**
     * 设置item点击事件
     *
     * @param onCheckedChange 回调方法
     */
    public void setOnChecked(final CompoundButton.OnCheckedChangeListener onCheckedChange) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Toggles before reading, so the listener gets the new state; for example, an
                // unchecked box becomes checked and true is passed.
                checkBox.setChecked(!checkBox.isChecked());
                // A null listener is allowed, and the box still toggles.
                if (onCheckedChange != null) {
                    onCheckedChange.onCheckedChanged(checkBox, checkBox.isChecked());
                }
            }
        });
    }
}

/*
 * A vertical layout holding two mutually exclusive payment options, inflated from a layout.
 * Clicking an item selects it and deselects the other, and getItemChecked reports the choice as 0
 * or 1. The first item is selected at construction, so one item is always selected unless
 * setSelected is called from outside.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;

public class PayChooseItemView extends LinearLayout {
    public CheckableLinearLayout alipayItem;
    public CheckableLinearLayout wechatItem;
    /**
     * Stored before initViews runs, because inflation there reads it.
     */
    public Context context;

    public PayChooseItemView(Context context) {
        this(context, null);
    }

    public PayChooseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChooseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        setOrientation(VERTICAL);
        // attachToRoot is false and the view is added by hand, so its width and height come from
        // the params set next, not from the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.meldelio_pay_item_view, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view);
        alipayItem = view.findViewById(R.id.check_alipay);
        wechatItem = view.findViewById(R.id.check_wepay);
        // Default choice, so getItemChecked gives 0 until the user picks the other item.
        alipayItem.setSelected(true);
        alipayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                alipayItem.setSelected(true);
                wechatItem.setSelected(false);
            }
        });
        wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                alipayItem.setSelected(false);
                wechatItem.setSelected(true);
            }
        });
    }

    // 0 for the Alipay item, 1 for the WeChat Pay item
    public int getItemChecked(){
        if(alipayItem.isSelected()){
            return 0;
        }
        if(wechatItem.isSelected()){
            return 1;
        }
        // With neither item selected, the result falls back to 0.
        return 0;
    }
}

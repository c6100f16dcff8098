/*
 * Job row like the simple item view, with an extra address line. The constructors inflate the
 * address layout into this frame and cache four child views. setData copies the title, subContent
 * and salary from a JumpEntity, and setLastLine toggles the divider.
 */
package com.obdatix.common.component.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.common.route.entity.JumpEntity;

import app.util.StringUtil2;

public class JobWithAddressItemView extends FrameLayout {
    public TextView salaryText;
    public TextView titleText;
    public TextView addressText;
    public View lineView;

    public JobWithAddressItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public JobWithAddressItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JobWithAddressItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This runs in all three constructors, so the fields are assigned before any public method can
     * use them. If the layout lacks one of these ids, the matching field is left null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_job_item_with_address, this, true);
        salaryText = findViewById(R.id.tvItemMoney);
        titleText = findViewById(R.id.tvItemTitle);
        addressText = findViewById(R.id.tvItemAddress);
        lineView = findViewById(R.id.viewLine);
    }

    /**
     * The address line shows item.subContent. The salary text is handed to StringUtil2 together
     * with the fixed argument 12.
     */
    public void setData(JumpEntity item) {
        titleText.setText(item.title);
        addressText.setText(item.subContent);
        StringUtil2.setMoneyUnitText(salaryText, item.salaryDesc, 12);
    }

    public void setLastLine(boolean hide) {
        lineView.setVisibility(hide ? GONE : View.VISIBLE);
    }
}

/*
 * Row view for a job entry: each constructor inflates a fixed layout into this frame and caches
 * its salary, title and divider views. After that, setData fills the texts from a JumpEntity and
 * setLastLine toggles the divider.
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

public class JobSimpleItemView extends FrameLayout {
    public TextView salaryText;
    public TextView titleText;
    public View lineView;

    public JobSimpleItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public JobSimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JobSimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so all three fields are assigned before setData or setLastLine
     * can run. Passing true for attachToRoot makes this frame the parent of the inflated layout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_job_simple_item, this, true);
        salaryText = findViewById(R.id.tvItemMoney);
        titleText = findViewById(R.id.tvItemTitle);
        lineView = findViewById(R.id.viewLine);
    }

    public void setData(JumpEntity item) {
        titleText.setText(item.title);
        StringUtil2.setMoneyUnitText(salaryText, item.salaryDesc, 12);
    }

    /**
     * When hide is true, the divider is set to GONE rather than INVISIBLE, so it also gives up its
     * space. When hide is false, the divider is shown again.
     */
    public void setLastLine(boolean hide) {
        lineView.setVisibility(hide ? GONE : View.VISIBLE);
    }
}

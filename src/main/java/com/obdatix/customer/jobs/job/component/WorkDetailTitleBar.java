/*
 * Title bar with a back button and a title. The back button calls onBackPressed on the hosting
 * activity. setDarkStyle switches the background, title colour and icon tint together.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

/**
 * 兼职详情的标题栏：返回键和职位名称，深色样式为白底深色字，浅色样式为透明底白字
 */
public class WorkDetailTitleBar extends LinearLayout {

    public ImageView backView;
    public TextView titleView;

    public WorkDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate with a root attaches the layout to this bar.
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_detail_title_bar, this);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        backView.setOnClickListener(v -> {
            // If the context is not an Activity, for example a wrapped one, a tap on back does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDarkStyle(boolean dark) {
        setBackgroundColor(dark ? Color.WHITE : Color.TRANSPARENT);
        titleView.setTextColor(dark ? Color.parseColor("#333333") : Color.WHITE);
        // The colour filter tints the back icon to match the title text.
        backView.setColorFilter(dark ? Color.parseColor("#333333") : Color.WHITE);
    }

    public void setTitleVisible(boolean visible) {
        // INVISIBLE keeps the title's space, so the back button does not move when it hides.
        titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}

/*
 * Marquee view for strings that inflates home_marquee_content for each item and puts the current
 * string into tvMarquee1.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.customer.task.R;

/**
 * 任务首页轮播公告
 */
public class TaskLoopMarqueeView extends BaseMarqueeView<String> {

    public TaskLoopMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_marquee_content;
    }

    /**
     * itemIndex wraps by the list size; with 3 strings, an index of 5 shows the third. dataList
     * must be non-empty, or the modulo divides by zero.
     */
    @Override
    public void bindCurrentItem() {
        ((TextView) currentView.findViewById(R.id.tvMarquee1)).setText(dataList.get(itemIndex % dataList.size()));
    }

    @Override
    public void updateItemViews() {

    }
}

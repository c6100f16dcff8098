package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.commonwidget.filter.FilterLayout;
import com.obdatix.common.entity.WorkListHeaderEntity;

/**
 * The filter bar of the search results: the city first, which opens the city picker, then the
 * filter items of FilterLayout. Any touch on the bar is first reported to the click callback.
 */
public class SearchFilterLayout extends FilterLayout {
    public TextView cityItem;
    public View.OnClickListener clickCallback;
    public View.OnClickListener switchCallback;

    public SearchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cityItem = new TextView(context);
        cityItem.setGravity(Gravity.CENTER);
        cityItem.setPadding(0, 24, 0, 24);
        cityItem.setOnClickListener(v -> {
            if (switchCallback != null) {
                switchCallback.onClick(v);
            }
        });
        addView(cityItem, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setClickCallback(View.OnClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setSwitchCallback(View.OnClickListener switchCallback) {
        this.switchCallback = switchCallback;
    }

    /**
     * Marks the city item when the list is for another city than the stored one.
     */
    public void sortSelect(boolean selected) {
        cityItem.setSelected(selected);
    }

    public void refreshSort(WorkListHeaderEntity header) {
        cityItem.setText(header.getCityName());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && clickCallback != null) {
            clickCallback.onClick(this);
        }
        return super.onInterceptTouchEvent(ev);
    }
}

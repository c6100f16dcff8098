/*
 * Marquee of job entries built on BaseMarqueeView. Each bind copies dataList into a typed list,
 * then shows the title and settlement method of the entry at itemIndex in the current slot and of
 * the next entry in the hidden next slot, wrapping both indices by the list size. Clicks on the
 * current item are passed to ClickTracker.
 */
package com.obdatix.customer.homepage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking.ClickTracker;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.bean.HomeJobListEntity;

import java.util.ArrayList;
import java.util.List;

public class SingleMarqueeView extends BaseMarqueeView {
    /**
     * Set through setItemClick; its callback takes the clicked view and a job id.
     */
    public ItemClickListener itemClickListener;

    public SingleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_famous_marquee_view;
    }

    @Override
    public void bindCurrentItem() {
        // Any exception, such as an empty dataList making the modulo throw, is swallowed, leaving
        // the slots partly bound.
        try {
            // Each get casts to HomeJobListEntity, so a non-job element throws ClassCastException,
            // which the catch swallows.
            List<HomeJobListEntity> data = new ArrayList<>();
            data.addAll(dataList);
            ((TextView) currentView.findViewById(R.id.tv_job_name)).setText(data.get(itemIndex % dataList.size()).getTitle());
            ((TextView) currentView.findViewById(R.id.tv_job_price)).setText(data.get(itemIndex % dataList.size()).getSettlementMethod());
            ((RelativeLayout) currentView.findViewById(R.id.ll_root)).setOnClickListener(view ->
                    ClickTracker.onClick(view));

            ((TextView) nextView.findViewById(R.id.tv_job_name)).setText(data.get((itemIndex + 1) % dataList.size()).getTitle());
            ((TextView) nextView.findViewById(R.id.tv_job_price)).setText(data.get((itemIndex + 1) % dataList.size()).getSettlementMethod());
            nextView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void updateItemViews() {

    }

    public void setItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback type for item clicks, taking the clicked view and the job id.
     */
    public interface ItemClickListener {
        void onItemClick(View view, long jobId);
    }
}

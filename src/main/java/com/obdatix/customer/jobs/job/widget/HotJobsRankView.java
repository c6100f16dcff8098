/*
 * Shows a hot-list rank badge: "NO." followed by the rank, and the list's name beside it.
 */
package com.obdatix.customer.jobs.job.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

/**
 * 热推榜的名次角标：名次和榜单名，如“NO.1 本周最热”
 */
public class HotJobsRankView extends LinearLayout {

    public HotJobsRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jobs_widget_hot_jobs_rank, this);
    }

    /**
     * Looks the text views up on every call. For example, rank 3 shows "NO.3".
     */
    public void bindData(int rank, String rankName) {
        ((TextView) findViewById(R.id.tv_rank)).setText("NO." + rank);
        ((TextView) findViewById(R.id.tv_rank_name)).setText(rankName);
    }
}

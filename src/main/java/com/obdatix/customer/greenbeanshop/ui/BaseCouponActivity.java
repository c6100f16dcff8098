/*
 * Abstract coupon-list screen built on one shared layout. initView binds the tip texts, empty
 * view, list and swipe-refresh layout into public fields, then asks the subclass for the list
 * adapter. Pull-to-refresh gestures reach the activity's own onRefresh, which concrete subclasses
 * implement.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.h.common.presenter.Presenter;

public abstract class BaseCouponActivity<T extends Presenter> extends AbsBackActivity<T> implements SwipeRefreshLayout.OnRefreshListener {
    public QtsEmptyView emptyView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView topTips, bottomTips;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_coupon;
    }

    @Override
    public void initView() {
        // These ids must exist in meldelio_activity_coupon. The fields stay null until initView
        // runs.
        bottomTips = findViewById(R.id.bottom_tips);
        topTips = findViewById(R.id.top_tips);
        emptyView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.rv);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // The anonymous listener forwards to this activity's onRefresh, so the subclass override
        // is what runs on each pull gesture.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseCouponActivity.this.onRefresh();
            }
        });
        // The adapter is requested once per initView, after all view fields are bound, and is not
        // stored here; a subclass that needs it later keeps its own reference.
        RecyclerViewBaseAdapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Called from initView, so the view fields are already set when an implementation runs.
     */
    public abstract RecyclerViewBaseAdapter createAdapter();

}

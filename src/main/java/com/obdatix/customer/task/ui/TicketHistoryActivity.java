/*
 * Hosts a two-tab history of used and expired tickets, with a ViewPager showing one
 * TicketListFragment per status (1 and 2) through VpAdapter. The custom tab views both drive the
 * pager and follow it. Tapping a tab moves the pager, and each page change, whether from a tap or
 * a swipe, restyles the tab labels and indicators through onPageSelected.
 */
package com.obdatix.customer.task.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.VpAdapter;
import com.obdatix.lib.base.BaseActivity;

import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 加薪券历史记录
 */
@Route(path = "/smallTask/ticketHis")
public class TicketHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public TextView titleView;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public View firstTab;
    public View firstIndicator;
    public View secondTab;
    public View secondIndicator;
    public TextView firstTabText, secondTabText;

    private void bindToolbarBack() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_ticket_history;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_base_title);
        toolbar = findViewById(R.id.toolbar_base);
        viewPager = findViewById(R.id.vp_ticket_his);
        firstTab = findViewById(R.id.lay_first);
        firstTabText = findViewById(R.id.tv_first);
        firstIndicator = findViewById(R.id.view_first);
        secondTab = findViewById(R.id.lay_second);
        secondIndicator = findViewById(R.id.view_second);
        secondTabText = findViewById(R.id.tv_second);

        titleView.setText("我的加薪券");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        bindToolbarBack();

        // Fragment order must match the titles and the tab indices used in onClick and
        // onPageSelected: index 0 is status 1 (used) and index 1 is status 2 (expired).
        fragments = new ArrayList<>();
        fragments.add(TicketListFragment.newInstance(1));
        fragments.add(TicketListFragment.newInstance(2));
        List<String> titles = new ArrayList<>();
        titles.add("已使用");
        titles.add("已过期");
        VpAdapter tagAdapter = new VpAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tagAdapter);
        viewPager.addOnPageChangeListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Taps only move the pager with animation; the tab styling changes afterwards, when the
        // pager reports the new page to onPageSelected.
        if (v == firstTab) {
            viewPager.setCurrentItem(0, true);
        } else if (v == secondTab) {
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Scroll progress is not used; only completed selections update the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets bold text and a visible indicator, and the other gets normal text
        // and an INVISIBLE indicator, which keeps its space so the layout does not shift.
        // Positions other than 0 and 1 change nothing.
        switch (position) {
            case 0 :
                firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secondTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                firstIndicator.setVisibility(View.VISIBLE);
                secondIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1 :
                firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secondIndicator.setVisibility(View.VISIBLE);
                firstIndicator.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Shows the user's orders as four swipeable tabs, each a MineOrderListFragment created with its
 * own code (0, 10, 80, 100). The fragment list goes to MineOrderPagerAdapter, and the TabLayout is
 * linked to the ViewPager so tabs and pages follow each other.
 */
package com.obdatix.customer.greenbeanshop.ui;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MineOrderPagerAdapter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import e.g0.h.common.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/order/list")
public class MineOrderListActivity extends AbsBackActivity<Presenter> {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<MineOrderListFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_mine_order;
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        tabLayout = findViewById(R.id.tl);
        viewPager = findViewById(R.id.vp);

        // List order is the page order given to the adapter.
        fragments = new ArrayList<>();
        fragments.add(MineOrderListFragment.getInstance(0));
        fragments.add(MineOrderListFragment.getInstance(10));
        fragments.add(MineOrderListFragment.getInstance(80));
        fragments.add(MineOrderListFragment.getInstance(100));

        MineOrderPagerAdapter mineOrderPagerAdapter = new MineOrderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mineOrderPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The same color is used for the indicator and for the selected tab text; unselected text
        // uses a separate color.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.meldelio_fa5555));
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_3c3c3c), getResources().getColor(R.color.meldelio_fa5555));
        // With four pages, a limit of 3 keeps every page within range of the selected one (from
        // page 0, pages 1 to 3 stay alive), so switching tabs does not recreate fragment views.
        viewPager.setOffscreenPageLimit(3);

    }
}

/*
 * Shows a user's internship application records as three swipeable tabs, one per application
 * state, each an InternSignFragment built with its state constant. initView sets the title, reads
 * the starting tab from the intent, fills the fragment list, and wraps it in the pager adapter
 * together with the tab titles. It then links the TabLayout to the ViewPager, styles the
 * indicator, and moves to the chosen tab.
 */
package com.obdatix.customer.jobs.job.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.MyFragmentPagerAdapter;
import com.obdatix.lib.base.BaseBackActivity;

import app.base.common.util.TabIndicatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(
        path = "/jobs/intern/sign/archive"
)
public class InternSignArchiveActivity extends BaseBackActivity {
    public int selectedIndex = 0;
    public ArrayList<Fragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;
    /**
     * Kept in the same order as the fragments added in initView: delivered, interview notified,
     * unsuitable.
     */
    public List<String> titles = Arrays.asList("已投递", "通知面试", "不合适");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

    @Override
    public void initView() {
        setTitle("实习投递记录");
        if (getIntent() != null) {
            // A missing "selectedIndex" extra falls back to 0, the first tab.
            selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        }
        TabLayout pagerTab = (TabLayout) findViewById(R.id.pager_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        InternSignFragment deliveryFragment = InternSignFragment.newInstance(InternSignFragment.INTERN_SIGN_STATE_DELIVERY);
        InternSignFragment notifyFragment = InternSignFragment.newInstance(InternSignFragment.INTERN_SIGN_STATE_NOTIFY);
        InternSignFragment unSuitableFragmet = InternSignFragment.newInstance(InternSignFragment.INTERN_SIGN_STATE_UNSUITABLE);

        fragments.add(deliveryFragment);
        fragments.add(notifyFragment);
        fragments.add(unSuitableFragmet);
        // The adapter is created only once, around the same fragment list, and receives the titles
        // at that point.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setStrings(titles);
        }
        viewPager.setAdapter(pagerAdapter);
        // Linking after the adapter is set lets the tabs be built from the adapter's pages at
        // once.
        pagerTab.setupWithViewPager(viewPager);
        TabIndicatorUtil.setIndicator(this, pagerTab, 20, 20);
        // Selecting the page last, after tabs and pager are linked, moves the tab strip along with
        // it.
        viewPager.setCurrentItem(selectedIndex);
    }


}

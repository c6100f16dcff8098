/*
 * Builds the favorites screen: a pager whose only page is a CollectionJobsNewFragment, under a
 * toolbar titled 我的收藏 with its tab row hidden. initView sets up the pager, attaches the tab
 * listener that bolds the selected tab's text, and ends with presenter.task(), after an
 * ExtraPresenter has been built from this view and the intent extras.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.view.TabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.MyFragmentPagerAdapter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.TextViewUtils;
import app.jobs.contract.BlankContract;
import app.jobs.presenter.ExtraPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 我的收藏
 */
@Route(path = "/jobs/collect")
public class CollectionActivity extends AbsBackActivity<BlankContract.BlankPresenter> implements BlankContract.BlankView {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    /**
     * Tab titles handed to the pager adapter once, when it is first created.
     */
    public List<String> titles = Arrays.asList("兼职", "实习", "兼职(旧)", "实习(旧)");
    public MyFragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

    @Override
    public void initView() {
        setTitle("我的收藏", true, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setToolbarDividerVisible(false);

        //初始化Presenter，跨类传递数据
        new ExtraPresenter(this, getIntent().getExtras());
        tabLayout  = findViewById(R.id.pager_tabs);
        viewPager  = findViewById(R.id.viewpager);

        // The list and adapter are kept across calls. The list is emptied before refilling so that
        // a repeated initView does not stack duplicate pages, and the adapter with its titles is
        // made only once.
        if (fragments == null){
            fragments = new ArrayList<>();
        }
        fragments.clear();

        CollectionJobsNewFragment collectionInternsFragment = new CollectionJobsNewFragment();
        fragments.add(collectionInternsFragment);

        if (pagerAdapter == null){
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setStrings(titles);
        }

        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // when they leave the screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setIndicatorRound(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextBold(true, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextBold(false, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setVisibility(View.GONE);
        presenter.task();
    }

    /**
     * Bolds or unbolds one tab's label by walking TabLayout's view tree: child 0 is taken as the
     * strip of tabs, the child at position as the tab, and that tab's child 1 as its TextView. If
     * any level is not of the expected type the call does nothing, so a change to the tab layout's
     * structure silently stops the bolding.
     */
    private void setTabTextBold(boolean isSelected, int position) {
        View tabChild = tabLayout.getChildAt(0);
        if (tabChild instanceof LinearLayout) {
            View tabItem = ((LinearLayout) tabChild).getChildAt(position);
            if (tabItem instanceof LinearLayout) {
                View tabTextView = ((LinearLayout) tabItem).getChildAt(1);
                if (tabTextView instanceof TextView) {
                    TextView tabTextErilTypeface = (TextView) tabTextView;
                    if (isSelected) {
                        TextViewUtils.setTextMiddleBold(tabTextErilTypeface, true);
                    } else {
                        TextViewUtils.setTextMiddleBold(tabTextErilTypeface, false);
                    }
                }
            }
        }
    }
}

/*
 * Shows the user's lottery records as two tabs, each a MyDailyLotterySubFragment ("raffle" and
 * "reward"), in a ViewPager bound to a QTabLayout, opening the tab whose index came in the
 * arguments. The root view and the pager are kept in fields and reused when the view is recreated,
 * so the tab setup runs once per fragment instance.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.CommonFragmentPagerAdapter;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的抽奖
 */
public class MyDailyLotteryFragment extends BaseFragment {

    public View rootView;
    public ViewPager viewPager;
    public QTabLayout tabLayout;
    public String[] titles = new String[]{"全部抽奖", "中奖纪录"};
    public CommonFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    public int selectedIndex; // 选中的tab

    public static MyDailyLotteryFragment getInstance(int selectedIndex) {
        MyDailyLotteryFragment fragment = new MyDailyLotteryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only the first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.daily_lottery_fragment_mine, container, false);
        }
        // A reused view may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewPager doubles as the setup-done marker, so on a reused root view the tabs and pages
        // are left as they are.
        if (viewPager == null) {
            //title
            tabLayout = view.findViewById(R.id.pager_tabs);
            tabLayout.setIndicatorRound(false);
            viewPager = view.findViewById(R.id.viewpager);

            if (getArguments() != null) {
                selectedIndex = getArguments().getInt("selectedIndex", 0);
            }
            initPages();
        }
    }

    /**
     * Pages are added in the same order as titles, so index 0 is the raffle list under the first
     * title and index 1 is the reward list.
     */
    private void initPages() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        MyDailyLotterySubFragment raffleFragment = MyDailyLotterySubFragment.newInstance("raffle");
        MyDailyLotterySubFragment rewardFragment = MyDailyLotterySubFragment.newInstance("reward");
        fragments.add(raffleFragment);
        fragments.add(rewardFragment);
        // The adapter is built once around the fragments list, and later calls refill that same
        // list object in place.
        if (pagerAdapter == null) {
            // Uses the child fragment manager, so the pages live inside this fragment.
            pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments);
            pagerAdapter.setStrings(titles);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Set after the tabs are bound so the tab strip shows the chosen page; for example,
        // selectedIndex 1 opens the second page.
        viewPager.setCurrentItem(selectedIndex);
    }
}

/*
 * Hosts the user's lottery screen. It reads the selectedIndex extra, defaulting to 0, and places a
 * MyDailyLotteryFragment built with that index into the container, which then opens that tab
 * first.
 */
package com.obdatix.customer.greenbeanshop.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.BaseBackActivity;

/**
 * 我的抽奖
 */
@Route(path = "/shop/dailyLottery/mine")
public class MyDailyLotteryActivity extends BaseBackActivity {

    /**
     * Intent extra key holding the index of the fragment tab to open first.
     */
    public static final String KEY_SELECTED_INDEX = "selectedIndex";

    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.daily_lottery_activity_mine;
    }

    @Override
    public void initView() {
        setTitle("我的抽奖");
        setToolbarDividerVisible(false);
        if (getIntent() != null) {
            // With no extra, the first tab is used.
            selectedIndex = getIntent().getIntExtra(KEY_SELECTED_INDEX, 0);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = MyDailyLotteryFragment.getInstance(selectedIndex);
        // replace rather than add, so the container holds only one lottery fragment.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Hosts two password-change pages in a ViewPager, kept in step with a two-tab layout. The tabs are
 * labelled me_pwd_modify_title and me_sms_pwd_modify_title. Selecting a tab moves the pager, and
 * swiping to a page moves the tab highlight.
 */
package com.obdatix.customer.me.ui;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.ChangePwdPagerAdapter;
import com.obdatix.customer.me.entity.TabData;
import com.obdatix.lib.base.BaseBackActivity;

import app.tab.layout.listener.TabEntity;
import app.tab.layout.listener.TabSelectListener;

import java.util.ArrayList;

/**
 * 更改密码
 */
@Route(name = "更改密码", path = "/me/change_pwd")
public class ChangePwdActivity extends BaseBackActivity {
    public ViewPager viewPager;
    public CommonTabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.me_change_pwd;
    }

    @Override
    public void initView() {
        setTitle(R.string.me_change_pwd_title);
        setToolbarDividerVisible(false);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vpChangePwd);

        // Tab order must match the adapter's page order, because positions pass straight between
        // them.
        ArrayList<TabEntity> tabData = new ArrayList<>();
        tabData.add(new TabData(getString(R.string.me_pwd_modify_title)));
        tabData.add(new TabData(getString(R.string.me_sms_pwd_modify_title)));
        tabLayout.setTabData(tabData);
        // Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.setAdapter(new ChangePwdPagerAdapter(getSupportFragmentManager()));
        // The limit equals the page count, so every page stays alive offscreen. Switching tabs
        // does not recreate the fragments or lose what was typed.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step after swipes.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

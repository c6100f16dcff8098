/*
 * Shows the settings screen by placing a SettingFragment into the shared common container layout,
 * and is reachable through the /me/setting route.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.BaseBackActivity;

import router.navigation.NavigationBuilderImpl;

@Route(path = "/me/setting")
public class SettingActivity extends BaseBackActivity {
    @Override
    public int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.me_setting,true,true);
        setToolbarDividerVisible(false);

        SettingFragment settingFragment = new SettingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment_container, settingFragment).commit();
    }

    /**
     * Ignores its view argument and opens the /common/helptool route.
     */
    public static void openHelpTool(View view) {
        NavigationBuilderImpl.newInstance("/common/helptool").navigation();
    }
}

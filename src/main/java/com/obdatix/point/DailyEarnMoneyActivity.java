/*
 * Opens the daily earn money page as a screen of its own: the layout provides lay_container, and
 * initView turns on immersive mode and then adds a new DailyEarnMoneyFragment into that container.
 */
package com.obdatix.point;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.base.BaseActivity;

import app.util.ImmersiveUtil;

/**
 * 天天赚钱页单独打开（首页金币入口、签到入口、跳转 key）：页面即首页底部的天天赚钱 tab
 */
@Route(path = "/point/daily_earn_money")
public final class DailyEarnMoneyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_base_main_no_title;
    }

    @Override
    public void initView() {
        ImmersiveUtil.setImmersedMode(this, true);
        getSupportFragmentManager().beginTransaction().add(R.id.lay_container, new DailyEarnMoneyFragment()).commit();
    }
}

/*
 * Hosts TwentyMoneyFragment in the lay_second_level container under a fixed title, with the action
 * bar's own title display turned off.
 */
package com.obdatix.customer.jobs.job.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/jobs/secondlevel")
public class SecondLevelNewActivity extends BaseBackActivity {
    public Fragment moneyFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_level;
    }

    @Override
    public void initView() {
        setTitle("每日20元");
        // Reuses a fragment the manager already holds, for example after recreation, so a second
        // copy is not added. Otherwise it creates and adds one, committing even if state was
        // already saved.
        moneyFragment = getSupportFragmentManager().findFragmentById(R.id.lay_second_level);
        if (moneyFragment == null) {
            moneyFragment = TwentyMoneyFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.lay_second_level, moneyFragment).commitAllowingStateLoss();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
}

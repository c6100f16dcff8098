/*
 * Hosts the part-time job list for the route /jobs/haveskill, putting a new list fragment into the
 * container once the view is set up.
 */
package com.obdatix.customer.jobs.job.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseActivity;

/**
 * 我有技能
 */
@Route(path = "/jobs/haveskill")
public class HaveSkillActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.job_activity_have_skill;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_container, PartJobListFragment.newInstance())
                .commit();
    }
}

/*
 * Hosts SetPasswordFragment in the shared single-container layout under the set-password title,
 * and hands the launching intent's extras to the fragment as its arguments.
 */
package com.obdatix.customer.login.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/login/SET_PASSWORD",name = "设置密码")
public class SetPasswordActivity extends BaseBackActivity {
    @Override
    public int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.me_set_pwd_title);

        Fragment fragment =new SetPasswordFragment();
        // The fragment builds its presenter from these arguments in onCreate, so they must be set
        // before the transaction commits.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }
}

/*
 * Screen reached through the router path "/smallTask/private_task" that sets its title and places
 * a TaskListFragment in its container as its only content.
 */
package com.obdatix.customer.task.ui;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

@Route(path = "/smallTask/private_task")
public class TaskPrivateListActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_container;
    }

    @Override
    public void initView() {
        setTitle("\u4e13\u5c5e\u52a0\u85aa");
        // The four arguments are passed as given to TaskListFragment.newInstance.
        TaskListFragment fragment = TaskListFragment.newInstance(0,0, 2, 1);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.lay_container, fragment);
        ft.commit();
    }
}

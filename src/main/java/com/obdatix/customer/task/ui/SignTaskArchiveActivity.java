/*
 * Hosts the "我的任务" sign-task archive. It reads the starting tab index from the launching intent,
 * defaulting to 0, and places a SignTaskArchiveFragment opened on that tab into the container
 * view.
 */
package com.obdatix.customer.task.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

/**
 * 签约任务归档页面
 */
@Route(path = "/task/record")
public class SignTaskArchiveActivity extends BaseBackActivity {

    public int initialPage;

    /**
     * Callers put the starting tab index under this key; when the extra is absent the first page
     * is shown.
     */
    public static final String SELECTED_INDEX_KEY = "selectedIndex";

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_sign_archive;
    }

    @Override
    public void initView() {
        setTitle("我的任务");
        setToolbarDividerVisible(false);
        if (getIntent() != null ) {
            initialPage = getIntent().getIntExtra(SELECTED_INDEX_KEY, 0);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, SignTaskArchiveFragment.getInstance(initialPage));
        transaction.commit();
    }
}

/*
 * Task detail screen: it wires a back button and a fixed title, then places a
 * SignTaskDetailNewFragment in the container and passes the intent's extras to it unchanged as
 * arguments. Only successful activity results are forwarded to that fragment, which is found again
 * by FRAGMENT_TAG.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseActivity;

/**
 * 签到任务详情页
 */
@Route(path = "/smallTask/signDetail")
public class SignTaskDetailNewActivity extends BaseActivity {

    public static final String TAG = "SignTaskDetailNewActivity";

    public final static String FRAGMENT_TAG = "taskDetal";
    public SignTaskDetailNewFragment detailFragment;

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_sign_task_detail;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_back_btn).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title_name_txt)).setText("任务详情");

        detailFragment = new SignTaskDetailNewFragment();
        detailFragment.setArguments(getIntent().getExtras());
        // Added with FRAGMENT_TAG so that onActivityResult can look it up; commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, detailFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK stop here, so the fragment never receives cancelled
        // results.
        if (resultCode != RESULT_OK) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}

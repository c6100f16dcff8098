/*
 * Hosts EvalListFragment in a container to list every evaluation for one company. The company id
 * is read from the Intent and passed to the fragment as an argument under the same key. Only
 * RESULT_OK activity results are forwarded to the fragment found by its tag.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseActivity;

/**
 * Function :所有评论页面
 */
@Route(path = "/jobs/eval_list")
public class EvalListActivity extends BaseActivity {

    /**
     * Tag used both to add the fragment and to find it again for results.
     */
    public static final String FRAGMENT_TAG = EvalListActivity.class.getName();
    public static final String COMPANY_ID_KEY = "companyId";
    /**
     * Stays null when no Intent is present or the extra is missing, and is passed on as null.
     */
    public String  companyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_back_btn).setOnClickListener(v -> finish());
        TextView titleNameText = findViewById(R.id.title_name_txt);
        titleNameText.setText("全部评价");
        Fragment fragment = new EvalListFragment();
        if(getIntent() != null){
            companyId = getIntent().getStringExtra(COMPANY_ID_KEY);
        }
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID_KEY,companyId);
        fragment.setArguments(bundle);
        // After the activity is recreated a fragment with this tag already exists, so the new one
        // is built but never added.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped and never reach the fragment.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

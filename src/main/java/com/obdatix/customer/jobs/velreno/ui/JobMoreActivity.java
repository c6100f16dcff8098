/*
 * Hosts two job lists in a ViewPager with a fixed-width tab strip above it, under a base toolbar
 * whose navigation button finishes the activity. Titles and fragments are built as parallel lists
 * and handed together to the pager adapter.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PagerFragmentAdapter;
import com.obdatix.lib.base.BaseActivity;

import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class JobMoreActivity extends BaseActivity {
    public List<String> titles;

    /**
     * Convenience launcher using a plain Intent with no extras, so the pager opens on its first
     * page.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, JobMoreActivity.class);
        context.startActivity(intent);
    }

    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_job_more;
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.tv_base_title);
        Toolbar toolbar = findViewById(R.id.toolbar_base);//标题

        ViewPager viewPager = findViewById(R.id.vp_job_more);
        textView.setText("更多");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();

            }
        });
        // Index i of titles labels index i of fragments, so both lists must keep the same order
        // and length.
        titles = new ArrayList<>();
        titles.add("名企兼职");
        titles.add("名企实习");
        fragments = new ArrayList<>();
        fragments.add(new MorePartJobFragment());
        fragments.add(new MorePracticeFragment());
        QTabLayout tabLayout = findViewById(R.id.tab_job_more);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}

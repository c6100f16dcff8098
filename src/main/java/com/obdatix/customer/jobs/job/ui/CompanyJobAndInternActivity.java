/*
 * Lists a company's openings in one or two CompanyWorkFragment pages chosen by the jobType extra:
 * 0 or 1 show a single page of that type with the tab bar hidden, and 2 shows both with the tab
 * bar. Tabs and pager stay in step because tab clicks go through switchTab, which restyles both
 * tabs and moves the pager, and swipes reach switchTab through the page listener. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, refreshes the tab titles with
 * each fragment's total count when the REFRESH_COMPANY_JOB_TOTAL_COUNT action arrives.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.ToastUtil2;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The router resolves this screen by the path given here, so callers must use this exact string.
 */
@Route(path = "/jobs/job_and_intern")
public class CompanyJobAndInternActivity extends BaseBackActivity implements View.OnClickListener {

    public RefreshReceiver refreshReceiver;

    public TextView jobTab;
    public TextView internTab;

    public View jobIndicator;
    public View internIndicator;

    public ViewPager viewPager;

    /**
     * These values double as pager indices, which match the pages only in the jobType 2 layout
     * (type-0 fragment first, type-1 second).
     */
    public static final int TAB_JOB = 0;
    public static final int TAB_INTERN = 1;

    public int accountId;
    public long companyId;

    /**
     * Comes from the extras with a default of 2, and selects both the title and the pages built.
     */
    public int jobType;
    /**
     * Whichever fragment jobType excludes stays null, which is why updateTabTitles checks both.
     */
    public CompanyWorkFragment jobFragment;
    public CompanyWorkFragment internFragment;

    //<editor-fold desc="Refresh the tab job counts on broadcast">
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTabTitles();
        }
    }

    /**
     * Each call creates and registers a new receiver; onDestroy unregisters the one held in
     * refreshReceiver.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_COMPANY_JOB_TOTAL_COUNT");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void updateTabTitles() {
        // A label changes only for a positive count, so a count of 0 keeps the label from the
        // layout; a count of 5 gives "兼职(5)".
        if (jobFragment != null && jobFragment.getTotalJobNum() > 0 && jobTab != null) {
            jobTab.setText(("兼职(" + jobFragment.getTotalJobNum() + ")"));
        }

        if (internFragment != null && internFragment.getTotalJobNum() > 0 && internTab != null) {
            internTab.setText(("实习(" + internFragment.getTotalJobNum() + ")"));
        }
    }
    //</editor-fold>

    private void switchTab(int targetTab) {
        // Values other than the two tab constants are ignored. When a swipe calls this,
        // setCurrentItem targets the page already shown, so no second onPageSelected call follows
        // and the two handlers do not loop.
        switch (targetTab) {
            case TAB_JOB: {
                jobTab.setTextColor(getResources().getColor(R.color.content_text));
                internTab.setTextColor(getResources().getColor(R.color.gray9));
                jobIndicator.setBackgroundColor(getResources().getColor(R.color.height_green));
                internIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(TAB_JOB);
                break;
            }
            case TAB_INTERN: {
                jobTab.setTextColor(getResources().getColor(R.color.gray9));
                internTab.setTextColor(getResources().getColor(R.color.content_text));
                jobIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                internIndicator.setBackgroundColor(getResources().getColor(R.color.height_green));
                viewPager.setCurrentItem(TAB_INTERN);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_company_job_and_intern;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras nothing is built; the screen closes before any view lookup.
        if (bundle == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
            return;
        }

        jobType = bundle.getInt("jobType", 2);
        companyId = bundle.getLong("companyId", 0);
        // The key is spelled accounId, so senders must use that exact key.
        accountId = bundle.getInt("accounId", 0);

        // An unknown jobType keeps the default title, and the switch below then adds no fragment,
        // leaving the pager empty.
        switch (jobType) {
            case 1: {
                setTitle("全部实习");
                break;
            }
            case 0: {
                setTitle("全部兼职");
                break;
            }
            case 2: {
                setTitle("在招职位");
                break;
            }
            default:
                break;
        }

        LinearLayout navigationLayout = findViewById(R.id.collect_navigation);
        LinearLayout jobItem = findViewById(R.id.collection_job_item);
        LinearLayout internItem = findViewById(R.id.collection_intern_item);

        jobTab = findViewById(R.id.collection_job_title);
        internTab = findViewById(R.id.collection_intern_title);

        jobIndicator = findViewById(R.id.collection_job_line);
        internIndicator = findViewById(R.id.collection_intern_line);

        viewPager = findViewById(R.id.collection_viewPager);

        List<Fragment> fragmentList = new ArrayList<>();

        // Cases 0 and 1 have a single page, so the tab bar is hidden; only case 2 needs it.
        switch (jobType) {
            case 1: {
                navigationLayout.setVisibility(View.GONE);
                internFragment = CompanyWorkFragment.newInstance(1, companyId, accountId);
                fragmentList.add(internFragment);
                break;
            }
            case 0: {
                navigationLayout.setVisibility(View.GONE);
                jobFragment = CompanyWorkFragment.newInstance(0, companyId, accountId);
                fragmentList.add(jobFragment);
                break;
            }
            case 2: {
                navigationLayout.setVisibility(View.VISIBLE);
                jobFragment = CompanyWorkFragment.newInstance(0, companyId, accountId);
                internFragment = CompanyWorkFragment.newInstance(1, companyId, accountId);
                fragmentList.add(jobFragment);
                fragmentList.add(internFragment);
                break;
            }
            default:
                break;
        }

        // The adapter keeps this same list, whose order fixes the page indices.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentListAdapter);
        // The page listener is added after this, so the initial tab styling comes from the layout
        // rather than from switchTab.
        viewPager.setCurrentItem(0);

        jobItem.setOnClickListener(this);
        internItem.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // The click targets are the tab containers, not the title TextViews.
        if (id == R.id.collection_job_item) {
            switchTab(TAB_JOB);
        } else if (id == R.id.collection_intern_item) {
            switchTab(TAB_INTERN);
        }
    }

    public class FragmentListAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FragmentListAdapter(final FragmentManager fm, final List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with the unregister call in onDestroy, which
        // also runs when initView finishes early.
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching a destroyed activity.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

}

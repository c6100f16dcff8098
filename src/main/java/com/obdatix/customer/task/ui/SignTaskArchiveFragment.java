/*
 * Shows three sign-task list pages in a ViewPager under a tab strip titled by tagTitle, opening on
 * the page index passed to getInstance. onCreateView inflates the layout once and returns the same
 * view afterwards; onViewCreated reads the arguments and builds the pager only while viewPager is
 * still null. setupViewPager creates one SignTaskFragment for each of the statuses 1, 2 and 3, and
 * every page gets this fragment's categoryTag. A categoryTag other than -1 also switches the tab
 * text colours.
 */
package com.obdatix.customer.task.ui;

import java.util.Arrays;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.task.R;
import com.obdatix.customer.jobs.job.adapter.MyFragmentPagerAdapter;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;

/**
 * 签到任务-我的存档
 */

public class SignTaskArchiveFragment extends BaseFragment {

    // 存放目录标题
    public String[] tagTitle = {"待提交", "待审核", "已结束"};
    public View rootView;
    public QTabLayout tabLayout;
    public ViewPager viewPager;
    public MyFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    /**
     * Page opened first, read from the "selectedIndex" argument and 0 when that key is absent.
     */
    public int selectedIndex;
    /**
     * Set to -1 when there are no arguments or no category key, and handed on unchanged to every
     * child page.
     */
    public int categoryTag;

    /**
     * Builds arguments under the same key SignTaskFragment uses, so a host that creates this
     * fragment by class can still set categoryTag; selectedIndex then falls back to 0.
     */
    public static Bundle getBundle(int categoryTag) {
        Bundle args = new Bundle();
        args.putInt(SignTaskFragment.CATEGORY_TAG_KEY, categoryTag);
        return args;
    }

    public static SignTaskArchiveFragment getInstance(int selectedIndex) {
        SignTaskArchiveFragment signTaskArchiveFragment = new SignTaskArchiveFragment();
        Bundle args = new Bundle();
        args.putInt("selectedIndex", selectedIndex);
        signTaskArchiveFragment.setArguments(args);
        return signTaskArchiveFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // rootView outlives view destruction and is returned again, so it is detached from any old
        // parent before being handed back as a new view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.task_fragment_sign_archive, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * init ViewPager
     */
    private void setupViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Cleared before refilling so the list holds exactly three pages, with statuses 1, 2 and 3
        // in the same order as tagTitle.
        fragments.clear();
        SignTaskFragment noCheckTaskFragment = SignTaskFragment.newInstance(1, categoryTag);
        SignTaskFragment checkTaskFragment = SignTaskFragment.newInstance(2, categoryTag);
        SignTaskFragment finishTaskFragment = SignTaskFragment.newInstance(3, categoryTag);
        fragments.add(noCheckTaskFragment);
        fragments.add(checkTaskFragment);
        fragments.add(finishTaskFragment);
        // The adapter is built once around this same list object, so a later setupViewPager
        // refills the list it already holds.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
            pagerAdapter.setStrings(Arrays.asList(tagTitle));
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(selectedIndex);
        if (categoryTag != -1) {
            tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.gray6), ContextCompat.getColor(getContext(), R.color.c_3c3c3c));
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewPager stays set while rootView is reused, so the view lookups and pager setup run
        // only once per instance.
        if (null == viewPager) {
            tabLayout = view.findViewById(R.id.pager_tabs);
            viewPager = view.findViewById(R.id.viewpager);
            // A limit of 2 keeps all three pages alive whichever tab is selected.
            viewPager.setOffscreenPageLimit(2);
            if (getArguments() != null) {
                selectedIndex = getArguments().getInt("selectedIndex", 0);
                categoryTag = getArguments().getInt(SignTaskFragment.CATEGORY_TAG_KEY, -1);
            } else {
                categoryTag = -1;
            }
            setupViewPager();
        }
    }
}

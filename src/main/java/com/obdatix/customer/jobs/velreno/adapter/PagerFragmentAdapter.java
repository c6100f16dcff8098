package com.obdatix.customer.jobs.velreno.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Pages and titles match by index. getItem hands back these instances, not new ones.
     */
    public List<? extends Fragment> fragments;
    public List<String> titles;

    public PagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles) {
        super(fm);
        fragments = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the base class title is used. Otherwise titles needs an entry for each
        // page.
        if (titles == null || titles.size() == 0) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}

/*
 * Pages through a list of fragments that can be replaced, with optional tab titles. setList first
 * removes the previous fragments from the FragmentManager, runs that removal at once, and only
 * then keeps the new list. getItemPosition returns POSITION_NONE for every page, so
 * notifyDataSetChanged makes the pager drop and re-fetch all pages from getItem. Titles come from
 * setStrings; without them, getPageTitle defers to the base class.
 */
package com.obdatix.customer.jobs.job.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    public List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {

        super(fm);
        fragmentManager = fm;
        setList(list);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end reuses the last title; with 3 titles, position 5 gets
        // titles.get(2). A null or empty title list falls back to super.
        if (titles != null && titles.size() > 0) {
            if (position >= titles.size()) {
                position = titles.size() - 1;
            }
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setList(ArrayList<Fragment> list){
        // In the constructor the field is still null, so nothing is removed the first time.
        if (fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            // The state-loss commit avoids an exception if state is already saved, and
            // executePendingTransactions applies the removal before the new list is kept.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // setList does not notify; the pager picks up the new list after notifyDataSetChanged.
        fragments = list;
    }

    public void setStrings(List list) {
        titles = list;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

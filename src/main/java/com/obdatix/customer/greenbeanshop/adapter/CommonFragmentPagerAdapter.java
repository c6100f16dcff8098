/*
 * Pages through a list of fragments with optional titles. setList removes the old fragments from
 * the FragmentManager before it replaces the list. getItemPosition returns POSITION_NONE, so after
 * notifyDataSetChanged the pager drops its existing pages and asks for them again.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;
    public String[] titles;
    public FragmentManager fragmentManager;

    public CommonFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        // On the first call the fragments field is still null, so nothing is removed.
        setList(fragments);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.length > 0) {
            int index = position;
            // Positions beyond the title array reuse the last title; with 3 titles, position 5
            // shows titles[2].
            if (index >= titles.length) {
                index = titles.length - 1;
            }
            return this.titles[index];
        } else {
            return super.getPageTitle(position);
        }
    }
    public void setList(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Running the pending removal immediately ensures the old fragments are detached
            // before the new list is paged in.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
    }


    public void setStrings(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes each data change recreate the pages rather
        // than keep stale ones.
        return POSITION_NONE;
    }

}

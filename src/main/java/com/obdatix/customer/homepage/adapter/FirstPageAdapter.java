/*
 * Pages a fixed list of fragments with optional tab titles. Instead of letting the base class
 * detach a fragment when its page leaves, it shows and hides fragments in their own transactions
 * and runs them at once. destroyItem never calls the base class, so fragments stay added and keep
 * their views.
 */
package com.obdatix.customer.homepage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class FirstPageAdapter extends FragmentPagerAdapter {

    public List<FpCommonFragment> fragments;
    public List<String> titles;
    public FragmentManager fragmentManager;

    public FirstPageAdapter(FragmentManager fm, ArrayList<FpCommonFragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // No bounds check; an index past the list throws.
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            // The base call adds or reuses the fragment. This extra transaction makes it visible
            // again if an earlier destroyItem hid it.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            // Runs the show right away, so the fragment is visible before the pager uses the
            // returned item.
            fragmentManager.executePendingTransactions();
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Out-of-range positions are ignored. Otherwise the fragment is only hidden, never
        // removed.
        if (fragments != null && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing list or index yields an empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}

/*
 * Supplies order-list fragments to a ViewPager, one page per fragment in the given list, with each
 * page title taken from its fragment.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdatix.customer.greenbeanshop.ui.MineOrderListFragment;

import java.util.List;

public class MineOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as passed, and its size sets the page count.
     */
    public List<MineOrderListFragment> fragments;

    public MineOrderPagerAdapter(FragmentManager fm, @NonNull List<MineOrderListFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance at that position instead of creating a new fragment.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the fragment's own getPageTitle.
        return fragments.get(position).getPageTitle();
    }
}

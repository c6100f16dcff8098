/*
 * Serves a list of fragments to a view pager, with tab titles taken from category names.
 * setFragment removes the old fragments from the manager before switching to a new list.
 * getItemPosition returns POSITION_NONE, so the pager drops and rebuilds every page on each data
 * change.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;

import java.util.List;

public class ShopHomeFragAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    public List<? extends Fragment> fragments;
    public List<GoodCategoryEntity> titles;

    public ShopHomeFragAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        // fragments is still null here, so this only assigns null; setFragment must be called with
        // a list before the pager asks for its count.
        setFragment(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > 0) {
            // Extra pages reuse the last title: with three titles, position 5 shows the third.
            if (position >= titles.size()) {
                position = titles.size() - 1;
            }
            return titles.get(position).getName();
        }
        return super.getPageTitle(position);
    }

    public void setFragment(List<? extends Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removals now instead of queuing them, so they finish before the pager
            // serves fragments from the new list.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
    }

    /**
     * The raw list is stored as GoodCategoryEntity items; other element types fail only when
     * getPageTitle reads them.
     */
    public void setTitles(List titles) {
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

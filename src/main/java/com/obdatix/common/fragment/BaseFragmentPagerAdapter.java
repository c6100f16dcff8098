/*
 * Supplies a view pager with pages and tab titles from two caller-owned lists: the page count
 * comes from the fragment list, and each title is looked up by the same position. The lists are
 * held by reference in public fields, so changes to them show up on the next query of count, item
 * or title.
 */
package com.obdatix.common.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.ListUtils;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so a null list never reaches this
        // line.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles the base class's null title is used; otherwise titles needs an entry for
        // each page position.
        if (ListUtils.isEmpty(this.titles)) {
            return super.getPageTitle(position);
        } else {
            return this.titles.get(position);
        }
    }
}

/*
 * Builds a two-page pager for changing the password: the constructor fills the fragments list with
 * a ChangePwdFragment and then a ChangPwdWithSmsFragment, so page 0 is the first and page 1 the
 * second, and getCount and getItem both read that list.
 */
package com.obdatix.customer.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdatix.customer.me.ui.ChangPwdWithSmsFragment;
import com.obdatix.customer.me.ui.ChangePwdFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangePwdPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = null;

    public ChangePwdPagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ChangePwdFragment());
        fragments.add(new ChangPwdWithSmsFragment());
    }

    @Override
    public int getCount() {
        // Falls back to zero pages while the list is null.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

}

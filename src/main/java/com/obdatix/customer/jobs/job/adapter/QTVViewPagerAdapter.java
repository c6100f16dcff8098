/*
 * Supplies one QTVolunteerFragment page per ResourcesBeanX, titled with that bean's title. The
 * page count is the list size, read on each call.
 */
package com.obdatix.customer.jobs.job.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdatix.customer.jobs.job.entity.QTVolunteerResp;
import com.obdatix.customer.jobs.job.ui.QTVolunteerFragment;

import java.util.ArrayList;
import java.util.List;

public class QTVViewPagerAdapter extends FragmentPagerAdapter {

    private List<QTVolunteerResp.ResourcesBeanX> resourceList;

    public QTVViewPagerAdapter(FragmentManager fm, List<QTVolunteerResp.ResourcesBeanX> resources) {
        super(fm);
        this.resourceList = resources;
    }

    @Override
    public int getCount() {
        return resourceList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new list holding that bean's resources, its jump resource, and 1101
        // plus the position, so page 0 gets 1101 and page 2 gets 1103.
        return QTVolunteerFragment.getFragment(new ArrayList<>(resourceList.get(position).getResources()), resourceList.get(position).getJumpResource(),1101 + position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return resourceList.get(position).getTitle();
    }
}

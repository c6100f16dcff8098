/*
 * Pager adapter that builds one TaskListFragment per TabResp, passing the tab's foreClassifyId and
 * position, and titles each page with the tab name. setData swaps the list, and because every page
 * reports POSITION_NONE, all pages are rebuilt. The page the pager last made primary is kept for
 * callers in currentFragment.
 */
package com.obdatix.customer.task.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.ui.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心的分类页，每个分类一页任务列表，getCurrentFragment 为当前显示的一页
 */
public class TaskListHomeAdapter extends FragmentStatePagerAdapter {
    private List<TabResp> tabs = new ArrayList<>();
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private TaskListFragment currentFragment;

    public TaskListHomeAdapter(@NonNull FragmentManager fm) {
        // Only the displayed page is moved to resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public void setData(List<TabResp> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public TaskListFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TaskListFragment.newInstance(tabs.get(position).foreClassifyId, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so after notifyDataSetChanged each fragment is destroyed
        // and recreated from the new tabs.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (TaskListFragment) object;
    }
}

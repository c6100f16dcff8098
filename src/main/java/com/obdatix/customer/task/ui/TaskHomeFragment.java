/*
 * Shows the small-task home screen: a scrollable tab strip bound to a view pager whose pages come
 * from a tab list fetched by the presenter. The root view is inflated once and reused across view
 * recreations, and the one-time setup in onViewCreated is skipped once tabRootView is set. An
 * empty list or a network failure replaces the pager with an empty panel, and tapping that panel
 * fetches the tabs again. The filter button and tab changes drive filtering on the current list
 * page.
 */
package com.obdatix.customer.task.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidkun.xtablayout.XTabLayout;
import com.obdatix.common.component.NoScrollViewPager;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskListHomeAdapter;
import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.task.ticket.TabContract;
import app.task.presenter.TaskTabPresenter;

import java.util.List;

public class TaskHomeFragment extends AbsFragment<TabContract.TabPresenter> implements TabContract.TabView {
    public FrameLayout noDataLayout;
    public XTabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public ImageView selectView;
    public View tabRootView;
    public View rootView;
    public QtsEmptyView emptyView;
    /**
     * Last page fragment picked up by the filter button; stays null until that button is first
     * tapped.
     */
    public TaskListFragment taskListFragment;
    public TaskListHomeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter and view are created only on the first call; later calls return the same
        // view.
        if (rootView == null) {
            new TaskTabPresenter(this);
            rootView = inflater.inflate(R.layout.task_fragment_home, container, false);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }


    public void setBG(Drawable drawable) {
        // Before onViewCreated has found the tab root this does nothing, and the drawable is not
        // kept.
        if (tabRootView != null) {
            tabRootView.setBackground(drawable);
        }
    }

    @Deprecated
    public void onRefresh() {
        // Forwards to the page the adapter reports as current, if there is one.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a reused root view onViewCreated runs again; returning here keeps the adapter,
        // listeners and tab request from being set up twice.
        if (tabRootView != null) {
            return;
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        viewPager = view.findViewById(R.id.view_pager);
        selectView = view.findViewById(R.id.select);
        tabRootView = view.findViewById(R.id.ff_tab_root);
        noDataLayout = view.findViewById(R.id.lay_null_data);
        emptyView = view.findViewById(R.id.empty);
        // Tapping the empty panel, shown for no data or no network, repeats the tab request.
        emptyView.setOnClickListener(view1 -> {
            if (presenter != null) {
                presenter.getTab();
            }
        });
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new TaskListHomeAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        //将viewPager和tabLayout绑定在一起;
        tabLayout.setupWithViewPager(viewPager);
        // The tab request goes out after the adapter is bound, so initMenu can hand it data.
        presenter.getTab();
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Acts only once the filter button has set taskListFragment; it passes true, where
                // the button click passes false.
                if (taskListFragment != null) {
                    taskListFragment.performFilter(selectView, true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


        //添加小任务筛选栏位监听
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The current page is read fresh on each click and kept for later tab selections.
                taskListFragment = adapter.getCurrentFragment();
                if (taskListFragment != null) {
                    taskListFragment.performFilter(selectView, false);
                }
            }
        });

    }

    @Override
    public void showNoNetLayout() {
        // The presenter callback can arrive after the fragment has left its activity, where
        // getString would fail, so nothing is changed.
        if (getActivity() == null) {
            return;
        }
        viewPager.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.net_work_msg));
        emptyView.setImage(com.obdatix.common.R.drawable.no_net);
        // The retry button is shown for network errors and hidden for the no-data panel below.
        emptyView.showButton(true);
    }

    @Override
    public void initMenu(List<TabResp> data) {
        // A non-empty tab list shows the pager and hands the tabs to the adapter; a null or empty
        // list falls back to the no-data panel.
        if (ListUtils.isNotEmpty(data)) {
            viewPager.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.setData(data);
        } else {
            showNoDataLayout();
        }
    }

    private void showNoDataLayout() {
        if (getActivity() == null) {
            return;
        }
        viewPager.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        emptyView.setTitle(getString(R.string.no_data));
        emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
        emptyView.showButton(false);
    }

}

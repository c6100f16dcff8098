/*
 * Shows the ways to earn green beans, fetched from the presenter in one request with no paging. A
 * fetch runs on every onResume and on each pull-to-refresh. Each result builds a fresh
 * BririVioTaskAdapter that is handed the presenter so its rows can call back into it. Failures and
 * empty results are shown with an ErrorFragment over the root layout.
 */
package com.obdatix.customer.greenbeanmall.weldelin.ui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.adapter.BririVioTaskAdapter;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioTaskEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import weldelin.contract.TaskContract;
import bean.mall.presenter.TaskPresenterImpl;

/**
 * Desc: 赚取绿豆页面
 */
@Route(path = "/bean/task")
public class BeanTaskActivity extends AbsBackActivity<TaskContract.TaskPresenter> implements SwipeRefreshLayout.OnRefreshListener, TaskContract.TaskView {
    public static final int LIMIT = 100;
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public ErrorFragment errorFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BeanTaskActivity.class);
        context.startActivity(intent);
    }


    private void hideErrorFrag() {
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }


    /**
     * A status of -1 keeps the fragment's earlier status and tip; replace swaps out whatever the
     * task root container holds.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) errorFragment = new ErrorFragment();
        if (status != -1) {
            errorFragment.setStatus(status);
            errorFragment.setTextTip(getString(R.string.pullRefresh));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_bean_task_root, errorFragment).commitAllowingStateLoss();
    }


    @Override
    public int getLayoutId() {
        return R.layout.bean_activity_green_bean_task;
    }

    @Override
    public void badNet() {
        // Status 2 is the value used when the network fails here, and 3 is the one showEmptyView
        // uses for an empty result.
        showErrorFrag(2);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * No data is requested here; the first load comes from onResume, which runs after creation and
     * again each time the screen returns to the front, so the list is reloaded then.
     */
    @Override
    public void initView() {
        swipeRefreshLayout = findViewById(R.id.swipe_green_task);
        swipeRefreshLayout.setColorSchemeResources(R.color.green_v46);
        recyclerView = findViewById(R.id.rv_green_task);

        LinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more stays off because getBeanTask takes no page arguments.
        recyclerView.setLoadMore(false);
        setTitle(R.string.bean_task);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        new TaskPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // No flag guards this, so each swipe sends a new request even while an earlier one is
        // still running.
        presenter.getBeanTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the request when no presenter has been created yet.
        if (presenter != null) presenter.getBeanTask();
    }

    @Override
    public void showBeanTask(BririVioTaskEntity bririVioTaskEntity) {
        hideErrorFrag();
        // A new adapter replaces the previous one on every result, so no adapter state carries
        // over between loads.
        BririVioTaskAdapter bririVioTaskAdapter = new BririVioTaskAdapter(bririVioTaskEntity, this, presenter);
        recyclerView.setAdapter(bririVioTaskAdapter);
    }

    @Override
    public void showEmptyView() {
        showErrorFrag(3);
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }
}

/*
 * Shows a paged list of green bean detail entries with pull-to-refresh and load-more. initView
 * builds the adapter over the shared taskBillList and asks for page 1. onRefresh and onLoadMore
 * request pages while the loading flag guards against overlap. showDetail replaces the list for
 * page 1 and appends for later pages, and failures or empty results are covered by an
 * ErrorFragment placed over the root layout.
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
import com.obdatix.customer.greenbeanmall.weldelin.adapter.BririVioDetailAdapter;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioDetailEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import weldelin.contract.BeanDetailContract;
import bean.mall.presenter.BeanDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 绿豆明细页面
 */
@Route(path = "/bean/detail")
public class BeanDetailActivity extends AbsBackActivity<BeanDetailContract.BeanDetailPresenter> implements LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BeanDetailContract.BeanDetailView {
    public LoadMoreRecyclerView loadMoreRecyclerView; // 绿豆明细
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public BririVioDetailAdapter bririVioDetailAdapter;
    public List<BririVioDetailEntity.TaskBillList> taskBillList;
    /**
     * The 1-based page most recently requested; showDetail reads it to decide whether to replace
     * the rows or append to them.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;
    /**
     * Set when a refresh or load-more starts and cleared only by hideProgress; while it is set,
     * further requests are dropped.
     */
    public boolean loading = false;
    public ErrorFragment errorFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BeanDetailActivity.class);
        context.startActivity(intent);
    }


    private void hideErrorFrag() {
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }


    /**
     * A status of -1 keeps the status and tip the fragment already has. commitAllowingStateLoss
     * lets the swap run even after the activity state has been saved.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) errorFragment = new ErrorFragment();
        if (status != -1) {
            errorFragment.setStatus(status);
            errorFragment.setTextTip(getString(R.string.pullRefresh));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_bean_detail_root, errorFragment).commitAllowingStateLoss();
    }


    @Override
    public int getLayoutId() {
        return R.layout.bean_activity_green_bean_detail;
    }

    /**
     * Example: if loading page 3 fails, pageIndex drops to 2, so the next onLoadMore requests page
     * 3 again; a failed page 1 leaves it at 1.
     */
    @Override
    public void badNet() {
        // The failed page is asked again, and loading is cleared so that the retry can run.
        if (pageIndex > 1) pageIndex--;
        hideProgress();
        showErrorFrag(2);
    }

    @Override
    public void hideProgress() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initView() {
        setTitle(R.string.bean_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        loadMoreRecyclerView = findViewById(R.id.rv_green_detail);
        swipeRefreshLayout = findViewById(R.id.swipe_green_detail);
        swipeRefreshLayout.setColorSchemeResources(R.color.green_v46);
        LinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMoreRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setRefreshing(true);
        loadMoreRecyclerView.setLoadMore(false);
        taskBillList = new ArrayList<>();
        bririVioDetailAdapter = new BririVioDetailAdapter( this, taskBillList, -1 );
        loadMoreRecyclerView.setAdapter(bririVioDetailAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        loadMoreRecyclerView.setOnLoadMoreListener(this);
        // presenter is not assigned anywhere in this class, yet the next line calls it, so
        // constructing BeanDetailPresenterImpl with this view must leave presenter set.
        new BeanDetailPresenterImpl(this);
        presenter.getBeanDetail(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        // The flag is raised before pageIndex is incremented and the request sent, so a second
        // scroll event during the load returns at the check above.
        loading = true;
        //加载更多数据
        presenter.getBeanDetail(++pageIndex, pageSize);
    }

    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        //刷新更多数据
        loading = true;
        pageIndex = 1;
        presenter.getBeanDetail(pageIndex, pageSize);
    }

    @Override
    public void showDetail(BririVioDetailEntity bririVioDetailEntity) {
        // A null result keeps any rows already shown and shows the empty view only when nothing is
        // listed yet.
        if (bririVioDetailEntity == null) {
            if (taskBillList.size() == 0) showEmpty();
            return;
        }
        hideErrorFrag();
        int size = 0;
        if (!ListUtils.isEmpty(bririVioDetailEntity.getTaskBillList())) {
            size = bririVioDetailEntity.getTaskBillList().size();
        } else {
            bririVioDetailEntity.setTaskBillList(new ArrayList<>());
        }
        // Fewer rows than pageSize marks the last page. With pageSize 20, a page of 13 rows shows
        // the end text and stops load-more, while exactly 20 rows keep load-more on even if the
        // next page turns out empty.
        if (size < pageSize || size == 0) {
            loadMoreRecyclerView.setLoadMoreEnd(getResources().getString(R.string.bean_loading_end));
        } else {
            loadMoreRecyclerView.setLoadMore(true);
        }

        if (pageIndex == 1) {
            int score = bririVioDetailEntity.getScore();
            // Any negative score reaches the adapter as -1, the same value the adapter was created
            // with in initView.
            if (score < 0) {
                score = -1;
            }
            taskBillList.clear();
            taskBillList.addAll(bririVioDetailEntity.getTaskBillList());

            bririVioDetailAdapter.setScore( score );
            loadMoreRecyclerView.notifyDataSetChanged();
        } else {
            int position = taskBillList.size();
            taskBillList.addAll(bririVioDetailEntity.getTaskBillList());
            loadMoreRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        showErrorFrag(3);
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

}

/*
 * Shows a paged list of `JumpEntity` rows loaded through `TodayQualityPresenter`. A swipe or
 * `onRefreshFragment` loads page 1, and reaching the list end loads the next page. `getData`
 * raises one of two loading flags according to `pageIndex`, then calls the presenter. The
 * presenter answers through `onRefresh`, `onLoadMore`, `onDataNull`, `onDataError` or
 * `onLoadFinish`, and each of these ends by clearing the flags and the spinner. The flags block
 * overlapping requests, and the inherited `isLoaded` keeps the loaded rows when the view is
 * rebuilt.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.adapter.TwentyMoneyAdapter;
import com.obdatix.customer.jobs.job.entity.TwentyMoneyEntity;

import app.util.NetworkUtils;
import app.jobs.contract.TodayQualityContract;
import app.jobs.presenter.TodayQualityPresenter;

import java.util.ArrayList;
import java.util.List;

public class TwentyMoneyFragment extends RvFragment implements TodayQualityContract.TodayQualityView {

    /**
     * Set through `withPresenter`; `getData` relies on it.
     */
    public TodayQualityContract.TodayQualityPresenter presenter;
    public List<JumpEntity> dataList;
    public TwentyMoneyAdapter adapter;
    /**
     * True while a page-1 request is pending; the touch listener also reads it to swallow touches.
     */
    public volatile boolean isRefreshLoading;
    public volatile boolean isLoadMoreLoading;
    /**
     * The page number, counted from 1.
     */
    public volatile int pageIndex = 1;
    /**
     * A page shorter than this ends paging; for example 7 rows against 10 means no next page.
     */
    public int pageSize = 10;
    /**
     * Mirrors the list's load-more switch so a rebuilt view can restore it.
     */
    public boolean hasMoreData = false;

    public static TwentyMoneyFragment newInstance() {
        return new TwentyMoneyFragment();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        new TodayQualityPresenter(this);
        // The list is created only on the first build so the rows survive view recreation; the
        // adapter below wraps this list.
        if (!isLoaded) {
            dataList = new ArrayList<>();

        }
        swipeRefreshLayout.setOnRefreshListener(() -> {
                // A swipe is ignored while any request is pending, so responses for different
                // pages never interleave.
                if(isRefreshLoading || isLoadMoreLoading){
                    return;
                }
            swipeRefreshLayout.setRefreshing(true);
                pageIndex=1;
                getData();
        });
        recyclerView.setOnLoadMoreListener(() -> {
            if(isRefreshLoading || isLoadMoreLoading){
                return;
            }
            // The page advances before the request; `onDataError` steps it back on failure.
            pageIndex++;
                getData();
        });
        adapter=new TwentyMoneyAdapter(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(hasMoreData);
        if (!isLoaded) {
            // Returning here skips setting `isLoaded`, so the next `initViews` tries the first
            // load again.
            if (!NetworkUtils.isNetWork(getActivity())) {
                showNoNetWork();
                return;
            }
            pageIndex = 1;
            getData();
            swipeRefreshLayout.setRefreshing(true);
        }
        // On a rebuild, the empty view follows the rows already held.
        if (isLoaded) {
            if (dataList == null || dataList.size() == 0) {
                nullDataLayout.setVisibility(View.VISIBLE);
            } else {
                nullDataLayout.setVisibility(View.GONE);
            }
        } else {
            nullDataLayout.setVisibility(View.GONE);
        }
        isLoaded = true;
        // Swallow touches while the first page is loading
        recyclerView.setOnTouchListener((v, event) -> isRefreshLoading);
    }


    public void getData() {
        // A detached fragment sends no request.
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetWork(getActivity())) {
            showNoNetWork();
            return;
        }else {
            // Page 1 counts as a refresh and any later page as a load-more, which decides the flag
            // that is raised.
            if (pageIndex == 1){
                isRefreshLoading = true;
            } else {
                isLoadMoreLoading = true;
            }
        }
        presenter.getTodayQualityList(pageIndex,pageSize);

    }

    @Override
    public Context getViewActivity() {
        return getContext();
    }

    @Override
    public void onDataError() {
        // A failed later page is rolled back. For example, failing on page 3 returns to 2, so the
        // next scroll asks for page 3 again.
        if(pageIndex!=1){
            pageIndex--;
        }
        onLoadFinish();
    }

    @Override
    public void onDataNull() {
        // Clears all rows and goes back to page 1 with paging off.
        nullDataLayout.setVisibility(View.VISIBLE);
        dataList.clear();
        recyclerView.notifyDataSetChanged();
        recyclerView.setLoadMore(false);
        hasMoreData=false;
        pageIndex=1;
        resetLoadingState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadFinish() {
        // Paging stays off until a full page arrives through `onRefresh`.
        recyclerView.setLoadMore(false);
        hasMoreData=false;
        resetLoadingState();
    }

    @Override
    public void onLoadMore(TwentyMoneyEntity twentyMoneyEntity) {
        //表明没有下一页
        int curSize = twentyMoneyEntity.getRecourceLocations().size();
        // For example, 4 rows with a page size of 10 marks the last page.
        if (curSize<pageSize){
            recyclerView.setLoadMore(false);
            hasMoreData=false;
        }
        dataList.addAll(twentyMoneyEntity.getRecourceLocations());
        // The appended rows are new positions, so the whole list is refreshed.
        recyclerView.notifyDataSetChanged();
        resetLoadingState();

    }

    @Override
    public void onRefresh(TwentyMoneyEntity twentyMoneyEntity) {
        // The new list and adapter replace those from `initViews`, so later `onLoadMore` calls
        // append to this list.
        dataList= new ArrayList<>();
        dataList.addAll(twentyMoneyEntity.getRecourceLocations());
        adapter=new TwentyMoneyAdapter(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.notifyDataSetChanged();
        // A full page means more may follow: 10 rows enables load-more, and 9 disables it.
        if (dataList.size()<pageSize){
            recyclerView.setLoadMore(false);
            hasMoreData=false;
        } else {
            recyclerView.setLoadMore(true);
            hasMoreData=true;
        }
        pageIndex=1;
        nullDataLayout.setVisibility(View.GONE);
        resetLoadingState();

    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        hideNoNetWork();
        if (isRefreshLoading || isLoadMoreLoading) {
            return;
        }
        pageIndex = 1;
        getData();
        swipeRefreshLayout.setRefreshing(true);
    }


    @Override
    public void withPresenter(TodayQualityContract.TodayQualityPresenter presenter) {
        // This is the presenter that `getData` calls.
        this.presenter=presenter;
    }

    @Override
    public void showProgress(String content) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * The one place that clears the spinner and both flags; every result callback ends here, which
     * unblocks new requests.
     */
    private void resetLoadingState() {
        swipeRefreshLayout.setRefreshing(false);
        isRefreshLoading = false;
        isLoadMoreLoading = false;
    }
}

/*
 * Lists part-time jobs page by page with pull-to-refresh and load-more, plus a bar of category,
 * sort and filter buttons that open presenter-driven popups. onViewCreated wires the views and
 * asks the presenter for the filter data and page 1, and results come back through showFilter and
 * showJobList. pageNum and the loading flag are shared by refresh and load-more: a request sets
 * loading, and hideProgress clears it. While a result is empty an ErrorFragment covers the root
 * layout. Each bar button is highlighted on open and restored by the matching dismiss callback.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PartJobAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.JobFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.KeyValueEntity;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ToastUtil2;
import velreno.contract.JobListContract;
import velreno.presenter.JobListPresenter;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class MorePartJobFragment extends AbsFragment<JobListContract.Presenter> implements JobListContract.View2, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

    public LoadMoreRecyclerView recyclerView;
    public List<CompanyDetailEntity.PartJobResult> jobList;
    public PartJobAdapter adapter;
    public ErrorFragment errorFragment;
    public AutoSwipeRefreshLayout refreshLayout;
    /**
     * Guards against overlapping user-triggered requests; the first request from onViewCreated
     * does not set it.
     */
    public boolean loading = false;
    /**
     * Page last requested; starts at 1 and is overwritten with the page number the result reports.
     */
    public int pageNum = 1;
    public final int pageSize = 20;

    public JobFilterEntity filterEntity;
    public LinearLayout categoryLayout, sortLayout, filterLayout;
    public TextView categoryTitle, sortTitle, filterTitle;
    public ImageView categoryArrow, sortArrow, filterArrow;


    /**
     * One ErrorFragment is reused across errors; replace swaps it into lay_more_job_root, and
     * commitAllowingStateLoss lets this run even after the fragment state has been saved, though
     * the change may then not be restored.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getChildFragmentManager().beginTransaction().replace(R.id.lay_more_job_root, errorFragment).commitAllowingStateLoss();
    }

    private void removeErrorFragment() {
        if (errorFragment == null) {
            return;
        }
        // The isAdded check keeps a never-shown or already removed instance from being removed
        // again.
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_frag_more_partjob, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created with this view before any presenter call below.
        new JobListPresenter(this);
        categoryLayout = view.findViewById(R.id.ll_category);
        sortLayout = view.findViewById(R.id.ll_sort);
        filterLayout = view.findViewById(R.id.ll_filter);

        categoryTitle = view.findViewById(R.id.tv_category_title);
        categoryArrow = view.findViewById(R.id.iv_category_arrow);
        sortTitle = view.findViewById(R.id.tv_sort_title);
        sortArrow = view.findViewById(R.id.iv_sort_arrow);
        filterTitle = view.findViewById(R.id.tv_filter_title);
        filterArrow = view.findViewById(R.id.iv_filter_arrow);

        refreshLayout = view.findViewById(R.id.swipe_more_job);
        refreshLayout.setColorSchemeResources(R.color.green_v46);
        recyclerView = view.findViewById(R.id.rv_more_job);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        jobList = new ArrayList<>();
        adapter = new PartJobAdapter(jobList);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until showJobList learns that more pages exist.
        recyclerView.setLoadMore(false);

        filterLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Filter data and the first page are requested together; until showFilter runs, the bar
        // buttons only show a toast.
        presenter.getJobFilter();
        presenter.getJobList(pageNum, pageSize);
    }


    @Override
    public void showJobList(CompanyDetailEntity.PartJobEntity result) {//兼职兼职列表
        // A null result or zero total pages counts as no data and shows the error screen with
        // status 3.
        if (result != null && result.getTotalPageNum() != 0) {
            removeErrorFragment();
            // Compares the page that was requested with the total, before pageNum is updated.
            // Example: total 3 and page 3 requested turns load-more off, while page 2 of 3 keeps
            // it on.
            if (result.getTotalPageNum() == 0 || pageNum == result.getTotalPageNum()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            pageNum = result.getPageNum();
            // Page 1 means a fresh load or refresh, so old rows are dropped; later pages are
            // appended.
            if (pageNum == 1) {
                jobList.clear();
            }
            jobList.addAll(result.getResults());
            recyclerView.notifyDataSetChanged();
        } else {
            showErrorFrag(3);
        }
    }


    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Clearing loading here is what lets the next refresh or load-more through.
        loading = false;
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {//刷新
        if (loading) {
            return;
        }
        loading = true;
        // Refresh always restarts from page 1, and showJobList then clears the list.
        pageNum = 1;
        presenter.getJobList(pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {//加载更多
        if (loading) {
            return;
        }
        loading = true;
        // Incremented before the request so it names the page being fetched.
        pageNum++;
        presenter.getJobList(pageNum, pageSize);
    }


    /* *
     * 检测 是否有筛选数据。
     * */
    private boolean checkFilterLoaded() {
        // Returns true when filter data is missing, which tells the caller to stop; the toast
        // tells the user why.
        if (filterEntity == null) {
            ToastUtil2.showShortStr("未获取筛选数据");
            return true;
        }
        return false;
    }


    @Override
    public void setSortTxt(IFilterEntity e) {
        sortTitle.setText(e.showTxt());
    }

    @Override
    public String getSortTxt() {
        // Null before the view has been created.
        if (sortTitle != null) {
            return sortTitle.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void setClassTxt(IFilterClass f, IFilterClass l) {
        // When the second class is the 全部 entry its name is shown, otherwise the first class's
        // name is used.
        if (l.getClassName().equals("全部")) {
            categoryTitle.setText(l.getClassName());
        } else {
            categoryTitle.setText(f.getClassName());
        }
    }

    @Override
    public void dismissSortPopup() {
        sortTitle.setTextColor(getResources().getColor(R.color.gray6));
        sortArrow.setRotation(0);
    }

    @Override
    public void dismissClassPopup() {
        categoryTitle.setTextColor(getResources().getColor(R.color.gray6));
        categoryArrow.setRotation(0);
    }

    @Override
    public void dismissNormalPopup() {
        filterTitle.setTextColor(getResources().getColor(R.color.gray6));
        filterArrow.setImageResource(R.drawable.search_filter_icon);
    }

    private void highlightSort(){
        sortTitle.setTextColor(getResources().getColor(R.color.height_green));
        sortArrow.setRotation(180);
    }

    private void highlightFilter(){
        filterTitle.setTextColor(getResources().getColor(R.color.height_green));
        filterArrow.setImageResource(R.drawable.search_filter_icon_selected);
    }

    private void highlightCategory(){
        categoryTitle.setTextColor(getResources().getColor(R.color.height_green));
        categoryArrow.setRotation(180);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Each button checks for filter data, highlights itself, then asks the presenter for its
        // popup anchored to the same layout.
        if (v == categoryLayout) {
            if (checkFilterLoaded()) return;
            highlightCategory();
            presenter.showClassFilterPopup(categoryLayout, filterEntity);
        } else if (v == filterLayout) {
            if (checkFilterLoaded()) return;
            highlightFilter();
            presenter.showNormalFilterPopup(filterLayout, filterEntity);
        } else if (v == sortLayout) {
            if (checkFilterLoaded()) return;
            highlightSort();
            presenter.showSortFilterPopup(sortLayout, filterEntity);
        }
    }

    @Override
    public void showFilter(JobFilterEntity entity) {
        filterEntity = entity;
        // The first sort rule is the default title, but the first rule whose value equals the
        // class_distance string replaces it. Example: rules [newest, distance, salary] show
        // distance.
        if (entity.getSortRules() != null && !entity.getSortRules().isEmpty()) {
            List<KeyValueEntity> keyValueEntities = entity.getSortRules();
            sortTitle.setText(entity.getSortRules().get(0).getValue());
            for (int i = 0, size = keyValueEntities.size(); i < size; i++) {
                if (keyValueEntities.get(i).getValue().equals(getString(R.string.class_distance))) {
                    sortTitle.setText(keyValueEntities.get(i).getValue());
                    break;
                }
            }
        }

    }
}

/*
 * Shows a paged, pull-to-refresh list of practice entries under three bars (category, sort,
 * filter), all driven through a PracticeListContract presenter. onViewCreated asks the presenter
 * for the filter options and for page 1. Results arrive through showFilterData and
 * showPracticeData, which fill the practiceResults list the adapter renders. Refresh and load-more
 * share pageNum and the isLoading flag, and only hideProgress clears that flag. Tapping a bar
 * highlights it and opens a presenter popup; the contract's setClassTxt, setSortTxt and dismiss
 * methods update the bar labels and undo the highlight.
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

import app.util.ToastUtil2;
import velreno.contract.PracticeListContract;
import velreno.presenter.PracticeListPresenter;
import app.tracking.ClickTracker;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PracticeAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.PracticeCyclesEntity;
import com.obdatix.customer.jobs.velreno.entity.PracticeFilterEntity;
import com.obdatix.lib.base.mvp.AbsFragment;

import java.util.ArrayList;
import java.util.List;

public class MorePracticeFragment extends AbsFragment<PracticeListContract.Presenter> implements PracticeListContract.View2, View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    public LinearLayout categoryLayout, sortLayout, filterLayout;
    public TextView categoryTitle, sortTitle, filterTitle;
    public ImageView categoryArrow, sortArrow, filterArrow;
    public LoadMoreRecyclerView recyclerView;
    /**
     * Page most recently requested or returned; starts at 1, is reset to 1 by refresh and is
     * incremented by load-more before each request.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Null until showFilterData runs; every bar click checks it and shows a toast instead of
     * opening a popup while it is still null.
     */
    public PracticeFilterEntity filterData;
    public AutoSwipeRefreshLayout refreshLayout;
    /**
     * Blocks overlapping refresh and load-more requests; onRefresh and onLoadMore set it, and only
     * hideProgress clears it.
     */
    public boolean isLoading = false;
    /**
     * The same list instance is handed to practiceAdapter, so whatever is added or cleared here is
     * what the list displays.
     */
    public List<CompanyDetailEntity.Results> practiceResults;
    public PracticeAdapter practiceAdapter;
    public ErrorFragment errorFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_frag_more_practice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new presenter is not assigned here, yet the presenter field is used on the next
        // line, so this construction has to come before any presenter call.
        new PracticeListPresenter(this);
        presenter.getFilterData();

        categoryLayout = (LinearLayout) view.findViewById(R.id.ll_category);
        sortLayout = (LinearLayout) view.findViewById(R.id.ll_sort);
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        categoryTitle = (TextView) view.findViewById(R.id.tv_category_title);
        categoryArrow = (ImageView) view.findViewById(R.id.iv_category_arrow);
        sortTitle = (TextView) view.findViewById(R.id.tv_sort_title);
        sortArrow = (ImageView) view.findViewById(R.id.iv_sort_arrow);
        filterTitle = (TextView) view.findViewById(R.id.tv_filter_title);
        filterArrow = (ImageView) view.findViewById(R.id.iv_filter_arrow);

        refreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipe_more_practice);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rv_more_practice);
        refreshLayout.setColorSchemeResources(R.color.green_v44);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(
                getContext()));
        practiceResults = new ArrayList<>();
        practiceAdapter = new PracticeAdapter(practiceResults);
        recyclerView.setAdapter(practiceAdapter);
        // Load-more starts disabled; showPracticeData turns it on once a response shows that
        // further pages remain.
        recyclerView.setLoadMore(false);
        filterLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The initial page 1 request does not set isLoading, so a pull-to-refresh made while it is
        // running is not blocked.
        presenter.getPracticeList(pageNum, pageSize);
    }

    @Override
    public void showFilterData(PracticeFilterEntity filterData) {
        // Picks the sort label: it defaults to the first rule's text, then switches to the rule
        // whose text equals the class_distance string if there is one. A null or empty rule list
        // leaves the label untouched, but filterData is still stored below.
        if (filterData.getPracticeSortRules() != null && !filterData.getPracticeSortRules().isEmpty()) {
            List<PracticeCyclesEntity> practiceSortRules = filterData.getPracticeSortRules();
            sortTitle.setText(filterData.getPracticeSortRules().get(0).getChinese());
            for (int i=0;i<practiceSortRules.size();i++) {
                if (practiceSortRules.get(i).getChinese().equals(getString(R.string.class_distance))) {
                    sortTitle.setText(practiceSortRules.get(i).getChinese());
                    break;
                }
            }
        }
        // Stored last; once it is set, the three bars in onClick open their popups instead of
        // showing a toast.
        this.filterData = filterData;

    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Clearing the flag here is what allows the next refresh or load-more to go through.
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showPracticeData(CompanyDetailEntity.PagePractices pagePractices) {
        // A missing response or zero total pages shows the error fragment with status 3 in place
        // of the list.
        if (pagePractices == null || pagePractices.getTotalPageNum() == 0) {
            showErrorFrag(3);
        } else {
            hideErrorFrag();
            // pageNum still holds the requested page at this point, so load-more stays on until
            // the last page. For example, with 3 total pages, requesting page 2 enables it and
            // requesting page 3 disables it.
            if (pagePractices.getTotalPageNum() != 0 && pageNum != pagePractices.getTotalPageNum()) {
                recyclerView.setLoadMore(true);
            } else {
                recyclerView.setLoadMore(false);
            }
            // Takes the page number from the response; page 1 replaces the list, and any other
            // page is appended to it.
            pageNum = pagePractices.getPageNum();
            if (pageNum == 1) {
                practiceResults.clear();
            }
            practiceResults.addAll(pagePractices.getResults());
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Ignores the gesture while a request is in flight. Otherwise it restarts from page 1,
        // whose response then clears the list in showPracticeData.
        if (isLoading) return;
        isLoading = true;
        pageNum = 1;
        presenter.getPracticeList(pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        if (isLoading) return;
        isLoading = true;
        // Advances to the next page before requesting it, and showPracticeData appends the
        // results.
        pageNum ++ ;
        presenter.getPracticeList(pageNum, pageSize);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Each bar needs filterData, so until showFilterData has run the click only shows a toast.
        // After that, the tapped bar is highlighted and the matching presenter popup is anchored
        // to it.
        if (v == categoryLayout) {
            if (filterData == null) {
                ToastUtil2.showShortStr("未获取筛选数据");
                return;
            }
            // 点击筛选条件
            highlightCategory();
            presenter.showClassFilterPopup(categoryLayout, filterData);
        } else if (v == filterLayout) {
            if (filterData == null) {
                ToastUtil2.showShortStr("未获取筛选数据");
                return;
            }
            highlightFilter();
            // 显示筛选条件
            presenter.showNormalFilterPopup(filterLayout, filterData);
        } else if (v == sortLayout) {
            if (filterData == null) {
                ToastUtil2.showShortStr("未获取筛选数据");
                return;
            }
            highlightSort();
            // 显示排序条件
            presenter.showSortFilterPopup(sortLayout, filterData);
        }
    }

    @Override
    public void setClassTxt(IFilterClass allClass, IFilterClass showTxt) {
        // A choice whose name is the literal "全部" is shown as the parent class's name (allClass);
        // any other choice shows its own name.
        if (showTxt.getClassName().equals("全部")) {
            categoryTitle.setText(allClass.getClassName());
        } else {
            categoryTitle.setText(showTxt.getClassName());
        }
    }

    @Override
    public void setSortTxt(IFilterEntity showTxt) {
        sortTitle.setText(showTxt.showTxt());
    }

    @Override
    public String getSortTxt() {
        // Returns null if the views are not bound yet; otherwise it returns the label currently
        // shown, trimmed.
        if (sortTitle != null) {
            return sortTitle.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void dismissClassPopup() {
        // Reverses highlightCategory: grey text, and the arrow rotated back to 0 degrees.
        categoryTitle.setTextColor(getResources().getColor(R.color.gray6));
        categoryArrow.setRotation(0);
    }

    /**
     * Marks the category bar as active with green text and the arrow turned 180 degrees;
     * dismissClassPopup undoes this.
     */
    private void highlightCategory() {
        categoryTitle.setTextColor(getResources().getColor(R.color.height_green));
        categoryArrow.setRotation(180);
    }

    @Override
    public void dismissNormalPopup() {
        filterTitle.setTextColor(getResources().getColor(R.color.gray6));
        // The filter bar swaps its icon rather than rotating an arrow like the category and sort
        // bars do.
        filterArrow.setImageResource(R.drawable.search_filter_icon);
    }

    private void highlightFilter() {
        filterTitle.setTextColor(getResources().getColor(R.color.height_green));
        filterArrow.setImageResource(R.drawable.search_filter_icon_selected);
    }

    @Override
    public void dismissSortPopup() {
        sortTitle.setTextColor(getResources().getColor(R.color.gray6));
        sortArrow.setRotation(0);
    }

    private void highlightSort() {
        sortTitle.setTextColor(getResources().getColor(R.color.height_green));
        sortArrow.setRotation(180);
    }

    /**
     * Reuses a single ErrorFragment, replacing whatever is in lay_more_practice_root with it;
     * commitAllowingStateLoss lets the transaction run even after the fragment state has been
     * saved.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getChildFragmentManager().beginTransaction().replace(R.id.lay_more_practice_root,errorFragment).commitAllowingStateLoss();
    }

    private void hideErrorFrag() {
        // Nothing to remove if no error was ever shown or if it is already detached.
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}

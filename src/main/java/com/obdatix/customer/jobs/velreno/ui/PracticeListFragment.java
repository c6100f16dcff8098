/*
 * Renders a company's practice list with paging driven by the host: the caller passes each page
 * and its number to showData, and this fragment only displays them. The RecyclerView uses a
 * VirtualLayoutManager whose DelegateAdapter wraps one PracticeAdapter over the practiceResults
 * list. Load-more is handed to CompanyDetailActivity.loadMore when that activity hosts the
 * fragment. An ErrorFragment placed in lay_company_root covers the empty case.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.OrientationHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.PracticeAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PracticeListFragment extends BaseFragment {
    public LoadMoreRecyclerView recyclerView;
    public List<CompanyDetailEntity.Results> practiceResults;
    public PracticeAdapter practiceAdapter;
    public DelegateAdapter delegateAdapter;
    public NestedScrollView scrollView;
    public ErrorFragment errorFragment;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rv_job_list);
        scrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        virtualLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // Disabled until a delivered page shows that further pages exist.
        recyclerView.setLoadMore(false);
        practiceResults = new ArrayList<>();
        practiceAdapter = new PracticeAdapter(practiceResults);
        delegateAdapter.addAdapter(practiceAdapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a CompanyDetailActivity host is told to load more; hosted anywhere else,
                // the callback has no effect.
                if (getActivity() instanceof CompanyDetailActivity) {
                    ((CompanyDetailActivity)getActivity()).loadMore();
                }
            }
        });

    }

    /**
     * Page 1 clears the list before adding results, and later pages append. Load-more remains on
     * while pageNum is below the total, so with 2 total pages, page 1 enables it and page 2
     * disables it. A null page object or zero total pages shows the error fragment with status 3.
     */
    public void showData(CompanyDetailEntity.PagePractices pagePractices, int pageNum) {
        if (pagePractices == null || pagePractices.getTotalPageNum() == 0) {
            showErrorFrag(3);
        } else {
            hideErrorFrag();
            if (pagePractices.getTotalPageNum() != 0 && pageNum != pagePractices.getTotalPageNum()) {
                recyclerView.setLoadMore(true);
            } else {
                recyclerView.setLoadMore(false);
            }
            if (pageNum == 1) {
                practiceResults.clear();
            }
            practiceResults.addAll(pagePractices.getResults());
            practiceAdapter.notifyDataSetChanged();
        }
    }

    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        // Shown together with the error; hideErrorFrag sets it back to GONE.
        scrollView.setVisibility(View.VISIBLE);
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getChildFragmentManager().beginTransaction().replace(R.id.lay_company_root,errorFragment).commitAllowingStateLoss();
    }

    private void hideErrorFrag() {
        // If the error fragment was never created, the method returns without hiding the scroll
        // view, so its visibility stays as the layout defines it.
        if (errorFragment == null) return;
        scrollView.setVisibility(View.GONE);
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}

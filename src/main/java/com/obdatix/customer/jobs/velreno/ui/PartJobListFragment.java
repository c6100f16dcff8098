/*
 * Renders a company's part-time job list whose pages are supplied from outside: the host calls
 * showData with each page and its page number, and this fragment only displays them. The
 * RecyclerView uses a VirtualLayoutManager with a DelegateAdapter that holds one PartJobAdapter
 * over the jobResults list. Scrolling to the end is forwarded to CompanyDetailActivity.loadMore
 * when that activity is the host. An ErrorFragment takes over the content when there is nothing to
 * show.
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
import com.obdatix.customer.jobs.velreno.adapter.PartJobAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PartJobListFragment extends BaseFragment {
    public LoadMoreRecyclerView recyclerView;
    public List<CompanyDetailEntity.PartJobResult> jobResults;
    public DelegateAdapter delegateAdapter;
    public PartJobAdapter jobAdapter;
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
        // Stays off until showData finds that more pages remain.
        recyclerView.setLoadMore(false);
        jobResults = new ArrayList<>();
        jobAdapter = new PartJobAdapter(jobResults);
        delegateAdapter.addAdapter(jobAdapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a CompanyDetailActivity host receives the load-more request; under any
                // other activity, reaching the end does nothing.
                if (getActivity() instanceof CompanyDetailActivity) {
                    ((CompanyDetailActivity)getActivity()).loadMore();
                }
            }
        });

    }

    /**
     * pageNum is the page just delivered by the caller. Page 1 replaces the list and later pages
     * are appended. Load-more stays enabled until pageNum equals the total, so with 4 total pages,
     * page 4 turns it off. A null entity or zero total pages shows the error fragment with status
     * 3.
     */
    public void showData(CompanyDetailEntity.PartJobEntity entity, int pageNum) {
        if (entity == null || entity.getTotalPageNum() == 0) {
            showErrorFrag(3);
        } else {
            hideErrorFrag();
            if (entity.getTotalPageNum() != 0 && pageNum != entity.getTotalPageNum()) {
                recyclerView.setLoadMore(true);
            } else {
                recyclerView.setLoadMore(false);
            }
            if (pageNum == 1) {
                jobResults.clear();
            }
            jobResults.addAll(entity.getResults());
            jobAdapter.notifyDataSetChanged();
        }
    }

    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        // The nested scroll view becomes visible together with the error, and hideErrorFrag hides
        // it again.
        scrollView.setVisibility(View.VISIBLE);
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getChildFragmentManager().beginTransaction().replace(R.id.lay_company_root,errorFragment).commitAllowingStateLoss();
    }

    private void hideErrorFrag() {
        // Returns before touching the scroll view if no error was ever shown, leaving its
        // visibility as the layout set it.
        if (errorFragment == null) return;
        scrollView.setVisibility(View.GONE);
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}

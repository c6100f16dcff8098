/*
 * Shows one paged list of tickets filtered by the status passed to newInstance, loaded through
 * TicketListPresenter in pages of 20. onViewCreated wires the views and issues the first request.
 * Pull-to-refresh restarts at page 1 and load-more asks for page+1, while the loading flag keeps
 * only one of these in flight at a time. Results land in showTicket, which replaces or appends to
 * the tickets list that TicketHistoryAdapter reads. Failures and empty first pages show an
 * ErrorFragment inside the fragment's own lay_root.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketHistoryAdapter;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.task.ticket.TicketListContract;
import app.task.presenter.TicketListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加薪券列表
 */
public class TicketListFragment extends AbsFragment<TicketListContract.Presenter> implements TicketListContract.View2, LoadMoreRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public int page = 1;
    public boolean loading = false;
    public int pageSize = 20;
    public ErrorFragment errorFragment;
    public List<TicketBean> tickets;
    public TicketHistoryAdapter adapter;
    public LoadMoreRecyclerView recyclerView;
    public int status; //状态  1：已使用 2：已过期 0:未兑换

    public static final String STATUS_KEY = "status";

    /**
     * The status travels in the fragment arguments, so it survives fragment recreation;
     * onViewCreated reads it back.
     */
    public static TicketListFragment newInstance(int status) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void badNet() {
        // A first-page network failure shows the error fragment with status 2; later pages only
        // undo the increment made by onLoadMore.
        if (page == 1) {
            hideProgress();
            showErrorFrag(2);
        } else {
            // The failed page is asked again by the next load-more.
            page--;
            hideProgress();
            recyclerView.setLoadMore(true);
        }
    }

    @Override
    public void hideProgress() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_ticket_list, container ,false);
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Pre-increments page; badNet, severError or a null bean steps it back.
        presenter.getTicketList(++page, pageSize, status);
    }

    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        presenter.getTicketList(page, pageSize, status);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_ticket_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        // tickets is created before the adapter because the adapter is handed this same list,
        // which showTicket later fills.
        tickets = new ArrayList<>();
        new TicketListPresenter(this);
        // Status must be read before the adapter and the first request below, which both use it;
        // the arguments holding it are set by newInstance.
        status = getArguments().getInt(STATUS_KEY);
        adapter = new TicketHistoryAdapter(getActivity(), tickets, status);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_ticket_his);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Load-more stays off until showTicket finds another page.
        recyclerView.setLoadMore(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        presenter.getTicketList(page, pageSize, status);
    }

    @Override
    public void severError() {
        if (page == 1) {
            hideProgress();
            showErrorFrag(1);
        } else {
            // The failed page is asked again by the next load-more.
            page--;
            hideProgress();
            recyclerView.setLoadMore(true);
        }
    }

    private void removeErrorFragment(){
        if (errorFragment == null){
            return;
        }
        if (errorFragment.isAdded()){
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showTicket(TicketListBean bean) {
        // An empty or null first page shows the error fragment in status 3 instead of an empty
        // list.
        if (page == 1) {
            if (bean == null) {
                showErrorFrag(3);
                return;
            }
            if (bean.results == null || bean.results.isEmpty()) {
                showErrorFrag(3);
                return;
            }
            removeErrorFragment();
        }
        if (bean == null) {
            page--;
            return;
        }
        page = bean.pageNum;
        int totalPage = bean.totalCount / pageSize;
        int left = bean.totalCount % pageSize;

        // This is the same last-page test as the ticket screen: totalCount 45 gives totalPage 2
        // and left 5, so page 2 keeps load-more and page 3 stops it, while totalCount 40 stops at
        // page 2.
        if ((page == totalPage && left == 0 )|| page > totalPage) {
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }

        if (page == 1) {
            tickets.clear();
            tickets.addAll(bean.results);
            adapter.notifyDataSetChanged();
        } else {
            // Appending notifies only the new range, which starts at the old size, so existing
            // rows are not rebound.
            int len = tickets.size();
            tickets.addAll(bean.results);
            adapter.notifyItemRangeInserted(len, bean.results.size());
        }
    }

    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        // Uses the child fragment manager, so the error view is placed into this fragment's
        // lay_root and goes away with the fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.lay_root, errorFragment).commitAllowingStateLoss();
    }
}

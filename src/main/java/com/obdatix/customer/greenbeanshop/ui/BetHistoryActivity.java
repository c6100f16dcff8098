/*
 * Shows a pull-to-refresh, paged list of past bidding rounds and an empty-state panel that links
 * to a round's detail page. The presenter calls back into showHistoryList to replace the list,
 * showAppendHistoryList to add a page, showEmpty when there is nothing to show, and finishComplete
 * to stop the spinner. A pull or the first idle moment calls fetchHistoryList(true), while
 * scrolling to the end calls fetchHistoryList(false). Whether more pages can load is decided only
 * by the isLastPage flag each result carries.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.graphics.Rect;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.BetHistoryAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryResp;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ScreenUtil2;
import bririvio.contract.BetHistoryContract;
import app.bririvio.presenter.BetHistoryPresenter;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.List;

/**
 * 绿豆商城-竞拍历史
 */
@Route(path = "/shop/bet/history")
public class BetHistoryActivity extends AbsBackActivity<BetHistoryContract.BetHistoryPresenter> implements BetHistoryContract.BetHistoryView, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public BetHistoryAdapter adapter;
    public View emptyView;
    public TextView contentText;
    public TextView actionButton;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_bet_history;
    }

    /**
     * Clears the spinner only if it is showing, so calling this after a load-more fetch does no
     * harm.
     */
    @Override
    public void finishComplete() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initView() {
        new BetHistoryPresenter(this);
        setTitle("往期回顾");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swl);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv);
        emptyView = findViewById(R.id.empty);
        contentText = (TextView) findViewById(R.id.content);
        actionButton = (TextView) findViewById(R.id.button);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.meldelio_fa5555));

        adapter = new BetHistoryAdapter();
        // Gives every item a 12dp bottom gap, converted to pixels on each layout pass.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtil2.dp2px(getBaseContext(), 12);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a result reports that it is not the last page.
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.fetchHistoryList(false);
            }
        });
        // Runs once the main queue has no pending messages, so the first fetch waits until setup
        // work already queued has finished. Returning false removes the handler, so the automatic
        // refresh happens only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        presenter.fetchHistoryList(true);
    }

    @Override
    public void showAppendHistoryList(List<BetHistoryBean> list, boolean isLastPage) {
        // A null or empty page ends paging without touching the adapter.
        if (null == list || list.size() == 0) {
            recyclerView.setLoadMore(false);
            return;
        }
        recyclerView.setLoadMore(!isLastPage);
        // The insert range starts at the old item count: with 10 items shown and 5 received,
        // positions 10 to 14 are reported as inserted.
        int start = adapter.getItemCount();
        adapter.addDataSetWithoutNotify(list);
        recyclerView.notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void showEmpty(BetHistoryResp response) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        // The tip string is formatted with the response's title.
        contentText.setText(getString(R.string.meldelio_10_history_tips, response.getTitle()));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The id is turned into a string by concatenation, because the route argument is
                // passed with withString.
                NavigationBuilderImpl.newInstance("/shop/precious/detail")
                        .withString("robActivityId", "" + response.getRobActivityId())
                        .navigation();
            }
        });
    }

    @Override
    public void showHistoryList(List<BetHistoryBean> list, boolean isLastPage) {
        // The empty panel is made INVISIBLE rather than GONE, so it still takes up layout space
        // behind the list.
        emptyView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLoadMore(!isLastPage);
        // Replaces the whole data set, unlike the append path, which adds to the items already
        // shown.
        adapter.updateDataSet(list);
    }
}

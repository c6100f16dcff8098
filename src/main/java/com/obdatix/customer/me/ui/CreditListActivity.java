/*
 * Shows the credit score history as a list with pull-to-refresh. Both the first load and every
 * pull call the presenter's performLoad. The presenter answers through showList or showEmpty, and
 * each of these stops the refresh spinner. The empty view is built from a stub only the first time
 * it is needed and is hidden again when data arrives.
 */
package com.obdatix.customer.me.ui;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.CreditListAdapter;
import com.obdatix.customer.me.entity.CreditListResp;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.contract.CreditListContract;
import app.me.presenter.CreditListPresenter;

import java.util.List;

@Route(name = "信用分明细", path = "/me/credit/list")
public class CreditListActivity extends AbsBackActivity<CreditListContract.CreditListPresenter> implements CreditListContract.CreditListView {

    public RecyclerView listView;
    public CreditListAdapter adapter;
    public ViewStub emptyStub;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.me_credit_detail_activity;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.rv_list);
        adapter = new CreditListAdapter();
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.obdatix.common.R.color.green_v46));
        new CreditListPresenter(this);
        // After the first load, only the refresh gesture starts loads, and the gesture shows the
        // spinner itself.
        refreshLayout.setOnRefreshListener(presenter::performLoad);
        // Posting defers the first load until the layout is attached, so the spinner set here is
        // visible. It has to be started by hand because no gesture started it.
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
            presenter.performLoad();
        });
        setTitle("信用分明细");
    }

    @Override
    public void showEmpty() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused for later
        // empty results.
        if (emptyView == null) {
            emptyStub = findViewById(R.id.empty_stub);
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showList(@NonNull List<CreditListResp> dataList) {
        // This stays null if the list has never been empty, and then there is nothing to hide.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        adapter.updateDataSet(dataList);
        refreshLayout.setRefreshing(false);
    }
}

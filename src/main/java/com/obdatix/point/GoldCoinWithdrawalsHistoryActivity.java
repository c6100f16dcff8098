/*
 * Shows a paged history of gold coin records under a header with the member's total coins, with
 * pull-to-refresh and load-more. initView sets up the list and adapter, creates the presenter and
 * asks for page 1. Results come back through showGoldCoinDetail, and failures come back through
 * badNet or showEmpty. pageIndex and loading are shared between the request triggers and the
 * result callback: a refresh resets to page 1 so the next result replaces the list, and load-more
 * advances the page so the next result is appended.
 */
package com.obdatix.point;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.point.adapter.HistoryItemViewHolder;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.GoldCoinsRecordRealEntity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.util.ListUtils;
import app.util.TextViewUtils;
import e.g0.l.contract.GoldCoinContract;
import e.g0.l.presenter.GoldCoinPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细
 */
@Route(path = "/point/gold_coins_history", name = "金币明细")
public class GoldCoinWithdrawalsHistoryActivity extends AbsBackActivity<GoldCoinContract.GoldCoinPresenter> implements LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, GoldCoinContract.GoldCoinView {

    /**
     * Number of records asked for per request; it is also used when deciding whether more pages
     * remain.
     */
    public final int pageSize = 20;
    public int pageIndex = 1;
    public LoadMoreRecyclerView recyclerView;
    public AutoSwipeRefreshLayout refreshLayout;
    public ErrorFragment errorFragment;
    public List<GoldCoinsRecordRealEntity> records;
    public CommonSimpleAdapter<GoldCoinsRecordRealEntity> adapter;
    public TextView totalCoinsText;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, GoldCoinWithdrawalsHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stops a refresh and a load-more from overlapping. It is set by onRefresh and onLoadMore and
     * is cleared only in hideProgress.
     */
    public boolean loading = false;

    /**
     * The header is inflated without a parent, and its total-coins view is kept so that
     * showGoldCoinDetail can fill it in.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.gold_coin_history_header, null);
        totalCoinsText = view.findViewById(R.id.tvTotalCoins);
        TextViewUtils.setTextMiddleBold(totalCoinsText);
        return view;
    }


    @Override
    public int getLayoutId() {
        return R.layout.gold_coin_history_activity;
    }

    @Override
    public void initView() {
        setTitle("金币明细", true, true);
        setToolbarDividerVisible(false);
        recyclerView = findViewById(R.id.rv_green_detail);
        refreshLayout = findViewById(R.id.swipe_green_detail);
        refreshLayout.setColorSchemeResources(R.color.green_v46);
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The spinner is shown because the first request goes out at the end of this method.
        // Load-more stays off until a result reports that more pages exist.
        refreshLayout.setRefreshing(true);
        recyclerView.setLoadMore(false);
        records = new ArrayList<>();

        if (adapter == null) {
            adapter = new CommonSimpleAdapter<>(HistoryItemViewHolder.class, this);
        }

        // records is the list that showGoldCoinDetail later clears and appends to.
        adapter.setDatas(records);
        adapter.addHeaderView(createHeaderView(), 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        new GoldCoinPresenterImpl(this);
        presenter.getGoldCoinDetail(pageSize, pageIndex);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGoldCoinDetail(GoldCoinHistoryResultEntity result) {
        // Called first so that loading is cleared for every result, including a null one.
        hideProgress();

        if (result == null){
            showErrorFrag(1);
            return;
        }

        removeErrorFragment();
        // With no page data, a toast is shown and the list and total are left unchanged, although
        // any error fragment has already been removed.
        if (result.coinRecordVOBasePageData == null){
            ToastUtil.toastLongMessage("数据异常");
            return;
        }

        totalCoinsText.setText(String.valueOf(result.memberCoin));

        // An empty or missing result list is replaced by an empty one, so the addAll below always
        // has a list.
        if (ListUtils.isEmpty(result.coinRecordVOBasePageData.results)){
            result.coinRecordVOBasePageData.results = new ArrayList<>();
        }

        // Page 1 comes from the first load or a refresh, so the old records are dropped before
        // adding.
        if (pageIndex == 1) {
            records.clear();
        }

        records.addAll(result.coinRecordVOBasePageData.results);

        // Example: with totalCount 45, page 2 gives 40 < 45, so load-more stays on; page 3 gives
        // 60 >= 45, so the list shows its end text.
        if (result.coinRecordVOBasePageData.totalCount > pageIndex * pageSize) {
            recyclerView.setLoadMore(true);
        } else {
            recyclerView.setLoadMore(false);
            recyclerView.setLoadMoreEnd("到底了");
        }

        recyclerView.notifyDataSetChanged();

    }

    @Override
    public void onLoadMore() {
        if (loading) return;
        loading = true;

        // The page is advanced before the request, and the result is appended to the records
        // already shown.
        pageIndex += 1;
        presenter.getGoldCoinDetail(pageSize, pageIndex);
    }

    @Override
    public void onRefresh() {
        if (loading) return;
        loading = true;
        // Resetting to page 1 makes the next result replace the list rather than append to it.
        pageIndex = 1;
        presenter.getGoldCoinDetail(pageSize, pageIndex);
    }

    private void removeErrorFragment() {
        // Nothing to remove if no error fragment was ever shown or if it is not currently added.
        if (errorFragment == null) return;
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Status 1 is used for a null result, 2 for a bad network and 3 for an empty result. The
     * fragment replaces the contents of lay_bean_detail_root, and commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved.
     */
    private void showErrorFrag(int status) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }

        // -1 keeps the fragment's current status and tip
        if (status != -1){
            errorFragment.setStatus(status);
            errorFragment.setTextTip(getString(R.string.pullRefresh));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_bean_detail_root, errorFragment).commitAllowingStateLoss();
    }

    @Override
    public void badNet() {
        showErrorFrag(2);
    }

    @Override
    public void showEmpty() {
        showErrorFrag(3);
    }
}

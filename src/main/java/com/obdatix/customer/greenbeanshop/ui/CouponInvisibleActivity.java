/*
 * Shows the user's expired coupons in a pull-to-refresh list, with no selection or navigation.
 * After the base setup it builds a CouponTypeTwoPresenter, posts the first load and keeps the
 * spinner on until the presenter calls refreshComplete. Results arrive through showContent,
 * showEmpty or showNetError, and each of them swaps between the list and the empty view.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.CouponInvisibleAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import bririvio.contract.CouponContract;
import app.bririvio.presenter.CouponTypeTwoPresenter;

import java.util.List;

/**
 * 不可用界面
 */
@Route(path = "/shop/coupon/invisible", name = "失效优惠券")
public class CouponInvisibleActivity extends BaseCouponActivity<CouponContract.CouponListPresenter> implements CouponContract.CouponListView {

    public CouponInvisibleAdapter invisibleAdapter;

    @Override
    public void initView() {
        super.initView();

        // Created after super.initView(); the object is not stored here, and later loads go
        // through the presenter field.
        new CouponTypeTwoPresenter(this);

        setTitle("失效券"); //这里重置标题

        swipeRefreshLayout.setRefreshing(true);
        // The spinner goes on first, then the load is posted so it runs on the UI thread after
        // initView returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.performVisibleCouponList();
            }
        });
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        if (invisibleAdapter == null) {
            invisibleAdapter = new CouponInvisibleAdapter();
        }
        return invisibleAdapter;
    }

    @Override
    public void onRefresh() {
        // A pull refresh reruns the same request as the first load.
        presenter.performVisibleCouponList();
    }

    @Override
    public void showContent(List<CouponBean> data) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Data goes to the adapter built lazily in createAdapter, so that method must have run
        // before content arrives.
        invisibleAdapter.updateDataSet(data);
    }

    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent("暂无失效券");
        emptyView.showButton(false);
        emptyView.setImage(R.drawable.data_empty);
    }

    @Override
    public void showNetError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setContent("啊哦，团子正在努力生成内容中\n先去看看其他的吧");
        emptyView.showButton(false);
    }

    @Override
    public void refreshComplete() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

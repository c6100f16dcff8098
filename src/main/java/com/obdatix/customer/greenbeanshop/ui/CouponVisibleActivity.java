/*
 * Shows the user's usable coupons and, when there are none, offers a link to the expired list.
 * After the base setup it builds a CouponTypeOnePresenter and posts the first load with the
 * spinner on. The presenter then calls showContent, showEmpty or showNetError and finally
 * refreshComplete. Each of these sets the list, the empty view and the bottom tip together, so
 * only one state is visible.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.CouponVisibleAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import bririvio.contract.CouponContract;
import app.bririvio.presenter.CouponTypeOnePresenter;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

/**
 * 可用界面
 */
@Route(path = "/shop/coupon/visible", name = "优惠券")
public class CouponVisibleActivity extends BaseCouponActivity<CouponContract.CouponSecondPresenter> implements CouponContract.CouponSecondView {

    public CouponVisibleAdapter visibleAdapter;

    @Override
    public void initView() {
        super.initView();

        // Not kept here; the posted load and the pull refresh go through the presenter field.
        new CouponTypeOnePresenter(this);

        setTitle("优惠券"); //这里重置标题

        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.performVisibleCouponList();
            }
        });
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        if (visibleAdapter == null) {
            visibleAdapter = new CouponVisibleAdapter();
        }
        return visibleAdapter;
    }

    @Override
    public void onRefresh() {
        presenter.performVisibleCouponList();
    }

    @Override
    public void showContent(List<CouponBean> data) {

        // The expired-coupons tip is hidden whenever there is content; it appears only in the
        // empty state.
        bottomTips.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        visibleAdapter.updateDataSet(data);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent("暂无可用优惠券");
        emptyView.setImage(R.drawable.data_empty);
        emptyView.showButton(false);

        recyclerView.setVisibility(View.GONE);
        bottomTips.setVisibility(View.VISIBLE);
        // The listener is set again on each empty result, replacing the previous one. It records
        // the click and then opens the route declared by CouponInvisibleActivity.
        bottomTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/shop/coupon/invisible").navigation();
            }
        });

    }

    @Override
    public void showNetError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setContent("啊哦，团子正在努力生成内容中\n先去看看其他的吧");

        emptyView.showButton(false);
        // Unlike the empty state, a network error hides the tip, leaving only the error view.
        bottomTips.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void refreshComplete() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

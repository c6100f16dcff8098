/*
 * Lists the coupons that can be used on one goods item and hands the chosen one back to the screen
 * that started it. initView reads goodsId and the preselected ticket id from the Intent. It then
 * either starts a load through the presenter or, when goodsId is 0, shows a toast and finishes.
 * The presenter answers through showContent, showEmpty or showNetError and ends with
 * refreshComplete. A tap in the adapter returns the ticket id and money as the activity result.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.CouponChooseAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import app.util.ToastUtil2;
import bririvio.contract.CouponContract;
import app.bririvio.presenter.GoodsCouponPresenter;

import java.util.List;

/**
 * 可用优惠界面
 */
@Route(path = "/shop/coupon/choose", name = "选择优惠券")
public class CouponChooseActivity extends BaseCouponActivity<CouponContract.CouponVisiblePresenter>
        implements CouponContract.CouponTopTipsView {
//拿到商品的id
    public long goodsId;
    public long goodsTicketId; //传ticketId,从上一个界面传递过来

    public CouponChooseAdapter couponAdapter;

    @Override
    public void initView() {
        // The extras are read before super.initView() so they are already set for any base setup
        // that calls createAdapter; a missing extra reads as 0.
        if (getIntent() != null) {
            goodsId = getIntent().getLongExtra("goodsId", 0);
            goodsTicketId = getIntent().getLongExtra("goods_ticket_id", 0);
        }
        super.initView();
        setTitle("选择优惠券"); //这里重置标题
        // The new object is not kept here; the loads below and the pull refresh go through the
        // presenter field.
        new GoodsCouponPresenter(this);

        if (goodsId != 0) {
            swipeRefreshLayout.setRefreshing(true);
            // The spinner is turned on at once, while the first load is posted so it runs on the
            // UI thread after initView returns.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    presenter.performVisibleCouponList(goodsId);
                }
            });
        } else {
            ToastUtil2.showShortStr("不存在优惠券");
            finish();
        }
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        if (couponAdapter == null) {
            couponAdapter = new CouponChooseAdapter();
            // Marks the coupon the caller passed in as selected; a 0 from a missing extra is
            // passed through unchanged.
            couponAdapter.setSelectId(goodsTicketId);
            couponAdapter.setSelectListener(new CouponChooseAdapter.OnSelectListener() {
                @Override
                public void onSelect(CouponBean couponBean) {
                    // With a null bean no result is set, so the caller sees RESULT_CANCELED;
                    // either way the screen closes.
                    if (couponBean != null) {
                        Intent intent = new Intent();
                        // Uses the same key this screen reads on entry, so the caller can pass the
                        // chosen id back the next time it opens this screen.
                        intent.putExtra("goods_ticket_id", couponBean.getTicketId());
                        intent.putExtra("goods_ticket_money", couponBean.getTicketMoney());
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        }
        return couponAdapter;
    }

    @Override
    public void onRefresh() {
        presenter.performVisibleCouponList(goodsId);
    }

    @Override
    public void showContent(List<CouponBean> data) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        showTopTips(); //默认一直都显示这个提示语
        couponAdapter.updateDataSet(data);
    }

    @Override
    public void showTopTips(){
        topTips.setVisibility(View.VISIBLE);
        topTips.setText("优惠券不可叠加使用");
    }
    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The tip is shown only with content and is hidden again on an empty result or a network
        // error.
        topTips.setVisibility(View.GONE); //这个地方隐藏下topTips
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle("暂无可用优惠券");
        emptyView.showButton(false);

    }

    @Override
    public void showNetError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.no_net);
        topTips.setVisibility(View.GONE);//这个地方隐藏下topTips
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

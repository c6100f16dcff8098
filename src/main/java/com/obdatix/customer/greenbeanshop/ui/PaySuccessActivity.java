/*
 * Shows the payment-success screen for the order in ORDER_ID, with a two-column grid of
 * recommended goods. initView builds the grid, asks the presenter for recommendations and wires
 * the two buttons. showRecommend fills the grid and hides the section title when the list is
 * empty. Tapping a good opens its detail page. "Check detail" reopens the order detail with this
 * id and "keep shopping" opens the shop home, and both buttons close this screen.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.RecommendAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.GoodsItemBean;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ToastUtil2;
import bririvio.contract.RecommendContract;
import app.bririvio.presenter.RecommendPresenter;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.List;

/**
 * @Description: 支付成功页
 */
@Route(path = "/shop/pay/success")
public class PaySuccessActivity extends AbsBackActivity<RecommendContract.RecommendPresenter> implements RecommendContract.RecommendView {

    public RecommendAdapter recommendAdapter;
    public RecyclerView recommendRecyclerView;
    public Button checkDetailButton;//查看详情
    public Button shoppingButton;//继续逛逛
    public View recommendTitleView;
    /**
     * Holds -1 when the extra is missing, which closes the screen.
     */
    public long orderId;


    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_pay_success;
    }

    @Override
    public void initView() {
        orderId = getIntent().getLongExtra("ORDER_ID", -1L);
        if(orderId == -1){
            finish();
            ToastUtil2.showShortStr("数据异常");
        }
        // Created before fetchRecommend below reads presenter.
        new RecommendPresenter(this);//推荐商品
        checkDetailButton = findViewById(R.id.btn_check_detail);
        shoppingButton = findViewById(R.id.btn_shopping);
        recommendTitleView = findViewById(R.id.ll_recommend_title);
        recommendAdapter = new RecommendAdapter();
        recommendAdapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<GoodsItemBean>() {
            @Override
            public void onClick(GoodsItemBean data, int position) {
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId", data.getId())
                        .navigation();
            }
        });
        recommendRecyclerView = findViewById(R.id.rv_recommend);
        recommendRecyclerView.setAdapter(recommendAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid does not scroll on its own inside its parent.
        recommendRecyclerView.setNestedScrollingEnabled(false);

        presenter.fetchRecommend();

        checkDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/shop/order/detail")
                        .withLong("ORDER_ID",orderId)
                        .navigation();
                // Finishing after navigating keeps this screen off the back stack, so back from
                // the order detail does not return here.
                finish();
            }
        });
        shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation();
                finish();
            }
        });
    }

    @Override
    public void showRecommend(List<GoodsItemBean> beans) {
        // A null or empty list both hide the title; the adapter still receives the list as given.
        recommendTitleView.setVisibility(beans == null || beans.size() == 0 ? View.GONE : View.VISIBLE);
        recommendAdapter.updateDataSet(beans);
    }
}

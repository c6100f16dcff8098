/*
 * Shows the products a given coupon applies to by placing a LiteProductListFragment into
 * frame_product. The coupon comes from the goods_ticket_id extra. When that extra is 0 or missing,
 * a toast is shown, no fragment is added and the activity is not finished.
 */
package com.obdatix.customer.greenbeanshop.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.ToastUtil2;

@Route(path = "/shop/coupon/product")
public class CouponProductListActivity extends BaseBackActivity {

    public long goodsTicketId;
    public LiteProductListFragment productListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_coupon_product;
    }

    @Override
    public void initView() {
        setTitle("优惠商品页");
        if (getIntent() != null) {
            goodsTicketId = getIntent().getLongExtra("goods_ticket_id", 0);
        }
        if (goodsTicketId == 0) {
            ToastUtil2.showShortStr("无可用商品");
        } else {
            productListFragment = LiteProductListFragment.newInstance(0, goodsTicketId);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes any fragment already in the frame before adding this one.
            ft.replace(R.id.frame_product, productListFragment);
            ft.commit();
        }
    }
}

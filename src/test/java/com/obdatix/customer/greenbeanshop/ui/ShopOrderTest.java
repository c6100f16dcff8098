package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buying with beans and cash, the orders, the addresses and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-1");
    }

    @Test
    public void anUnpaidOrderWaitsForPayment() {
        Bundle extras = new Bundle();
        extras.putInt("goodsId", 102);
        extras.putInt("goods_type", 0);
        extras.putString("goods_title", "充电宝");
        extras.putString("goods_price", "19.9");
        extras.putInt("goods_score", 200);
        extras.putString("goods_freight", "0");
        extras.putString("goods_img", "");
        ConfirmOrderActivity confirm = Screens.open("/shop/confirm_order", extras, ConfirmOrderActivity.class);
        Shown.await(confirm, "浙江省杭州市西湖区文三路1号");

        confirm.findViewById(R.id.btn_pay).performClick();
        // The first way offered is Alipay, whose stand-in never pays.
        TestApp.await(() -> confirm.payPopupWindow.isShowing());
        confirm.payPopupWindow.payButton.performClick();
        TestApp.await(() -> TestApp.server.last("mall/order/app/generateOrder") != null);
        // The stand-in answers cancelled: the screen hands over to the order and closes.
        TestApp.await(confirm::isFinishing);
        assertEquals("2", TestApp.server.last("mall/order/app/generateOrder").param("paymentMethod"));
        assertEquals("1", TestApp.server.last("mall/order/app/generateOrder").param("addressId"));

        // The order it hands over to waits for payment.
        Bundle order = new Bundle();
        order.putLong("ORDER_ID", confirm.orderId);
        OrderDetailActivity detail = Screens.open("/shop/order/detail", order, OrderDetailActivity.class);
        Shown.await(detail, "待付款");
        assertEquals(String.valueOf(confirm.orderId), TestApp.server.last("mall/order/app/details").param("orderId"));
    }

    @Test
    public void orderListShowsNoOrdersBeforeAny() {
        MineOrderListActivity list = Screens.open("/shop/order/list", null, MineOrderListActivity.class);
        TestApp.await(() -> TestApp.server.last("mall/order/app/userOrderList") != null);
        assertEquals("0", TestApp.server.last("mall/order/app/userOrderList").param("orderStatus"));
    }

    @Test
    public void editsTheSavedAddress() {
        Bundle extras = new Bundle();
        extras.putInt(EditAddressActivity.TAG, 1);
        EditAddressActivity edit = Screens.open("/shop/edit/address", extras, EditAddressActivity.class);
        TextView name = edit.findViewById(R.id.name);
        TestApp.await(() -> "张三".equals(name.getText().toString()));
        name.setText("李四");
        ((EditText) edit.findViewById(R.id.address_detail)).setText("文二路2号");
        edit.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        TestApp.await(() -> TestApp.server.last("mall/address/update") != null);
        assertEquals("1", TestApp.server.last("mall/address/update").param("addressId"));
        assertEquals("李四", TestApp.server.last("mall/address/update").param("consigneeName"));
        assertEquals("文二路2号", TestApp.server.last("mall/address/update").param("address"));
    }

    @Test
    public void couponsHeldShowTheUsableOnes() {
        CouponVisibleActivity coupons = Screens.open("/shop/coupon/visible", null, CouponVisibleActivity.class);
        Shown.await(coupons, "5元代金券");
        assertTrue(Shown.texts(coupons).contains("2元代金券"));
        assertTrue(!Shown.texts(coupons).contains("3元代金券"));
        assertEquals("1", TestApp.server.last("mall/ticket/user/list").param("type"));
    }
}

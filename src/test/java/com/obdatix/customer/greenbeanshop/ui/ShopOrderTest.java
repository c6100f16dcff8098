/*
 * Drives the shop's order screens in Robolectric, from confirming a purchase through paying,
 * cancelling, deleting, coupons and addresses. Each test checks both what each screen shows and
 * what it sent to the test server. logIn runs before each test; most tests then build a confirm
 * page with confirm and pay through pay. confirm waits for the saved address to appear, and pay
 * waits for the page to finish and takes the screen it starts. Assertions read requests back with
 * TestApp.server.last(path), which gives only the latest call to a path, or null where none was
 * made.
 */
package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Buying with beans and cash, the orders, the addresses and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @Before
    public void logIn() {
        // Runs before each test, so every screen below starts with a token already stored.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
    }

    @Test
    public void anUnpaidOrderWaitsForPayment() {
        // Goods 102 costs 200 beans plus 19.9 in cash and gets a coupon count of 0, so paying
        // leaves a cash part that stays unpaid.
        ConfirmOrderActivity confirm = confirm(102, "充电宝", "19.9", 200, 0);
        // The first way offered is Alipay, whose stand-in never pays: the screen hands over to
        // the order and closes.
        pay(confirm);
        // Read back after pay returns: the order went with payment method 2 and address id 1, from
        // the address confirm waited for.
        assertEquals("2", TestApp.server.last("mall/order/app/generateOrder").param("paymentMethod"));
        assertEquals("1", TestApp.server.last("mall/order/app/generateOrder").param("addressId"));

        // The order it hands over to waits for payment.
        Bundle order = new Bundle();
        // The detail route takes the id of the order the confirm page generated under the ORDER_ID
        // key.
        order.putLong("ORDER_ID", confirm.orderId);
        OrderDetailActivity detail = Screens.open("/shop/order/detail", order, OrderDetailActivity.class);
        Shown.await(detail, "待付款");
        assertEquals(String.valueOf(confirm.orderId), TestApp.server.last("mall/order/app/details").param("orderId"));
        // The price line joins the bean score and the cash price passed to confirm: 200 and 19.9
        // give "200青豆 +19.9元".
        assertTrue(Shown.texts(detail).containsAll(Arrays.asList("充电宝", "200青豆 +19.9元", "立即付款")));
        // The time left to pay counts down inside the status's words.
        TestApp.await(() -> Shown.texts(detail).stream().anyMatch(text -> text.startsWith("请在") && text.endsWith("内完成支付，超时订单将自动关闭")));

        // Cancelling asks first: "我再想想" keeps the order, "忍痛取消" cancels it.
        detail.bottomView.leftButton.performClick();
        // The dialog field can still be null just after the click, so the wait checks for null
        // before calling isShowing.
        TestApp.await(() -> detail.cancelDialog != null && detail.cancelDialog.isShowing());
        assertEquals(Arrays.asList("取消订单", "取消订单后，该订单将不会在订单列表展示， 是否确认删除？", "忍痛取消", "我再想想"),
                Screens.texts(detail.cancelDialog.getWindow().getDecorView()));
        // commit_text keeps the order, so no cancelOrder request has been sent yet.
        detail.cancelDialog.findViewById(R.id.commit_text).performClick();
        assertTrue(TestApp.server.last("mall/order/app/cancelOrder") == null);
        detail.bottomView.leftButton.performClick();
        // cancelDialog is set by now, so this wait only checks that it shows again.
        TestApp.await(() -> detail.cancelDialog.isShowing());
        // cancle_text confirms the cancel; the status turns to 已取消, and the request carries the
        // same order id.
        detail.cancelDialog.findViewById(R.id.cancle_text).performClick();
        Shown.await(detail, "已取消");
        assertEquals(String.valueOf(confirm.orderId), TestApp.server.last("mall/order/app/cancelOrder").param("orderId"));
        // After the cancel, the right button becomes delete; its dialog is only opened and
        // checked, never answered.
        assertEquals("删除订单", detail.bottomView.rightButton.getText().toString());
        detail.bottomView.rightButton.performClick();
        TestApp.await(() -> detail.deleteDialog != null && detail.deleteDialog.isShowing());
        assertEquals(Arrays.asList("删除订单", "删除订单后，该订单将不会在订单列表展示， 是否确认删除？", "取消", "确定删除"),
                Screens.texts(detail.deleteDialog.getWindow().getDecorView()));
    }

    @Test
    public void aPurchaseShowsTheSameBalanceOnTheMePageAndInTheShop() {
        // Goods 101 costs 300 beans and no cash, so a single pay completes the order.
        pay(confirm(101, "蓝牙耳机", "0", 300, 0));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // rlMe comes from the recruit module's resources and switches the main page to its me tab.
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "900青豆");
        main.findViewById(com.obdatix.customer.me.R.id.q_bean_ll).performClick();
        // The bean home page opened from the me tab must show the same 900 that the me tab showed
        // after the 300-bean purchase.
        Shown.await(Screens.next(MeldeLioHomeActivity.class), "900");
    }

    @Test
    public void buysWithAChosenCoupon() {
        ConfirmOrderActivity confirm = confirm(102, "充电宝", "19.9", 200, 2);
        // The tickets argument 2 goes in as goods_ticket_count, and the coupon entry reads 2张可用.
        assertEquals("2张可用", ((TextView) confirm.findViewById(R.id.tv_coupon_entry)).getText().toString());
        // Started activities are cleared first, so the wait below sees the chooser that the click
        // starts and not an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        confirm.findViewById(R.id.tv_coupon_entry).performClick();
        TestApp.await(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        // The chooser is started for a result, so it is built from that same intent here, and its
        // result is fed back to confirm by hand.
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CouponChooseActivity choose = Robolectric.buildActivity(CouponChooseActivity.class, asked.intent).setup().get();
        // The two coupons this goods takes, and the expired one greyed out.
        Shown.await(choose, "5元代金券");
        assertTrue(Shown.texts(choose).containsAll(Arrays.asList("2元代金券", "3元代金券", "指定商品可用")));
        // The chooser asks for coupons with type 3 and the goods id. The held list below uses type
        // 1 and the used list uses type 2.
        assertEquals("3", TestApp.server.last("mall/ticket/user/list").param("type"));
        assertEquals("102", TestApp.server.last("mall/ticket/user/list").param("goodsId"));

        ((RecyclerView) choose.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Tapping the first row picks it and finishes the chooser. Robolectric does not deliver
        // the result by itself, so receiveResult passes the chooser's code and intent to confirm.
        assertTrue(choose.isFinishing());
        shadowOf(confirm).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // "-5元" shows that the 5 yuan coupon has been applied to the order.
        assertEquals("-5元", ((TextView) confirm.findViewById(R.id.tv_coupon_entry)).getText().toString());
        pay(confirm);
        // Coupon 901 goes out with the order, and the detail then asks 19.9 − 5 = 14.9 in cash
        // beside the unchanged 200 beans.
        assertEquals("901", TestApp.server.last("mall/order/app/generateOrder").param("ticketId"));
        // The order's detail asks the price less the coupon, as the confirm page did.
        Bundle order = new Bundle();
        order.putLong("ORDER_ID", confirm.orderId);
        Shown.await(Screens.open("/shop/order/detail", order, OrderDetailActivity.class), "200青豆 +14.9元");

        // The coupon is used now: it joins the expired one among the unusable coupons.
        CouponInvisibleActivity used = Screens.open("/shop/coupon/invisible", null, CouponInvisibleActivity.class);
        Shown.await(used, "5元代金券");
        assertTrue(Shown.texts(used).containsAll(Arrays.asList("3元代金券", "没有更多了")));
        // The unusable list asks with type 2 and ends with 没有更多了.
        assertEquals("2", TestApp.server.last("mall/ticket/user/list").param("type"));
    }

    @Test
    public void ordersListByTheirStatusTab() {
        // One beans-only order, which completes, and one cash order, which is left unpaid.
        pay(confirm(101, "蓝牙耳机", "0", 300, 0));
        pay(confirm(102, "充电宝", "19.9", 200, 0));
        // requests keeps every call in order, so the first generateOrder is the beans-only one. It
        // went out with payment method 3, where the cash order in anUnpaidOrderWaitsForPayment
        // sent 2.
        assertEquals("3", TestApp.server.requests.stream().filter(r -> r.path.endsWith("generateOrder")).findFirst().get().param("paymentMethod"));
        MineOrderListActivity list = Screens.open("/shop/order/list", null, MineOrderListActivity.class);
        // All orders: the beans-only one waits for delivery, the cash one for payment.
        awaitRows(list.fragments.get(0), "充电宝", "待付款", "蓝牙耳机", "300青豆", "待发货");
        // Tab 0 lists every order and asks with status 0.
        assertEquals("0", TestApp.server.last("mall/order/app/userOrderList").param("orderStatus"));

        // Each tab has its own fragment, which asks with its own status: 10 keeps only the unpaid
        // cash order, and 80 keeps only the beans order.
        list.tabLayout.getTabAt(1).select();
        awaitRows(list.fragments.get(1), "充电宝", "立即支付");
        assertEquals("10", TestApp.server.last("mall/order/app/userOrderList").param("orderStatus"));
        // The absence check comes after awaitRows, so the tab's list has loaded before it is read.
        assertTrue(!Screens.texts(list.fragments.get(1).getView()).contains("蓝牙耳机"));

        list.tabLayout.getTabAt(2).select();
        awaitRows(list.fragments.get(2), "蓝牙耳机");
        assertEquals("80", TestApp.server.last("mall/order/app/userOrderList").param("orderStatus"));
        assertTrue(!Screens.texts(list.fragments.get(2).getView()).contains("充电宝"));
    }

    @Test
    public void keepingAnOrderAfterClosingAnothersDeleteDeletesNothing() {
        // Two identical unpaid cash orders, so two rows in the list each offer 取消订单.
        pay(confirm(102, "充电宝", "19.9", 200, 0));
        pay(confirm(102, "充电宝", "19.9", 200, 0));
        MineOrderListActivity list = Screens.open("/shop/order/list", null, MineOrderListActivity.class);
        MineOrderListFragment all = list.fragments.get(0);
        awaitRows(all, "取消订单");
        // One order is cancelled from the list, so it can be deleted.
        Shown.view(all.getView(), "取消订单").performClick();
        // The cancel prompt and, later, the delete prompt are both awaited through the same
        // cancelDialog field.
        TestApp.await(() -> all.cancelDialog != null && all.cancelDialog.isShowing());
        all.cancelDialog.findViewById(R.id.cancle_text).performClick();
        // One row is now cancelled and offers 删除订单, while the other still offers 取消订单.
        awaitRows(all, "删除订单", "取消订单");

        // Its delete is asked and closed unanswered; then the other order's cancel is kept back.
        Shown.view(all.getView(), "删除订单").performClick();
        TestApp.await(() -> all.cancelDialog.isShowing());
        // cancel() closes the delete prompt without pressing either of its buttons.
        all.cancelDialog.cancel();
        Shown.view(all.getView(), "取消订单").performClick();
        TestApp.await(() -> all.cancelDialog.isShowing());
        // commit_text keeps the second order. A freshly opened list then still has both rows, and
        // no delOrder request was ever sent, so the unanswered delete did not carry over to the
        // later prompt.
        all.cancelDialog.findViewById(R.id.commit_text).performClick();
        MineOrderListActivity again = Screens.open("/shop/order/list", null, MineOrderListActivity.class);
        awaitRows(again.fragments.get(0), "删除订单", "取消订单");
        assertTrue(TestApp.server.last("mall/order/app/delOrder") == null);
    }

    @Test
    public void aBeansOrderEndsOnThePaySuccessPage() {
        ConfirmOrderActivity confirm = confirm(101, "蓝牙耳机", "0", 300, 0);
        // These are the same clicks as pay, without its waits, so the success page is taken here
        // with Screens.next.
        confirm.findViewById(R.id.btn_pay).performClick();
        TestApp.await(() -> confirm.payPopupWindow.isShowing());
        confirm.payPopupWindow.payButton.performClick();
        PaySuccessActivity success = Screens.next(PaySuccessActivity.class);
        // Goods recommended under their title, two to a row.
        Shown.await(success, "推荐商品");
        assertTrue(Shown.texts(success).containsAll(Arrays.asList("蓝牙耳机", "300青豆", "充电宝", "200青豆 +19.9元")));
        // The recommended goods are asked for from page 1.
        assertEquals("1", TestApp.server.last("mall/goods/app/pageGoods").param("pageNum"));

        // 查看详情 opens the order just paid, which waits for delivery.
        Shown.view(success, "查看详情").performClick();
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        Shown.await(detail, "待发货");
        assertEquals(String.valueOf(confirm.orderId), TestApp.server.last("mall/order/app/details").param("orderId"));
        // Opening the detail finishes the success page.
        assertTrue(success.isFinishing());
    }

    @Test
    public void anOrderWaitingForDeliveryChangesItsAddress() {
        ConfirmOrderActivity confirm = confirm(101, "蓝牙耳机", "0", 300, 0);
        pay(confirm);
        Bundle order = new Bundle();
        order.putLong("ORDER_ID", confirm.orderId);
        OrderDetailActivity detail = Screens.open("/shop/order/detail", order, OrderDetailActivity.class);
        Shown.await(detail, "浙江省杭州市西湖区文三路1号");
        // For an order that waits for delivery, the right button opens the address form.
        detail.bottomView.rightButton.performClick();
        // The address form, which the detail starts for its result.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it polled. Each poll removes one
        // started activity, so other screens are skipped until the address form comes.
        TestApp.await(() -> (started[0] = shadowOf(detail).getNextStartedActivityForResult()) != null
                && EditAddressActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult asked = started[0];
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, asked.intent).setup().get();
        TextView name = edit.findViewById(R.id.name);
        // The name is changed only after the loaded address has filled the form in.
        TestApp.await(() -> "张三".equals(name.getText().toString()));
        name.setText("李四");
        ((EditText) edit.findViewById(R.id.address_detail)).setText("文二路2号");
        edit.saveButton.performClick();
        // Saving asks for a confirmation; tvPositive confirms it, and the update then carries the
        // order id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        TestApp.await(edit::isFinishing);
        assertEquals(String.valueOf(confirm.orderId), TestApp.server.last("mall/address/update").param("orderId"));

        // Back on the detail, which asks the order again: it goes to the new address.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Shown.await(detail, "浙江省杭州市西湖区文二路2号");
        // On the detail, the name and the phone are joined by three spaces.
        assertTrue(Shown.texts(detail).contains("李四   13800000000"));
    }

    @Test
    public void addsAnAddress() {
        // The confirm page opens this route when no address is saved; it hands over to the form.
        Screens.open("/shop/add/address", null, AddAddressActivity.class);
        // AddAddressActivity hands straight over to the form, which is taken as the next started
        // screen.
        EditAddressActivity add = Screens.next(EditAddressActivity.class);
        Shown.await(add, "添加收货地址");
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        ((EditText) add.findViewById(R.id.phone)).setText("1380000");
        ((EditText) add.findViewById(R.id.address_detail)).setText("长安街1号");
        add.saveButton.performClick();
        // A seven-digit phone is refused with a toast.
        assertEquals("手机号格式错误", Screens.toast());

        ((EditText) add.findViewById(R.id.phone)).setText("13800000000");
        add.areaText.performClick();
        TestApp.await(() -> add.addressPicker != null && add.addressPicker.isShowing());
        // Pressing 确定 without moving the picker accepts its first entries, which give the area
        // text checked below and town id 110101.
        Shown.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", add.areaText.getText().toString());
        add.saveButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        TestApp.await(add::isFinishing);
        // A new address goes out with addressId 0.
        assertEquals("0", TestApp.server.last("mall/address/add").param("addressId"));
        assertEquals("王五", TestApp.server.last("mall/address/add").param("consigneeName"));
        assertEquals("13800000000", TestApp.server.last("mall/address/add").param("tel"));
        assertEquals("110101", TestApp.server.last("mall/address/add").param("townId"));
        assertEquals("长安街1号", TestApp.server.last("mall/address/add").param("address"));
    }

    @Test
    public void editsTheSavedAddress() {
        Bundle extras = new Bundle();
        extras.putInt(EditAddressActivity.TAG, 1);
        // With TAG set to 1, the form loads the saved address, and the update sends its id back as
        // 1.
        EditAddressActivity edit = Screens.open("/shop/edit/address", extras, EditAddressActivity.class);
        TextView name = edit.findViewById(R.id.name);
        TestApp.await(() -> "张三".equals(name.getText().toString()));
        name.setText("李四");
        ((EditText) edit.findViewById(R.id.address_detail)).setText("文二路2号");
        // Saved by view id here, where the other tests press the saveButton field.
        edit.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // The test waits for the update request itself rather than for the form to finish.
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
        // The held list asks with type 1 and leaves out the expired 3元 coupon.
        assertEquals("1", TestApp.server.last("mall/ticket/user/list").param("type"));

        // "去使用" opens the goods the coupon takes, with its period.
        ((RecyclerView) coupons.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.list_entry).performClick();
        // The goods list is started through the application, so it is read from the application's
        // queue of started activities.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CouponProductListActivity goods = Robolectric.buildActivity(CouponProductListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Shown.await(goods, "使用时间：2026-12-01 至 2027-01-31");
        // The goods page asks for the coupon's details by ticket id 901.
        assertEquals("901", TestApp.server.last("mall/ticket/ticket/info").param("ticketId"));
    }

    /**
     * Builds the confirm page for one goods from the extras its route reads: the goods id, the
     * cash price as a string, the bean score and the coupon count. Type 0, freight "0" and an
     * empty image are the same on every call. It returns only once the saved address is shown.
     */
    private static ConfirmOrderActivity confirm(int goodsId, String title, String price, int score, int tickets) {
        Bundle extras = new Bundle();
        extras.putInt("goodsId", goodsId);
        extras.putInt("goods_type", 0);
        extras.putString("goods_title", title);
        extras.putString("goods_price", price);
        extras.putInt("goods_score", score);
        extras.putString("goods_freight", "0");
        extras.putString("goods_img", "");
        extras.putInt("goods_ticket_count", tickets);
        ConfirmOrderActivity confirm = Screens.open("/shop/confirm_order", extras, ConfirmOrderActivity.class);
        Shown.await(confirm, "浙江省杭州市西湖区文三路1号");
        return confirm;
    }

    /** Pays the order in the first way offered (Alipay, never paid here; beans alone go through). */
    private static void pay(ConfirmOrderActivity confirm) {
        confirm.findViewById(R.id.btn_pay).performClick();
        TestApp.await(() -> confirm.payPopupWindow.isShowing());
        confirm.payPopupWindow.payButton.performClick();
        // Waits for the confirm page to finish, then removes the screen it started from the
        // application's queue, so later waits in the test start from what comes next.
        TestApp.await(confirm::isFinishing);
        // It hands over to the order or the success page.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    private static void awaitRows(Fragment page, String... texts) {
        // Holds until the fragment has a view and every given text appears in it, in any order and
        // among any other texts.
        TestApp.await(() -> page.getView() != null && Screens.texts(page.getView()).containsAll(Arrays.asList(texts)));
    }
}

/*
 * Robolectric tests of the goods detail screen, opened by route with a goodsId extra. A logged-in
 * user sees the good loaded from the stub server, and the buy button starts the order page with
 * the good's id and beans. A logged-out user is sent to login from the shop home's login bar and
 * from the detail's buy button. An unknown id shows the sold-out panel with the loading dialog
 * closed. Each test first sets or leaves out the stored token, since that decides which path the
 * screen takes, then waits on shown views and checks the last request the stub server recorded.
 */
package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.qt.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {

    @Test
    public void showsTheGoodAndBuysItThroughTheOrderPage() {
        // The token is stored before the screen opens, so the detail runs as a logged-in user and
        // the buy button goes to the order page rather than to login.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putInt("goodsId", 101);
        GoodDetailActivity detail = Screens.open("/greenbeanshop/goodDetail", extras, GoodDetailActivity.class);
        TextView buy = detail.findViewById(R.id.btn_buy_now);
        // The title is awaited first because it proves the detail answer has arrived; only after
        // that are the request's goodsId and the delivery text checked.
        TestApp.await(() -> "蓝牙耳机".equals(text(detail, R.id.tv_good_title)));
        assertEquals("101", TestApp.server.last("mall/goods/app/detail").param("goodsId"));
        assertEquals("48小时内发货", text(detail, R.id.tv_delivery_time));

        buy.performClick();
        // The order screen is started by intent and not run. Peeking waits without taking the
        // intent, and getNextStartedActivity then takes it for the checks.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("goodsId", 0));
        // The 300 comes from the stub's answer for goodsId 101 and reaches the order page under
        // goods_score.
        assertEquals(300, order.getIntExtra("goods_score", 0));
    }

    @Test
    public void aLoggedOutUserSeesTheShopAndTheGoodAndBuysByTheLoginPage() {
        // The shop home: no beans, the login bar, the treasure on offer.
        MeldeLioHomeActivity home = Screens.open("/greenbeanshop/home", null, MeldeLioHomeActivity.class);
        Shown.await(home, "平板电脑");
        assertTrue(Shown.texts(home).containsAll(Arrays.asList("0", "登录")));
        Shown.view(home, "登录").performClick();
        // With no token stored, the login bar's tap leads to the login dispatch screen rather than
        // to a shop page.
        Screens.next(DispatchLoginActivity.class);

        Bundle extras = new Bundle();
        extras.putInt("goodsId", 101);
        GoodDetailActivity detail = Screens.open("/greenbeanshop/goodDetail", extras, GoodDetailActivity.class);
        Shown.await(detail, "蓝牙耳机");
        Shown.view(detail, "立即购买").performClick();
        // A logged-out user's buy tap also ends on login, not on the order page.
        Screens.next(DispatchLoginActivity.class);
    }

    @Test
    public void aGoodThatIsGoneShowsTheSoldOutPanelAndNoSpinner() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putInt("goodsId", 999);
        GoodDetailActivity detail = Screens.open("/greenbeanshop/goodDetail", extras, GoodDetailActivity.class);
        // The test waits on the panel's visibility rather than on text, since a gone good has no
        // title to show.
        TestApp.await(() -> detail.soldOutLayout.getVisibility() == View.VISIBLE);
        assertEquals("999", TestApp.server.last("mall/goods/app/detail").param("goodsId"));
        // The loading dialog raised for the request must be closed on this path as well.
        assertFalse(detail.loadingDialog.isShowing());
    }

    /**
     * Reads a view's current text by id; the cast means the id must name a TextView.
     */
    private static String text(GoodDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}

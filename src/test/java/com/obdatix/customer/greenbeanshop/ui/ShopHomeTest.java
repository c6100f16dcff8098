package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The shop's goods pages: home, flash sale and the ten-bean zone. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
    }

    @Test
    public void homeShowsTheGoodsOfTheShop() {
        MeldeLioHomeActivity home = Screens.open("/greenbeanshop/home", null, MeldeLioHomeActivity.class);
        // The bean balance and the treasure on offer.
        Shown.await(home, "1,200");
        assertTrue(Shown.texts(home).contains("平板电脑"));
    }

    @Test
    public void flashSaleShowsTodaysSession() {
        TimeLimitSurpriseActivity sale = Screens.open("/greenbeanshop/time_limit_suprice", null, TimeLimitSurpriseActivity.class);
        Shown.await(sale, "雨伞");
        // Before 10:00 the first tab is yesterday's session: today's is the one before tomorrow's.
        sale.tabLayout.getTabAt(sale.tabLayout.getTabCount() - 2).select();
        Shown.await(sale, "充电宝");
        assertTrue(Shown.texts(sale).contains("60青豆 +4.9元"));
        assertEquals("2", TestApp.server.last("mall/goods/app/flashSale").param("type"));
    }

    @Test
    public void flashSaleTomorrowTabShowsTheComingGoods() {
        TimeLimitSurpriseActivity sale = Screens.open("/greenbeanshop/time_limit_suprice", null, TimeLimitSurpriseActivity.class);
        // The first tab's goods are in (yesterday's or today's, by the hour); the last tab is
        // tomorrow's session, whatever the hour.
        Shown.await(sale, "雨伞");
        sale.tabLayout.getTabAt(sale.tabLayout.getTabCount() - 1).select();
        Shown.await(sale, "限量20件");
        assertTrue(Shown.texts(sale).contains("即将开抢"));
        assertEquals("3", TestApp.server.last("mall/goods/app/flashSale").param("type"));
    }

    @Test
    public void tenBeanZoneListsItsGoods() {
        TenBeanZoneActivity zone = Screens.open("/shop/ten_bean_zone", null, TenBeanZoneActivity.class);
        Shown.await(zone, "保温杯");
        assertTrue(Shown.texts(zone).contains("湿巾"));
        assertTrue(!Shown.texts(zone).contains("蓝牙耳机"));

        // The goods' cell, which holds its title, takes the tap to the goods' detail.
        View cell = Shown.view(zone, "保温杯");
        while (cell.getId() != R.id.ll_root) {
            cell = (View) cell.getParent();
        }
        assertTrue(cell.isShown() && cell.getHeight() > 0);
        cell.performClick();
        GoodDetailActivity detail = Screens.next(GoodDetailActivity.class);
        Shown.await(detail, "保温杯");
        assertEquals("103", TestApp.server.last("mall/goods/app/detail").param("goodsId"));
    }
}

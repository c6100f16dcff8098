package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
    public void homeSortsTheGoodsAsAsked() {
        MeldeLioHomeActivity home = Screens.open("/greenbeanshop/home", null, MeldeLioHomeActivity.class);
        Shown.await(home, "1,200");
        // The goods list lies at the foot of the page; 全部, its first tab, holds every goods.
        home.outerRecyclerView.scrollToPosition(home.outerRecyclerView.getAdapter().getItemCount() - 1);
        List<String> shopOrder = Arrays.asList("蓝牙耳机", "充电宝", "保温杯", "视频会员月卡", "雨伞", "湿巾", "笔记本", "平衡车");
        awaitGoods(home, shopOrder);

        // Most sold first (the 980 of the video card, the 302 of the cup, ...).
        sort(home, R.id.ll_default_sort, "按销量");
        awaitGoods(home, Arrays.asList("视频会员月卡", "保温杯", "笔记本", "湿巾", "蓝牙耳机", "雨伞", "充电宝", "平衡车"));
        assertEquals("2", TestApp.server.last("mall/goods/app/pageGoods").param("sortType"));

        // Beans high to low; goods of equal beans keep the shop's order.
        sort(home, R.id.ll_bean_sort, "青豆从高到低");
        awaitGoods(home, Arrays.asList("平衡车", "蓝牙耳机", "充电宝", "雨伞", "保温杯", "视频会员月卡", "湿巾", "笔记本"));
        assertEquals("4", TestApp.server.last("mall/goods/app/pageGoods").param("sortType"));
        assertEquals("1", TestApp.server.last("mall/goods/app/pageGoods").param("sortMethod"));

        // Cash low to high: the beans-only goods, then the umbrella's 4.9 and the power bank's 19.9.
        sort(home, R.id.ll_cash_sort, "现金从低到高");
        awaitGoods(home, Arrays.asList("蓝牙耳机", "保温杯", "视频会员月卡", "湿巾", "笔记本", "平衡车", "雨伞", "充电宝"));
        assertEquals("5", TestApp.server.last("mall/goods/app/pageGoods").param("sortType"));
        assertEquals("0", TestApp.server.last("mall/goods/app/pageGoods").param("sortMethod"));

        // The default sort gives the shop's own order back.
        sort(home, R.id.ll_default_sort, "默认排序");
        awaitGoods(home, shopOrder);
        assertEquals("1", TestApp.server.last("mall/goods/app/pageGoods").param("sortType"));

        // 只看青豆兑换 leaves out the goods that also cost cash (the power bank, the umbrella).
        home.findViewById(R.id.ll_only_bean).performClick();
        TestApp.await(() -> !Screens.texts(home.productListAdapter.fragments.get(0).getView()).contains("雨伞"));
        awaitGoods(home, Arrays.asList("蓝牙耳机", "保温杯", "视频会员月卡", "湿巾", "笔记本", "平衡车"));
        assertEquals("0", TestApp.server.last("mall/goods/app/pageGoods").param("payType"));
    }

    /** Opens a sort tab's options and picks one by its row. */
    private static void sort(MeldeLioHomeActivity home, int tab, String option) {
        home.findViewById(tab).performClick();
        View options = home.findViewById(R.id.rv_filter);
        TestApp.await(() -> options.isShown() && Screens.texts(options).contains(option));
        View row = Shown.view(options, option);
        while (row.getId() != R.id.fl_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Waits until the 全部 tab lists the goods in this order. */
    private static void awaitGoods(MeldeLioHomeActivity home, List<String> titles) {
        TestApp.await(() -> {
            View page = home.productListAdapter.fragments.get(0).getView();
            return page != null && Screens.texts(page).stream().filter(titles::contains).collect(Collectors.toList()).equals(titles);
        });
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

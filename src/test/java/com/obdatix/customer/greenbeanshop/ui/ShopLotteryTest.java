package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanmall.weldelin.ui.BeanTaskActivity;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily lottery, the treasure bets and the bean tasks. */
@RunWith(RobolectricTestRunner.class)
public class ShopLotteryTest {

    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-1");
    }

    @Test
    public void lotteryHomeListsTheDraws() {
        DailyLotteryHomeActivity lottery = Screens.open("/shop/dailyLottery/home", null, DailyLotteryHomeActivity.class);
        Shown.await(lottery, "机械键盘测评");
        assertTrue(Shown.texts(lottery).contains("12-19 10:00开奖"));
    }

    @Test
    public void taskCardListsTheWaysToEarnCards() {
        LotteryCardActivity card = Screens.open("/dailyLottery/taskcrad", null, LotteryCardActivity.class);
        Shown.await(card, "登录领卡");
        assertTrue(Shown.texts(card).contains("去领取"));
    }

    @Test
    public void preciousDetailShowsTheTreasure() {
        Bundle extras = new Bundle();
        extras.putString("robActivityId", "401");
        PreciousDetailActivity precious = Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class);
        // The title leaves room before it for the treasure's mark.
        TestApp.await(() -> Shown.texts(precious).stream().anyMatch(text -> text.trim().equals("平板电脑")));
        assertEquals("401", TestApp.server.last("mall/robActivity/app/detail").param("robActivityId"));
    }

    @Test
    public void myTreasureListsTheBets() {
        MyTreasureActivity treasure = Screens.open("/shop/my_treasure", null, MyTreasureActivity.class);
        Shown.await(treasure, "电动牙刷");
        assertTrue(!Shown.texts(treasure).contains("平板电脑"));
    }

    @Test
    public void beanTasksShowTheDailyTasks() {
        BeanTaskActivity tasks = Screens.open("/bean/task", null, BeanTaskActivity.class);
        Shown.await(tasks, "每日签到");
        assertTrue(Shown.texts(tasks).contains("去签到"));
    }
}

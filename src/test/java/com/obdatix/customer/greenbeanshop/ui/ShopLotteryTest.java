/*
 * Robolectric tests of the daily lottery, the treasure bets and the bean mall and tasks, each run
 * against the stub server under a token stored before every test. Tests open screens by route or
 * follow a tap to the next screen. They wait on shown text or on fields of the screen or its first
 * fragment, then check the parameters of the last request the stub recorded for a path. Several
 * tests replace a stub route with a handler that wraps the original Route to add a field, drop the
 * answer, return an empty page or throw a Failure, and so drive the screen down its edge paths.
 */
package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanmall.weldelin.component.BeanTaskFloatView;
import com.obdatix.customer.greenbeanmall.weldelin.ui.BeanDetailActivity;
import com.obdatix.customer.greenbeanmall.weldelin.ui.BeanTaskActivity;
import com.obdatix.customer.greenbeanmall.weldelin.ui.ExchangeMallActivity;
import com.obdatix.customer.greenbeanmall.weldelin.ui.NewExchangeMallFragment;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dialog.DialogManagerRegistry;
import app.init.PrivacyInit;
import app.util.ServerConfig;
import server.StubServer;

/** The daily lottery, the treasure bets and the bean tasks. */
@RunWith(RobolectricTestRunner.class)
public class ShopLotteryTest {

    @Before
    public void logIn() {
        // Every test runs as this account unless it stores another token itself, as the
        // participants test does.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
    }

    @Test
    public void lotteryHomeListsTheDraws() {
        DailyLotteryHomeActivity lottery = Screens.open("/shop/dailyLottery/home", null, DailyLotteryHomeActivity.class);
        // The title is awaited first because the list fills from an answer that comes after the
        // screen opens.
        Shown.await(lottery, "机械键盘测评");
        assertTrue(Shown.texts(lottery).contains("12-19 10:00开奖"));
    }

    @Test
    public void theLoginRewardStillShowingIsLetGoWhenTheLotteryHomeCloses() {
        // The first visit after logging in brings the login card's reward.
        StubServer.Route init = TestApp.server.routeOf("experienceCenter/experience/init");
        // The original route answers first, and only loginReward is added to its JSON object, so
        // the rest of the answer stays as the stub had it.
        TestApp.server.route("experienceCenter/experience/init", request -> {
            JsonObject award = (JsonObject) init.handle(request);
            award.addProperty("loginReward", true);
            return award;
        });
        // A controller is used instead of opening by route so the test can drive the lifecycle
        // down to destroy itself.
        ActivityController<DailyLotteryHomeActivity> lottery = Robolectric.buildActivity(DailyLotteryHomeActivity.class).setup();
        TestApp.await(() -> lottery.get().loginRewardWindow != null && lottery.get().loginRewardWindow.isShowing());

        // The reward window is still showing when the screen is paused, stopped and destroyed.
        // Afterwards the registry, keyed by the activity's simple name, must hold no manager for
        // it.
        lottery.pause().stop().destroy();
        // No dialog queue is kept for the closed screen, nor the reward window it was showing.
        assertNull(DialogManagerRegistry.managers.get(DailyLotteryHomeActivity.class.getSimpleName()));
    }

    @Test
    public void theLotteryHomesHeaderEntriesOpenTheirPages() {
        DailyLotteryHomeActivity lottery = Screens.open("/shop/dailyLottery/home", null, DailyLotteryHomeActivity.class);
        Shown.await(lottery, "免费领卡");
        // Each entry is seen by its word, and the word lies on the entry that takes the tap.
        entry(lottery, "免费领卡", R.id.ll_free_get_card).performClick();
        // Each header tap is checked twice: by the class of the screen it starts and by that
        // screen's loaded text.
        LotteryCardActivity card = Screens.next(LotteryCardActivity.class);
        Shown.await(card, "登录领卡");

        entry(lottery, "我的抽奖", R.id.ll_my_lottery).performClick();
        MyDailyLotteryActivity mine = Screens.next(MyDailyLotteryActivity.class);
        Shown.await(mine, "降噪耳机测评");

        entry(lottery, "体验测评", R.id.ll_evaluation).performClick();
        BaseWebActivity<?> web = Screens.next(BaseWebActivity.class);
        // The evaluation entry opens the web screen with the configured evaluation URL plus a
        // from=dailyLottery query as its prdUrl extra.
        assertEquals(ServerConfig.evaluationUrl + "?from=dailyLottery", web.getIntent().getStringExtra("prdUrl"));
    }

    /** The header entry that shows the word, checked to be the view of that id. */
    private static View entry(DailyLotteryHomeActivity lottery, String word, int id) {
        // Starts at the view that holds the word and climbs its parents until the id matches. If
        // no ancestor has that id, the climb ends in an exception and the test fails.
        View entry = Shown.view(lottery, word);
        while (entry.getId() != id) {
            entry = (View) entry.getParent();
        }
        // The entry must be shown and have a height, so a tap on a hidden or collapsed view cannot
        // pass.
        assertTrue(entry.isShown() && entry.getHeight() > 0);
        return entry;
    }

    @Test
    public void aDrawOpenedFromTheLotteryHomeIsJoined() {
        // A user who agreed to the terms: the ad that the success window asks for is set up.
        SPUtil.setAgreePrivacy(RuntimeEnvironment.getApplication(), true);
        // The agreement flag is stored before the post-agreement init runs.
        PrivacyInit.initAfterAgreePrivacy(RuntimeEnvironment.getApplication());
        DailyLotteryHomeActivity lottery = Screens.open("/shop/dailyLottery/home", null, DailyLotteryHomeActivity.class);
        Shown.await(lottery, "机械键盘测评");
        View row = Shown.view(lottery, "机械键盘测评");
        // Climbs from the title to the view whose parent is the RecyclerView, which is the row's
        // item view that takes the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        DailyLotteryDetailActivity detail = Screens.next(DailyLotteryDetailActivity.class);
        Shown.await(detail, "参与条件：消耗1张抽奖卡");
        assertTrue(Shown.texts(detail).containsAll(Arrays.asList("机械键盘测评", "团团说：一把好用的机械键盘", "立即抽奖")));
        // The detail asks for experienceId 301, the id of the row that was tapped.
        assertEquals("301", TestApp.server.last("experienceCenter/experience/detail").param("experienceId"));

        Shown.view(detail, "立即抽奖").performClick();
        // The detail's content is its first fragment; the popup and buttons checked below are
        // fields of that fragment.
        DailyLotteryDetailFragment page = (DailyLotteryDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        TestApp.await(() -> page.popupWindow != null && page.popupWindow.isShowing());
        assertEquals("参与成功", page.popupWindow.titleView.getText().toString());
        assertEquals("301", TestApp.server.last("experienceCenter/experience/raffle").param("experienceId"));
        // Once the user has joined, the page's own confirm button also reads 继续抽奖.
        assertEquals("继续抽奖", page.confirmButton.getText().toString());
        // Opened from the lottery home, 继续抽奖 goes back to it.
        page.popupWindow.continueButton.performClick();
        // The popup's continue tap finishes the detail screen, which leaves the lottery home
        // beneath it.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWonDrawIsClaimedWithTheAddress() {
        // The won draw opens with its award dialog already up, so the dialog's fields can be read
        // at once.
        DailyLotteryDetailFragment page = openTheWonDraw();
        // For a won draw the confirm button offers the winning status instead of another draw.
        assertEquals("查看我的中奖状态", page.confirmButton.getText().toString());
        assertEquals("奖品：智能手环测评", page.awardDialog.awardNameView.getText().toString());

        // 立即领取 takes the saved address, confirmed, to the prize.
        claimWithTheSavedAddress(page);
        // Claimed, the result asks to add the official WeChat.
        TestApp.await(() -> "复制微信号".equals(page.awardDialog.confirmView.getText().toString()));
    }

    @Test
    public void aWonDrawIsClaimedWhenTheSavedAddressComesBackEmpty() {
        // The save is taken, but its answer holds no address.
        StubServer.Route update = TestApp.server.routeOf("mall/address/update");
        // The wrapped update route still runs, so the save takes effect in the stub, but the
        // answer handed back to the app is null.
        TestApp.server.route("mall/address/update", request -> {
            update.handle(request);
            return null;
        });
        // The prize takes the address from the form.
        claimWithTheSavedAddress(openTheWonDraw());
    }

    /** Opens the won draw as my lotteries open it: the draw is over and its result is asked at once. */
    private static DailyLotteryDetailFragment openTheWonDraw() {
        Bundle extras = new Bundle();
        extras.putString("experienceId", "300");
        // Opened straight by route with experienceId 300, the draw that the stub has as won.
        DailyLotteryDetailActivity detail = Screens.open("/dailyLottery/detail", extras, DailyLotteryDetailActivity.class);
        DailyLotteryDetailFragment page = (DailyLotteryDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // No tap brings up the award dialog; it comes from the result asked for as the page opens,
        // so the test only waits for it to show.
        TestApp.await(() -> page.awardDialog != null && page.awardDialog.isShowing());
        return page;
    }

    /**
     * Both won-draw tests end here. Whether or not the save's answer held an address, the commit
     * request must carry rewardId 7001 and the consignee loaded into the form.
     */
    private static void claimWithTheSavedAddress(DailyLotteryDetailFragment page) {
        page.awardDialog.confirmView.performClick();
        EditAddressActivity address = Screens.next(EditAddressActivity.class);
        // The editor is awaited until the saved consignee fills its name field, so the save below
        // sends a complete form.
        TestApp.await(() -> "张三".equals(address.nameText.getText().toString()));
        address.saveButton.performClick();
        // The save raises a confirm dialog; its tvPositive button sends the address on, and the
        // editor then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        TestApp.await(address::isFinishing);
        // The reward id comes from the stub's award for draw 300, so it shows the claim was tied
        // to the won draw.
        assertEquals("7001", TestApp.server.last("experienceCenter/experience/commit/address").param("rewardId"));
        assertEquals("张三", TestApp.server.last("experienceCenter/experience/commit/address").param("consignee"));
    }

    @Test
    public void taskCardListsTheWaysToEarnCards() {
        LotteryCardActivity card = Screens.open("/dailyLottery/taskcrad", null, LotteryCardActivity.class);
        Shown.await(card, "登录领卡");
        // Each way to earn cards is listed with its own button.
        assertTrue(Shown.texts(card).contains("去领取"));
    }

    @Test
    public void preciousDetailShowsTheTreasure() {
        Bundle extras = new Bundle();
        extras.putString("robActivityId", "401");
        PreciousDetailActivity precious = Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class);
        // The title leaves room before it for the treasure's mark.
        TestApp.await(() -> Shown.texts(precious).stream().anyMatch(text -> text.trim().equals("平板电脑")));
        // The request is checked only after the title shows, so the detail answer has been
        // recorded by then.
        assertEquals("401", TestApp.server.last("mall/robActivity/app/detail").param("robActivityId"));

        // A new user's first bet is free.
        TextView bet = precious.findViewById(R.id.confirm);
        // The bet button is waited on for both its free-bet text and its enabled state before the
        // tap.
        TestApp.await(() -> "免费夺宝1次".equals(bet.getText().toString()) && bet.isEnabled());
        bet.performClick();
        TestApp.await(() -> TestApp.server.last("mall/robActivity/app/paid") != null);
        assertEquals("401", TestApp.server.last("mall/robActivity/app/paid").param("robActivityId"));
        // A free bet sends free=true; the paid bet further down sends free=false with a paidCount.
        assertEquals("true", TestApp.server.last("mall/robActivity/app/paid").param("free"));

        // Confirming the success shows the code won; the next bets cost beans, as many as the
        // balance and the codes left allow.
        PreciousDetailFragment page = (PreciousDetailFragment) precious.getSupportFragmentManager().getFragments().get(0);
        TestApp.await(() -> page.betSuccessPopup != null && page.betSuccessPopup.isShowing());
        // Confirming the success popup makes the page show the code that was won.
        page.betSuccessPopup.positiveButton.performClick();
        Shown.await(precious, "恭喜你，今日已获得1个幸运码");
        assertTrue(Shown.texts(precious).contains("B20036"));
        // 我的幸运码 lists the codes the user holds.
        Shown.view(precious, "我的幸运码").performClick();
        TestApp.await(() -> page.codeListPopup != null && page.codeListPopup.isShowing());
        assertTrue(Screens.texts(page.codeListPopup.getContentView()).contains("B20036"));
        // The code list asks for all codes of the same treasure, id 401.
        assertEquals("401", TestApp.server.last("mall/robActivity/app/allCodes/list").param("robActivityId"));
        page.codeListPopup.dismiss();
        // After the free bet, 63 is the number of bets the stub's balance and remaining codes
        // allow. The button is awaited for that text once the code list is closed.
        TestApp.await(() -> "立即夺宝63次".equals(bet.getText().toString()));
        bet.performClick();
        TestApp.await(() -> page.betCommitDialog != null && page.betCommitDialog.isShowing());
        page.betCommitDialog.betButton.performClick();
        // The paid bet is known to be sent when the latest paid request carries free=false, since
        // the free bet was recorded under the same path.
        TestApp.await(() -> "false".equals(TestApp.server.last("mall/robActivity/app/paid").param("free")));
        assertEquals("63", TestApp.server.last("mall/robActivity/app/paid").param("paidCount"));
    }

    @Test
    public void theTreasuresCountdownRunsOnBetweenOpenings() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("robActivityId", "401");
        // Each opening reads the countdown's first shown value. After the sleep, the second value
        // must sort before the first as a string, so the time left keeps falling between openings
        // instead of starting over.
        String first = countdown(Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class));
        // More than two seconds pass, so at least one whole second drops from the time left, even
        // if the first read came just before a tick.
        Thread.sleep(2100);
        String second = countdown(Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class));
        assertTrue(first + " then " + second, second.compareTo(first) < 0);
    }

    /** The time left that the treasure first shows, as days then hours, minutes and seconds. */
    private static String countdown(PreciousDetailActivity precious) {
        TextView days = precious.findViewById(R.id.countdown_date);
        TextView time = precious.findViewById(R.id.countdown);
        // The time view fills only after the detail answer arrives; the day text is read next to
        // it once the time is there.
        TestApp.await(() -> time.getText().length() > 0);
        return days.getText() + " " + time.getText();
    }

    @Test
    public void aTreasuresParticipantsAreOneForAllAndItsCodesEachBettorsOwn() {
        Bundle extras = new Bundle();
        extras.putString("robActivityId", "401");
        PreciousDetailActivity first = Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class);
        TextView bet = first.findViewById(R.id.confirm);
        TestApp.await(() -> "免费夺宝1次".equals(bet.getText().toString()) && bet.isEnabled());
        bet.performClick();
        TestApp.await(() -> TestApp.server.last("mall/robActivity/app/paid") != null);

        // Another account sees the bet among the participants, and its own code follows it.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        // The same treasure opened under the second token must show the participant count raised
        // by the first account's bet.
        PreciousDetailActivity other = Screens.open("/shop/precious/detail", extras, PreciousDetailActivity.class);
        Shown.await(other, "已有37人参与，满100人即开奖");
        TextView otherBet = other.findViewById(R.id.confirm);
        // The second account also gets its own free first bet.
        TestApp.await(() -> "免费夺宝1次".equals(otherBet.getText().toString()) && otherBet.isEnabled());
        otherBet.performClick();
        PreciousDetailFragment page = (PreciousDetailFragment) other.getSupportFragmentManager().getFragments().get(0);
        TestApp.await(() -> page.betSuccessPopup != null && page.betSuccessPopup.isShowing());
        page.betSuccessPopup.positiveButton.performClick();
        Shown.await(other, "已有38人参与，满100人即开奖");
        // Its bet adds one to the shared count, 37 to 38. The page lists only the account's own
        // code B20037, not the first account's B20036.
        assertTrue(Shown.texts(other).contains("B20037"));
        assertTrue(!Shown.texts(other).contains("B20036"));
    }

    @Test
    public void betHistoryListsTheEndedTreasures() {
        MeldeLioHomeActivity home = Screens.open("/greenbeanshop/home", null, MeldeLioHomeActivity.class);
        Shown.await(home, "往期夺宝");
        Shown.view(home, "往期夺宝").performClick();
        BetHistoryActivity history = Screens.next(BetHistoryActivity.class);
        Shown.await(history, "电动牙刷");
        // Scrolling to the second position lets the recycler bind the next ended treasure, which
        // is then awaited.
        history.recyclerView.scrollToPosition(1);
        Shown.await(history, "蓝牙音箱");
        assertTrue(Shown.texts(history).contains("12-05 20:00"));
        // Only ended treasures are listed: the running treasure and the button to bet on it are
        // both absent.
        assertTrue(!Shown.texts(history).contains("平板电脑"));
        assertTrue(!Shown.texts(history).contains("去夺宝"));
        // The history asks for the first page.
        assertEquals("1", TestApp.server.last("mall/robActivity/app/end/list").param("pageNum"));
    }

    @Test
    public void myLotteriesListTheDrawsJoined() {
        MyDailyLotteryActivity mine = Screens.open("/shop/dailyLottery/mine", null, MyDailyLotteryActivity.class);
        Shown.await(mine, "降噪耳机测评");
        // Joined draws show with their states; a draw the user has not joined is absent.
        assertTrue(Shown.texts(mine).containsAll(Arrays.asList("待开奖", "智能手环测评", "已开奖")));
        assertTrue(!Shown.texts(mine).contains("机械键盘测评"));
    }

    @Test
    public void myLotteriesFoundEmptyListTheDrawsWhenLoadedAgain() {
        StubServer.Route joined = TestApp.server.routeOf("experienceCenter/experience/raffle/list");
        AtomicBoolean none = new AtomicBoolean(true);
        // While none is true, the route answers an empty page with a totalCount of zero. Once none
        // is false, it passes each request to the original route.
        TestApp.server.route("experienceCenter/experience/raffle/list", request -> {
            if (!none.get()) {
                return joined.handle(request);
            }
            JsonObject page = new JsonObject();
            page.add("results", new JsonArray());
            page.addProperty("totalCount", 0);
            return page;
        });
        MyDailyLotteryActivity mine = Screens.open("/shop/dailyLottery/mine", null, MyDailyLotteryActivity.class);
        Shown.await(mine, "小可爱，你的抽奖记录暂时空白哦～");
        // Draws joined meanwhile: back on the all-draws tab, its empty list asks again.
        none.set(false);
        MyDailyLotteryFragment tabs = (MyDailyLotteryFragment) mine.getSupportFragmentManager().getFragments().get(0);
        // Moving to the second tab and back brings the all-draws tab on screen again. Its list is
        // empty, so it asks the server again and this time gets the joined draws.
        tabs.viewPager.setCurrentItem(1);
        tabs.viewPager.setCurrentItem(0);
        Shown.await(mine, "降噪耳机测评");
        // The empty-list text must be gone once the draws are shown.
        assertTrue(!Shown.texts(mine).contains("小可爱，你的抽奖记录暂时空白哦～"));
    }

    @Test
    public void cardHistoryListsWhatTheCardsWentTo() {
        MyLotteryTicketsHistoryActivity history = Screens.open("/shop/dailyLottery/ticket/history", null, MyLotteryTicketsHistoryActivity.class);
        Shown.await(history, "参与抽奖：降噪耳机测评");
        assertTrue(Shown.texts(history).containsAll(Arrays.asList("-2抽奖卡", "新人礼包", "+5抽奖卡")));
        // Loaded, the list stops its refresh indicator.
        TestApp.await(() -> !history.refreshLayout.isRefreshing());
    }

    @Test
    public void aFailedCardHistoryStopsItsRefreshIndicator() {
        // Every request on this path throws a stub Failure with code 5001, so the history's load
        // fails.
        TestApp.server.route("experienceCenter/experience/raffleCard/list", request -> {
            throw new StubServer.Failure(5001, "系统繁忙");
        });
        MyLotteryTicketsHistoryActivity history = Screens.open("/shop/dailyLottery/ticket/history", null, MyLotteryTicketsHistoryActivity.class);
        // The request is awaited first, so the refresh check below is made after the failure and
        // not before the load has started.
        TestApp.await(() -> TestApp.server.last("experienceCenter/experience/raffleCard/list") != null);
        // Refused, the list stops its refresh indicator as well.
        TestApp.await(() -> !history.refreshLayout.isRefreshing());
    }

    @Test
    public void beanMallReceivesABubblesBeans() {
        ExchangeMallActivity mall = Screens.open("/bean/weldelin", null, ExchangeMallActivity.class);
        Shown.await(mall, "我的青豆1200");
        // Loaded, the page stops its refresh indicator.
        NewExchangeMallFragment page = (NewExchangeMallFragment) mall.getSupportFragmentManager().getFragments().get(0);
        // The refresh indicator must stop once the page's answer is in, not stay spinning.
        TestApp.await(() -> !page.refreshLayout.isRefreshing());
        // The daily sign bubble, then the tasks: one to receive, one still to do; the ten-bean goods
        // come on their own answer.
        TestApp.await(() -> Shown.texts(mall).containsAll(Arrays.asList("+5", "完善简历", "+20", "10青豆专区", "保温杯")));
        // In this page bean_pop2 is the task bubble ready to receive, while bean_pop1 is the daily
        // sign bubble.
        BeanTaskFloatView receivable = mall.findViewById(R.id.bean_pop2);
        assertEquals("点击领取", receivable.descView.getText().toString());
        receivable.performClick();
        // Receiving adds the bubble's 5 beans, taking the balance from 1200 to 1205.
        Shown.await(mall, "我的青豆1205");
        assertEquals("601", TestApp.server.last("integralCenter/program/taskBubble/receive").param("programTaskInfoId"));
        // Once received, the bubble is made invisible, which keeps its place in the layout.
        assertEquals(View.INVISIBLE, receivable.getVisibility());
    }

    @Test
    public void beanMallSignsTheDayForItsBeans() {
        ExchangeMallActivity mall = Screens.open("/bean/weldelin", null, ExchangeMallActivity.class);
        Shown.await(mall, "我的青豆1200");
        BeanTaskFloatView sign = mall.findViewById(R.id.bean_pop1);
        TestApp.await(() -> sign.getVisibility() == View.VISIBLE && "点击领取".equals(sign.descView.getText().toString()));
        sign.performClick();

        // The day's beans, the sign's popup with the days signed, and the sign bubble gone.
        Shown.await(mall, "我的青豆1220");
        NewExchangeMallFragment page = (NewExchangeMallFragment) mall.getSupportFragmentManager().getFragments().get(0);
        TestApp.await(() -> page.signBeanPopup != null && page.signBeanPopup.isShowing());
        assertTrue(Screens.texts(page.signBeanPopup.getContentView()).contains("已连续签到1天"));
        // Signing adds 20 beans, 1200 to 1220, opens the sign popup showing one day signed, and
        // then hides the sign bubble.
        TestApp.await(() -> sign.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void beanMallFillsItsSectionsAgainWhenItsViewComesBack() {
        ExchangeMallActivity mall = Screens.open("/bean/weldelin", null, ExchangeMallActivity.class);
        NewExchangeMallFragment page = (NewExchangeMallFragment) mall.getSupportFragmentManager().getFragments().get(0);
        TestApp.await(() -> Shown.texts(mall).containsAll(Arrays.asList("10青豆专区", "保温杯")));
        // Off the screen and back, as from the back stack: the same page makes a new view.
        mall.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        mall.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        TestApp.await(() -> Shown.texts(mall).containsAll(Arrays.asList("10青豆专区", "保温杯")));
    }

    @Test
    public void beanDetailListsEveryBill() {
        BeanDetailActivity detail = Screens.open("/bean/detail", null, BeanDetailActivity.class);
        Shown.await(detail, "每日签到");
        // The +1180 and +20 are the amounts of two of the listed bills.
        assertTrue(Shown.texts(detail).containsAll(Arrays.asList("完成新手任务", "+1180", "+20")));
    }

    @Test
    public void myTreasureListsTheBets() {
        MyTreasureActivity treasure = Screens.open("/shop/my_treasure", null, MyTreasureActivity.class);
        Shown.await(treasure, "电动牙刷");
        assertTrue(!Shown.texts(treasure).contains("平板电脑"));

        // The treasure's card, which holds its name, takes the tap to the treasure's detail.
        View card = Shown.view(treasure, "电动牙刷");
        // Climbs from the treasure's name to the card root that takes the tap, so a tap on the
        // card itself is tested.
        while (card.getId() != R.id.fl_root) {
            card = (View) card.getParent();
        }
        assertTrue(card.isShown() && card.getHeight() > 0);
        card.performClick();
        Screens.next(PreciousDetailActivity.class);
        TestApp.await(() -> TestApp.server.last("mall/robActivity/app/detail") != null);
        // The detail asks for treasure 400, the one on the tapped card.
        assertEquals("400", TestApp.server.last("mall/robActivity/app/detail").param("robActivityId"));
    }

    @Test
    public void beanTasksShowTheDailyTasks() {
        BeanTaskActivity tasks = Screens.open("/bean/task", null, BeanTaskActivity.class);
        Shown.await(tasks, "每日签到");
        assertTrue(Shown.texts(tasks).contains("去签到"));

        // 去签到 goes to the bean mall, where the daily sign is.
        Shown.view(tasks, "去签到").performClick();
        // The bean mall is started by intent, and only its class is checked, so the test does not
        // run that screen.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ExchangeMallActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

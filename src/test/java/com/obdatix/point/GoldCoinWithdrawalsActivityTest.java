/*
 * Tests the coin withdrawal screen and the coin history screen against the stub server in TestApp.
 * The stub's requests are read back through last and requests, and its store holds each account's
 * coins under the number in its token. Each test sets a token, opens a screen by its route through
 * Screens.open and waits with TestApp.await. Failure cases swap a route's handler for one that
 * throws StubServer.Failure, then put the saved handler back in a finally block.
 */
package com.obdatix.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.qt.TestApp;

import server.StubServer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GoldCoinWithdrawalsActivityTest {

    @Test
    public void withdrawingToAnAuthorisedWechatTakesTheAccountsOwnCoinsAndShowsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13900139000");
        SPUtil.setWechatAuthOpenId(app, "wx-open-1");
        GoldCoinWithdrawalsActivity page = Screens.open("/point/gold_withdraw", null, GoldCoinWithdrawalsActivity.class);
        // The balance starts at 52000 coins, and at 3000 coins for 0.3 yuan it shows as 5.2 yuan;
        // seeing this text means the account has loaded.
        TestApp.await(() -> "可提取 5.2元".equals(text(page, R.id.tvTotalMoney)));

        // Choosing WeChat first makes the draw go out with drawType 11 and the saved open id.
        page.findViewById(R.id.llWechatPay).performClick();
        page.findViewById(R.id.tvWithdrawals).performClick();
        // Waiting for a started activity lets the draw request finish before its parameters are
        // read.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The first WeChat option (0.3 yuan for 3000 coins) was preselected.
        assertEquals("11", TestApp.server.last("drinkCenter/primary/withdraw/draw").param("drawType"));
        assertEquals("wx-open-1", TestApp.server.last("drinkCenter/primary/withdraw/draw").param("openId"));
        // 52000 − 3000 = 49000: only this account's entry drops, by the preselected option's
        // coins.
        assertEquals(49000, ((Map<?, ?>) TestApp.server.store.get("point.coins")).get("13900139000"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WithdrawalsSuccessActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the success screen is
        // built here from the captured intent.
        WithdrawalsSuccessActivity success = Robolectric.buildActivity(WithdrawalsSuccessActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.withdrawals_success_tips, "微信"), text(success, R.id.tvTitleTips));

        // Another account keeps its own coins.
        DBUtil.setToken(app, "token-13800138000");
        // The first withdrawal did not touch the second token's account, so it still shows 5.2
        // yuan.
        GoldCoinWithdrawalsActivity other = Screens.open("/point/gold_withdraw", null, GoldCoinWithdrawalsActivity.class);
        TestApp.await(() -> "可提取 5.2元".equals(text(other, R.id.tvTotalMoney)));
    }

    @Test
    public void aWithdrawalIsRefusedOnceLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.setWechatAuthOpenId(app, "wx-open-1");
        DBUtil.setToken(app, "token-13900139000");
        GoldCoinWithdrawalsActivity page = Screens.open("/point/gold_withdraw", null, GoldCoinWithdrawalsActivity.class);
        TestApp.await(() -> "可提取 5.2元".equals(text(page, R.id.tvTotalMoney)));
        // The token is cleared only after the page has loaded its balance, so the page stays open
        // while the draw goes out logged out.
        DBUtil.setToken(app, "");

        page.findViewById(R.id.llWechatPay).performClick();
        page.findViewById(R.id.tvWithdrawals).performClick();
        TestApp.await(() -> TestApp.server.last("drinkCenter/primary/withdraw/draw") != null);

        // The account's coins are all there (logging in again here would race the refusal's
        // 4004, which logs out whoever is logged in when the app takes it).
        assertEquals(52000, ((Map<?, ?>) TestApp.server.store.get("point.coins")).get("13900139000"));
    }

    @Test
    public void withdrawingToAlipayAsksForItsAuthInfoAndUsesTheAuthorisedAccount() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13800138000");
        GoldCoinWithdrawalsActivity page = Screens.open("/point/gold_withdraw", null, GoldCoinWithdrawalsActivity.class);
        TestApp.await(() -> "可提取 5.2元".equals(text(page, R.id.tvTotalMoney)));
        page.findViewById(R.id.llAliPay).performClick();

        // An account authorised before: the auth info is asked for, then the withdrawal goes to it.
        SPUtil.setAlipayAuthUserId(app, "2088-1");
        page.findViewById(R.id.tvWithdrawals).performClick();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WithdrawalsSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The auth info request carries the current token; the draw then uses the stored Alipay
        // user id as its openId, with drawType 12.
        assertEquals("token-13800138000", TestApp.server.last("qtsWeChat/alipay/app/login/auth/info").param("token"));
        assertEquals("2088-1", TestApp.server.last("drinkCenter/primary/withdraw/draw").param("openId"));
        assertEquals("12", TestApp.server.last("drinkCenter/primary/withdraw/draw").param("drawType"));

        // No account: after the auth info, authorising goes to Alipay, which the user leaves.
        SPUtil.setAlipayAuthUserId(app, "");
        // Runs the main looper's tasks due within a second, so the first withdrawal's follow-ups
        // finish before the second attempt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.llAliPay).performClick();
        page.findViewById(R.id.tvWithdrawals).performClick();
        // With no Alipay user id, withdrawing shows a dialog whose 去授权 button starts the
        // authorisation.
        Dialog ask = ShadowDialog.getLatestDialog();
        ArrayList<View> authorise = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(authorise, "去授权", View.FIND_VIEWS_WITH_TEXT);
        authorise.get(0).performClick();
        // Two auth info requests in all, one from each withdrawal attempt.
        TestApp.await(() -> TestApp.server.requests.stream().filter(r -> r.path.equals("qtsWeChat/alipay/app/login/auth/info")).count() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the first, authorised, attempt reached the draw endpoint; leaving Alipay without
        // authorising sends no draw.
        assertEquals(1, TestApp.server.requests.stream().filter(r -> r.path.equals("drinkCenter/primary/withdraw/draw")).count());
    }

    @Test
    public void theHistoryListsTheCoinRecords() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        GoldCoinWithdrawalsHistoryActivity history = Screens.open("/point/gold_coins_history", null, GoldCoinWithdrawalsHistoryActivity.class);
        // The history fills its records list asynchronously, and the stub's account has two coin
        // records.
        TestApp.await(() -> history.records.size() == 2);
        assertEquals("52000", history.totalCoinsText.getText().toString());
        assertEquals("每日签到", history.records.get(0).mark);
    }

    @Test
    public void aHistoryTheServerCannotGiveStopsItsSpinner() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        String path = "drinkCenter/primary/user/coinrecord";
        // The normal handler is kept so that finally can put it back even when an await fails.
        StubServer.Route records = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            GoldCoinWithdrawalsHistoryActivity history = Screens.open("/point/gold_coins_history", null, GoldCoinWithdrawalsHistoryActivity.class);
            TestApp.await(() -> TestApp.server.last(path) != null);
            // The spinner must stop even though the request failed with code 5000.
            TestApp.await(() -> !history.refreshLayout.isRefreshing());
        } finally {
            TestApp.server.route(path, records);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

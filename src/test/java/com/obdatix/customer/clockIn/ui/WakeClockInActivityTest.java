/*
 * Exercises the wake-up clock-in screen across sign-up, login and punching, steering the test
 * server through its store. The clockin.window key sets the punch window as a start and end time,
 * and clockin.status followed by the number in an account's token sets that account's stage. Each
 * test stores a token, opens the screen by route, waits for the header or button text the server's
 * answers produce, and clicks the button. Outcomes are read from later screens opened by route or
 * caught with Screens.next, and from the requests the server logged.
 */
package com.obdatix.customer.clockIn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.clockIn.R;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.point.DailyEarnMoneyActivity;
import com.obdatix.point.GoldCoinWithdrawalsHistoryActivity;
import com.qt.TestApp;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WakeClockInActivityTest {

    /** The button pulses for hours; animations end at once here, as with animations off. */
    @Before
    public void animationsOff() {
        // A scale of 0 makes every ValueAnimator finish on its first frame, so the pulsing button
        // never keeps the looper busy.
        ValueAnimator.setDurationScale(0f);
    }

    @Test
    public void showsTheRoundAndPaysCoinsToSignUp() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        // Outside the punch window, where too few coins say so.
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        TestApp.server.store.put("clockin.window", new String[]{now.minusHours(3).format(format), now.minusHours(2).format(format)});
        WakeClockInActivity activity = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView members = activity.findViewById(R.id.wake_clock_in_head_member_tv);
        // The member count is the sign the round's data has arrived, so the amount is read only
        // after it.
        TestApp.await(() -> "已有1280人参与".equals(members.getText().toString()));
        assertEquals("128000", ((TextView) activity.findViewById(R.id.wake_clock_in_head_amount_tv)).getText().toString());

        // Status 1 with enough coins: the button pays the entry and the round counts one more.
        activity.findViewById(R.id.clockin_wake_clockin_btn_tv).performClick();
        // The count rising from 1280 to 1281 is the sign that the paid sign-up was accepted.
        TestApp.await(() -> "已有1281人参与".equals(members.getText().toString()));
        // The entry is taken from the account's own coins.
        GoldCoinWithdrawalsHistoryActivity history = Screens.open("/point/gold_coins_history", null, GoldCoinWithdrawalsHistoryActivity.class);
        // The history is awaited by its record count, three for this account.
        TestApp.await(() -> history.records.size() == 3);
        // 51900 is the balance the account is left with once the 100-coin entry is taken.
        assertEquals("51900", history.totalCoinsText.getText().toString());
        // Texts 1 and 2 of the list are a record's title and amount; the text at 0 is left
        // unchecked.
        assertEquals(Arrays.asList("早起打卡报名", "-100"), Screens.texts(history.recyclerView).subList(1, 3));

        // Another account, without coins, has not signed up: its button sends it to earn coins.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13600000003");
        // Each open builds a new screen, so the second account's answers are not mixed with the
        // first's.
        WakeClockInActivity other = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView button = other.findViewById(R.id.clockin_wake_clockin_btn_tv);
        TestApp.await(() -> "金币不足100，去赚金币".equals(button.getText().toString()));
        button.performClick();
        // Screens.next passes over any other start and waits for the earn-coins page.
        Screens.next(DailyEarnMoneyActivity.class);
        // The request log spans the whole test, so a count of one shows that only the first
        // account paid and the second click did not.
        assertEquals(1, TestApp.server.requests.stream().filter(r -> r.path.equals("activityCenter/punchCard/coin/paid")).count());
    }

    @Test
    public void aLoggedOutReaderSeesTheRoundAndIsAskedToLogInToSignUp() {
        // No token is set here, which is what the logged-out case rests on.
        WakeClockInActivity activity = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView button = activity.findViewById(R.id.clockin_wake_clockin_btn_tv);
        TestApp.await(() -> "登录后报名".equals(button.getText().toString()));
        assertEquals("已有1280人参与", ((TextView) activity.findViewById(R.id.wake_clock_in_head_member_tv)).getText().toString());
        assertEquals("明日打卡，记得早起", ((TextView) activity.findViewById(R.id.wake_clock_in_head_tip_tv)).getText().toString());
        button.performClick();
        // The button leads to the login dispatch screen and not to a payment.
        Screens.next(DispatchLoginActivity.class);
    }

    @Test
    public void punchesInsideTheWindowAndThenOffersTheNextRound() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TestApp.server.store.put("clockin.status.13900139000", 2);
        // Signed up, but the window has passed: the button only says when to punch.
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        TestApp.server.store.put("clockin.window", new String[]{now.minusHours(3).format(format), now.minusHours(2).format(format)});
        WakeClockInActivity late = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView lateButton = late.findViewById(R.id.clockin_wake_clockin_btn_tv);
        // Only the start of the text is fixed; the rest depends on the window.
        TestApp.await(() -> lateButton.getText().toString().startsWith("已报名"));
        // Outside the window the button is not clickable at all.
        assertFalse(lateButton.isClickable());
        late.finish();

        // The new window runs from an hour ago to an hour ahead, so now lies inside it.
        TestApp.server.store.put("clockin.window", new String[]{now.minusHours(1).format(format), now.plusHours(1).format(format)});
        WakeClockInActivity activity = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView button = activity.findViewById(R.id.clockin_wake_clockin_btn_tv);
        TestApp.await(() -> "立即打卡".equals(button.getText().toString()));
        button.performClick();
        // The popup is looked for only once the punch request has reached the server.
        TestApp.await(() -> TestApp.server.last("activityCenter/punchCard/coin/punch") != null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The shadow application keeps the latest popup window; the wait also needs it showing,
        // not only built.
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        PopupWindow popup = app.getLatestPopupWindow();
        assertEquals("打卡成功", ((TextView) popup.getContentView().findViewById(R.id.clockin_pop_sigin_clockin_title_tv)).getText().toString());
        // The next round is open to sign up.
        TestApp.await(() -> "立即报名".equals(button.getText().toString()));
    }
}

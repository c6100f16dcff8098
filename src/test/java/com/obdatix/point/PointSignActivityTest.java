/*
 * Tests the sign-in page. With the video switch off, clicking today's day cell signs at once
 * through punchCard and adds coins; with it on, signing asks the stub server for an ad order and
 * then waits. The switch is the POINT_D entry in the qtsprf shared preferences. Every test starts
 * logged in through the @Before method, and the stub server keeps coins and signed days per
 * account.
 */
package com.obdatix.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.point.view.PointSignFragment;
import com.qt.TestApp;

import app.init.PrivacyInit;
import app.util.SwitchConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PointSignActivityTest {

    @Before
    public void loggedIn() {
        // The coins are an account's.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
    }

    @Test
    public void onAFreshInstallSigningTodayAddsItsCoinsAndMarksTheDay() {
        // As the consent dialog does: the init after it reads the switch list (POINT_D off).
        Application app = RuntimeEnvironment.getApplication();
        // Agreeing to the privacy terms and running the init that follows loads the switch list,
        // which sets POINT_D to 0, so signing needs no video.
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        TestApp.await(() -> "0".equals(SwitchConfig.getSwitchInfo(app, SwitchConfig.POINT_D_KEY)));
        PointSignActivity page = Screens.open("/point/sign", null, PointSignActivity.class);
        ViewGroup days = page.findViewById(R.id.ll_sign_days);
        // The page shows seven day cells once the sign data has arrived.
        TestApp.await(() -> days.getChildCount() == 7);
        assertEquals("52000金币", text(page, R.id.tv_sign_total));

        // Two days are signed; the third is today's.
        assertEquals("第3天\n签到", ((TextView) days.getChildAt(2)).getText().toString());
        // Index 2 is the third day, the account's next unsigned one.
        days.getChildAt(2).performClick();
        // 52000 + 300 = 52300, the third day's reward, which matches the success popup's text.
        TestApp.await(() -> "52300金币".equals(text(page, R.id.tv_sign_total)));

        assertEquals("3001", TestApp.server.last("drinkCenter/primary/activity/punchCard").param("type"));
        assertEquals("已连续签到3天", text(page, R.id.tv_sign_subhead));
        assertEquals(true, days.getChildAt(2).isSelected());
        // The day after today gets no click listener, so it can't be signed yet.
        assertFalse(days.getChildAt(3).hasOnClickListeners());
        PointSignFragment sign = (PointSignFragment) page.getSupportFragmentManager().findFragmentById(R.id.lay_container);
        assertEquals("获得300金币", sign.getSignSuccessPop().getIconView().getText().toString());

        // Another account has its own days: none signed, its first is today's.
        DBUtil.setToken(app, "token-13800138000");
        // The second account has signed no days, so its first cell is today's and pays 100: 52000
        // + 100 = 52100.
        PointSignActivity other = Screens.open("/point/sign", null, PointSignActivity.class);
        ViewGroup otherDays = other.findViewById(R.id.ll_sign_days);
        TestApp.await(() -> otherDays.getChildCount() == 7);
        assertEquals("第1天\n签到", ((TextView) otherDays.getChildAt(0)).getText().toString());
        otherDays.getChildAt(0).performClick();
        TestApp.await(() -> "52100金币".equals(text(other, R.id.tv_sign_total)));
    }

    @Test
    public void withTheVideoSwitchOnSigningWaitsForAnAdThatNeverFills() {
        // The switch is set before the page opens.
        signByVideo(true);
        PointSignActivity page = Screens.open("/point/sign", null, PointSignActivity.class);
        ViewGroup days = page.findViewById(R.id.ll_sign_days);
        TestApp.await(() -> days.getChildCount() == 7);

        days.getChildAt(2).performClick();
        TestApp.await(() -> TestApp.server.last("drinkCenter/primary/sign/get/order/id") != null);

        // Type 3008 asks for a video sign order; since the ad never fills, no punchCard is sent
        // and the store keeps no sign order for the account.
        assertEquals("3008", TestApp.server.last("drinkCenter/primary/sign/get/order/id").param("type"));
        assertEquals(null, TestApp.server.last("drinkCenter/primary/activity/punchCard"));
        assertFalse(TestApp.server.store.containsKey("point.signOrder.13900139000"));
    }

    @Test
    public void whoHasNeverSignedIsOfferedTheFirstSignByVideo() {
        // Zero signed days in the stub's store makes the account a first-time signer.
        TestApp.server.store.put("point.signDays.13900139000", 0);
        Screens.open("/point/sign", null, PointSignActivity.class);
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("看视频签到得\n500金币", ((TextView) pop.findViewById(R.id.value)).getText().toString());
        // The popup's button starts the video sign, which first asks for an order id.
        pop.findViewById(R.id.bt).performClick();
        TestApp.await(() -> TestApp.server.last("drinkCenter/primary/sign/get/order/id") != null);
    }

    @Test
    public void aRecreatedPageShowsOneSignFragment() {
        ActivityController<PointSignActivity> controller = Robolectric.buildActivity(PointSignActivity.class).setup();
        // recreate destroys the activity and builds a new one that restores its fragments, so
        // adding another PointSignFragment on creation would leave two.
        controller.recreate();

        long signs = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PointSignFragment).count();
        assertEquals(1, signs);
    }

    private static void signByVideo(boolean on) {
        // commit writes synchronously, so the value is stored before the test goes on.
        RuntimeEnvironment.getApplication().getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putString("POINT_D", on ? "1" : "0").commit();
    }

    private static String text(PointSignActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ADSignTaskFragmentTest {

    @Test
    public void theFirstVisitOfTheDayOffersTodaysPacketAndSignsIn() {
        // The sign-in card pulses for hours: animations end at once, as with animations off.
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()
                && app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_enter_money) != null);
        PopupWindow popup = app.getLatestPopupWindow();
        // Two days are signed in the seed: the third day's amount is today's.
        assertEquals("¥0.8元", ((TextView) popup.getContentView().findViewById(R.id.tv_enter_money)).getText().toString());

        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/add/v2") != null);
        assertEquals("1", TestApp.server.last("taskThird/sign/add/v2").param("paymentType"));
        // The stand-in keeps the request before its handler marks the day.
        TestApp.await(() -> TestApp.server.store.containsKey("task.signedToday.13900139000"));
    }
}

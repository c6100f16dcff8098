package com.obdatix.customer.clockIn.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.clockIn.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeClockInActivityTest {

    @Test
    public void showsTheRoundAndPaysCoinsToSignUp() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-1001");
        TestApp.server.store.remove("clockin.status");
        TestApp.server.store.remove("clockin.paid");
        WakeClockInActivity activity = Screens.open("/clockin/getup_punch", null, WakeClockInActivity.class);
        TextView members = activity.findViewById(R.id.wake_clock_in_head_member_tv);
        TestApp.await(() -> "已有1280人参与".equals(members.getText().toString()));
        assertEquals("128000", ((TextView) activity.findViewById(R.id.wake_clock_in_head_amount_tv)).getText().toString());

        // Status 1 with enough coins: the button pays the entry and the round counts one more.
        activity.findViewById(R.id.clockin_wake_clockin_btn_tv).performClick();
        TestApp.await(() -> "已有1281人参与".equals(members.getText().toString()));
    }
}

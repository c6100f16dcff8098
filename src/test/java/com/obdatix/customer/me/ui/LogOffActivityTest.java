/*
 * Walks account deletion from the account security screen for a logged-in user. It opens the
 * log-off screen and checks the phone shown there. A first delete without a code is refused, then
 * the test fetches a code from the stub server's store and deletes again. Success lands on the
 * main page, sends the phone to the logout endpoint and leaves the saved token empty.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {

    @Test
    public void logsOffWithTheCodeSentToTheAccountsPhone() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13900139000");
        AccountSecurityActivity security = Screens.open("/me/account_security", null, AccountSecurityActivity.class);
        security.findViewById(R.id.logOff).performClick();
        LogOffActivity logOff = Screens.next(LogOffActivity.class);
        assertEquals("13900139000", ((TextView) logOff.findViewById(R.id.tvPhone)).getText().toString());

        // No code yet: nothing is sent.
        logOff.findViewById(R.id.btnLogOff).performClick();
        // The confirm dialog's positive button is the step that sends; the empty code is refused
        // there with a toast, and the null last request shows the server was never called.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        assertEquals("验证码不能为空", Screens.toast());
        assertNull(TestApp.server.last("accountCenter/logout/app/logout"));

        logOff.findViewById(R.id.tvGetCode).performClick();
        TestApp.await(() -> "获取验证码成功".equals(Screens.toast()));
        // The stub server keeps each code it sends under a key made of purpose and phone, so the
        // test types exactly the code the server expects.
        logOff.codeEdit.setText((String) TestApp.server.store.get("me.sms.logoff.13900139000"));
        logOff.findViewById(R.id.btnLogOff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        Screens.next(MainPageActivity.class);
        assertEquals("注销成功", Screens.toast());
        assertEquals("13900139000", TestApp.server.last("accountCenter/logout/app/logout").param("mobile"));
        assertEquals("", DBUtil.getToken(app));
    }
}

package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void changesThePhoneWithTheCodeSentToTheNewOne() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13800138000");
        AccountSecurityActivity security = Screens.open("/me/account_security", null, AccountSecurityActivity.class);
        security.findViewById(R.id.qibPhone).performClick();
        Intent intent = shadowOf(security).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), intent.getComponent().getClassName());
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();

        change.newPhoneEdit.contentEdit.setText("13900000002");
        change.findViewById(R.id.tvSmsBtn).performClick();
        TestApp.await(() -> TestApp.server.store.get("me.sms.change.13900000002") != null);
        change.smsEdit.setText((String) TestApp.server.store.get("me.sms.change.13900000002"));
        change.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(change::isFinishing);
        assertEquals("13900000002", DBUtil.getPhone(app));
        assertEquals("token-13900000002", DBUtil.getToken(app));
    }
}

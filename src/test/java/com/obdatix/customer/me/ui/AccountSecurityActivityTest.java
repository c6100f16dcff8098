/*
 * Covers two flows of the account security page for logged-in users. One opens the phone row's
 * change page, sends a code to the new phone and checks that the stored phone and token follow it.
 * The other lets the Me tab of the main page load which account is bound, then unbinds WeChat on
 * the security page and checks the row label, the request's source and the stored bind info.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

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
        // The stub's tokens name the phone, so this user starts on 13800138000.
        DBUtil.setToken(app, "token-13800138000");
        AccountSecurityActivity security = Screens.open("/me/account_security", null, AccountSecurityActivity.class);
        // Neither QQ nor WeChat is bound: each row offers to bind.
        assertEquals("去绑定", security.qqButton.contentView.getText().toString());
        assertEquals("去绑定", security.weChatButton.contentView.getText().toString());
        security.findViewById(R.id.qibPhone).performClick();
        // The change page is started by an intent rather than opened through a route, so it is
        // built from that intent with Robolectric.
        Intent intent = shadowOf(security).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), intent.getComponent().getClassName());
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();

        change.newPhoneEdit.contentEdit.setText("13900000002");
        change.findViewById(R.id.tvSmsBtn).performClick();
        // The code for a phone change is stored under "me.sms.change." plus the new phone.
        TestApp.await(() -> TestApp.server.store.get("me.sms.change.13900000002") != null);
        change.smsEdit.setText((String) TestApp.server.store.get("me.sms.change.13900000002"));
        change.findViewById(R.id.btnSubmit).performClick();
        // Once the change page finishes, both the stored phone and the token follow the new
        // number.
        TestApp.await(change::isFinishing);
        assertEquals("13900000002", DBUtil.getPhone(app));
        assertEquals("token-13900000002", DBUtil.getToken(app));
    }

    @Test
    public void aWeChatBoundAccountUnbindsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A different user from the first test's, one whose bind info comes back as WECHAT.
        DBUtil.setToken(app, "token-13900139000");
        // The Me page learns which account the user is bound with.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The security page is opened only after this bind info is saved, since its WeChat row
        // reflects that info.
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        TestApp.await(() -> "WECHAT".equals(SPUtil.getBindAccountInfo(app)));
        AccountSecurityActivity security = Screens.open("/me/account_security", null, AccountSecurityActivity.class);
        assertEquals("去绑定", security.qqButton.contentView.getText().toString());
        assertEquals("解除绑定", security.weChatButton.contentView.getText().toString());

        security.weChatButton.performClick();
        // Unbinding turns the row label back to the bind label and empties the saved bind info.
        TestApp.await(() -> "去绑定".equals(security.weChatButton.contentView.getText().toString()));
        assertEquals("WECHAT", TestApp.server.last("accountCenter/account/unbindMidAndMobile").param("source"));
        assertEquals("", SPUtil.getBindAccountInfo(app));
    }
}

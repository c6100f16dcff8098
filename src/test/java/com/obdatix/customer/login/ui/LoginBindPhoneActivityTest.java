/*
 * Opens the bind-phone page with the extras a WeChat login whose id has no phone hands on, and
 * checks the title, the phone-number check, and that binding with the SMS code leads to setting a
 * password. The stub server records the bind request, so its mid, source and mobile are checked
 * against the extras and the typed phone.
 */
package com.obdatix.customer.login.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginBindPhoneActivityTest {

    @Test
    public void bindsAPhoneToTheWeChatIdAndAsksForAPassword() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "");
        // What a WeChat login whose id has no phone yet hands on.
        Bundle extras = new Bundle();
        extras.putString("mid", "wx-openid-77");
        extras.putString("midsource", "WECHAT");
        extras.putString("headimg", "https://images.example/wx77.png");
        extras.putInt("loginType", 0);
        LoginBindPhoneActivity bind = Screens.open("/login/bind_phone", extras, LoginBindPhoneActivity.class);
        assertEquals("微信登录，请绑定手机号", bind.titleText.getText().toString());

        // A ten-digit number is refused with a toast.
        bind.phoneEdit.setText("1360013600");
        bind.smsButton.performClick();
        assertEquals("请输入正确的手机号", Screens.toast());

        bind.phoneEdit.setText("13600136000");
        bind.smsButton.performClick();
        // The code can be read only once the server stores it under "me.sms.mid." plus the phone,
        // so the test waits for that key.
        TestApp.await(() -> TestApp.server.store.get("me.sms.mid.13600136000") != null);
        bind.codeEdit.setText((String) TestApp.server.store.get("me.sms.mid.13600136000"));
        bind.findViewById(R.id.btn_login).performClick();
        SetPasswordActivity set = Screens.next(SetPasswordActivity.class);
        // The password page learns through its loginType extra that it follows a mid bind.
        assertEquals("MID_BIND_ACCOUNT", set.getIntent().getExtras().getString("loginType"));
        StubServer.Request sent = TestApp.server.last("accountCenter/account/mid/bind/account");
        assertEquals("wx-openid-77", sent.param("mid"));
        assertEquals("WECHAT", sent.param("midSource"));
        assertEquals("13600136000", sent.param("mobile"));
    }
}

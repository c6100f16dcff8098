package com.obdatix.customer.login.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Test
    public void setsThePasswordAndKeepsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged out, as a fresh start is: an earlier test in this JVM may have stored a token.
        DBUtil.setToken(app, "");
        // Just logged in by SMS, as the seed's first account, with no password wanted yet.
        TestApp.server.store.put("me.session", "13800138000");
        UserMode user = new UserMode();
        user.userId = 1001;
        user.token = "token-13800138000";
        user.needSetPassword = true;
        Bundle extras = new Bundle();
        extras.putString("mobile", "13800138000");
        extras.putString("code", "123456");
        extras.putSerializable("user_mode", user);
        SetPasswordActivity screen = Screens.open("/login/SET_PASSWORD", extras, SetPasswordActivity.class);
        TestApp.await(() -> screen.findViewById(R.id.btLogin) != null);
        ((EditText) screen.findViewById(R.id.etLoginPwd)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.etLoginPwdAgain)).setText("abc12345");
        screen.findViewById(R.id.btLogin).performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/account/setPasswordByMid") != null
                && "token-13800138000".equals(DBUtil.getToken(app)));
        assertEquals("abc12345", TestApp.server.last("accountCenter/account/setPasswordByMid").param("password"));
        assertEquals("FAST_LOGIN", TestApp.server.last("accountCenter/account/setPasswordByMid").param("loginType"));
    }
}

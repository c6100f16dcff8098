/*
 * Signs up an unknown phone by SMS code, sets a password on the page that follows, and checks that
 * this password works for a later password login. Mismatched entries are refused on the page with
 * no request sent; matching ones are sent and log the user in with the phone's token. The second
 * login runs on a fresh login page after clearing the token, and ends once the token is stored
 * again.
 */
package com.obdatix.customer.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Test
    public void aPasswordSetAfterAnSmsSignUpLogsIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged out, as a fresh start is: an earlier test in this JVM may have stored a token.
        DBUtil.setToken(app, "");
        // A phone the server does not know signs up by SMS and is asked for a password.
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        // The code tab's fragment view is used straight away, with no tab click, unlike the
        // password tab below.
        View form = login.codeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13500135000");
        form.findViewById(R.id.tv_get_code).performClick();
        TestApp.await(() -> TestApp.server.store.get("me.sms.login.13500135000") != null);
        ((EditText) form.findViewById(R.id.et_code)).setText((String) TestApp.server.store.get("me.sms.login.13500135000"));
        // For a phone the server does not know, the code login leads to the set-password page
        // instead of storing a token.
        form.findViewById(R.id.btn_login).performClick();
        SetPasswordActivity set = Screens.next(SetPasswordActivity.class);

        ((EditText) set.findViewById(R.id.etLoginPwd)).setText("abc12345");
        ((EditText) set.findViewById(R.id.etLoginPwdAgain)).setText("abc1234");
        // abc12345 and abc1234 differ in the last character, so the page shows a toast and no
        // setPasswordByMid request is recorded.
        set.findViewById(R.id.btLogin).performClick();
        assertEquals("两次输入的密码不一致", Screens.toast());
        assertNull(TestApp.server.last("accountCenter/account/setPasswordByMid"));
        ((EditText) set.findViewById(R.id.etLoginPwdAgain)).setText("abc12345");
        set.findViewById(R.id.btLogin).performClick();
        TestApp.await(() -> "token-13500135000".equals(DBUtil.getToken(app)));
        // This request carries the password as typed, not hashed.
        assertEquals("abc12345", TestApp.server.last("accountCenter/account/setPasswordByMid").param("password"));

        // Later, logged out: the password login sends its MD5 and gets in.
        DBUtil.setToken(app, "");
        LoginNewActivity again = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        // The password tab must be clicked and its fragment view awaited before its fields can be
        // found.
        again.byPassTab.performClick();
        TestApp.await(() -> again.passLoginFragment.getView() != null);
        View pass = again.passLoginFragment.getView();
        ((EditText) pass.findViewById(R.id.et_phone)).setText("13500135000");
        ((EditText) pass.findViewById(R.id.et_pass)).setText("abc12345");
        pass.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> "token-13500135000".equals(DBUtil.getToken(app)));
    }
}

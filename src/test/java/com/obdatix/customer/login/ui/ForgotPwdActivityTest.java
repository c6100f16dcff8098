/*
 * Drives the password reset from the login page's forgot link through SMS verification and a new
 * password, then checks that only the new password logs in. The stub server's store holds the code
 * it sent, so the test can type a wrong code first and then the right one. Each step waits on a
 * toast, a view or the stored token before going on. The reset ends with the token stored and the
 * reset page finishing; its result is handed back to the login page, which then finishes too.
 */
package com.obdatix.customer.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class ForgotPwdActivityTest {

    /**
     * One flow from a logged-out start to a second login, so the steps must run in this order.
     */
    @Test
    public void aPasswordResetBySmsLogsInWithTheNewPasswordOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the token makes the later token check pass only after the reset's own login.
        DBUtil.setToken(app, "");
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        // The password tab's fragment gets its view later, so the forgot link is looked up only
        // once that view exists.
        login.byPassTab.performClick();
        TestApp.await(() -> login.passLoginFragment.getView() != null);
        login.passLoginFragment.getView().findViewById(R.id.tv_forget_psd).performClick();
        ForgotPwdActivity forgot = Screens.next(ForgotPwdActivity.class);

        ((EditText) forgot.findViewById(R.id.et_phone)).setText("13800138000");
        // Asking for a voice code disables the voice button; the test waits for that before asking
        // for the text code.
        forgot.findViewById(R.id.tv_voice_code).performClick();
        TestApp.await(() -> !forgot.voiceButton.isEnabled());
        forgot.findViewById(R.id.tv_get_code).performClick();
        // The success toast marks the code as sent, after which the store holds it under the
        // phone's key.
        TestApp.await(() -> "成功".equals(Screens.toast()));
        // The wrong code is chosen to differ from this one: 111111 if the sent code is 000000,
        // otherwise 000000.
        String code = (String) TestApp.server.store.get("me.sms.password.13800138000");
        // A wrong code stays on the first step.
        ((EditText) forgot.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        forgot.findViewById(R.id.btn_next).performClick();
        TestApp.await(() -> "验证码错误".equals(Screens.toast()));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ll_forgot_step).getVisibility());
        ((EditText) forgot.findViewById(R.id.et_code)).setText(code);
        forgot.findViewById(R.id.btn_next).performClick();
        // The new-password fields exist only after the right code passes, so the test waits for
        // them before typing.
        TestApp.await(() -> forgot.findViewById(R.id.etLoginNewPsd) != null);

        // Two passwords that differ are not sent.
        ((EditText) forgot.findViewById(R.id.etLoginNewPsd)).setText("newpass1");
        ((EditText) forgot.findViewById(R.id.etConfirmNewPsd)).setText("newpass2");
        forgot.findViewById(R.id.tvLoginButton).performClick();
        assertEquals("请确认两次密码相同哦", Screens.toast());
        assertNull(TestApp.server.last("accountCenter/account/forgetPassword"));
        ((EditText) forgot.findViewById(R.id.etConfirmNewPsd)).setText("newpass1");
        forgot.findViewById(R.id.tvLoginButton).performClick();
        // A successful reset also logs in: the stored token is the stub's token for this phone.
        TestApp.await(() -> "token-13800138000".equals(DBUtil.getToken(app)));
        assertEquals(code, TestApp.server.last("accountCenter/account/forgetPassword").param("verifyCode"));
        TestApp.await(forgot::isFinishing);
        // Robolectric does not deliver the result on its own; receiveResult passes the reset
        // page's result code and intent to the login page, which must finish on it.
        shadowOf(login).receiveResult(forgot.getIntent(), shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        assertTrue(login.isFinishing());

        // Logged out again: the old password is refused, the new one gets in.
        DBUtil.setToken(app, "");
        // A fresh login page, opened after clearing the token again, so each login below starts
        // logged out.
        LoginNewActivity again = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        again.byPassTab.performClick();
        TestApp.await(() -> again.passLoginFragment.getView() != null);
        View pass = again.passLoginFragment.getView();
        ((EditText) pass.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) pass.findViewById(R.id.et_pass)).setText("123456");
        pass.findViewById(R.id.btn_login).performClick();
        // 123456 is the password before the reset and is now refused with the error toast.
        TestApp.await(() -> "手机号或密码错误".equals(Screens.toast()));
        ((EditText) pass.findViewById(R.id.et_pass)).setText("newpass1");
        pass.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> "token-13800138000".equals(DBUtil.getToken(app)));
    }
}

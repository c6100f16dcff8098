/*
 * Opens the change-password page from account security for a logged-in user before each test, and
 * checks its two tabs: changing by old password and changing by SMS code. Each tab first gets a
 * wrong entry and its error toast, then the right one, after which the page finishes and the
 * recorded request carries the MD5 of the new password.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.ChangePwdPagerAdapter;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    private ChangePwdActivity change;

    @Before
    public void openFromAccountSecurity() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13800138000");
        // The phone is stored as well, because the old-password tab shows it prefilled.
        DBUtil.setPhone(app, "13800138000");
        AccountSecurityActivity security = Screens.open("/me/account_security", null, AccountSecurityActivity.class);
        security.findViewById(R.id.qibPwd).performClick();
        change = Screens.next(ChangePwdActivity.class);
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        // The tab's fragment is taken from the pager adapter at position 0, and its fields are
        // filled directly.
        ChangePwdFragment byOld = (ChangePwdFragment) ((ChangePwdPagerAdapter) change.viewPager.getAdapter()).getItem(0);
        assertEquals("13800138000", byOld.phoneEdit.getContentText());
        byOld.oldPwdEdit.setContentText("654321");
        byOld.newPwdEdit.setContentText("abc12345");
        byOld.checkPwdEdit.setContentText("abc12345");
        byOld.submitButton.performClick();
        // 654321 is refused as the wrong old password; 123456 is then accepted.
        TestApp.await(() -> "原密码错误".equals(Screens.toast()));

        byOld.oldPwdEdit.setContentText("123456");
        byOld.submitButton.performClick();
        TestApp.await(change::isFinishing);
        assertEquals(CommonUtil.md5("abc12345"), TestApp.server.last("accountCenter/account/updatePassword").param("password"));
    }

    @Test
    public void changesThePasswordWithACode() {
        // The pager moves to the second tab before that tab's fragment is used.
        change.viewPager.setCurrentItem(1);
        ChangPwdWithSmsFragment bySms = (ChangPwdWithSmsFragment) ((ChangePwdPagerAdapter) change.viewPager.getAdapter()).getItem(1);
        bySms.smsButton.performClick();
        TestApp.await(() -> TestApp.server.store.get("me.sms.password.13800138000") != null);
        // The wrong code differs from the stored one: 111111 if the sent code is 000000, otherwise
        // 000000.
        bySms.smsEdit.setText("000000".equals(TestApp.server.store.get("me.sms.password.13800138000")) ? "111111" : "000000");
        bySms.pwdEdit.setContentText("xyz98765");
        bySms.getView().findViewById(R.id.tvLoginButton).performClick();
        TestApp.await(() -> "验证码错误".equals(Screens.toast()));

        bySms.smsEdit.setText((String) TestApp.server.store.get("me.sms.password.13800138000"));
        bySms.getView().findViewById(R.id.tvLoginButton).performClick();
        TestApp.await(change::isFinishing);
        // The SMS tab posts to forgetPassword, the same request the forgot page uses, with the new
        // password's MD5.
        assertEquals(CommonUtil.md5("xyz98765"), TestApp.server.last("accountCenter/account/forgetPassword").param("password"));
    }
}

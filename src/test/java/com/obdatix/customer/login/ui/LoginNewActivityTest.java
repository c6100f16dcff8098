package com.obdatix.customer.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import app.eventbus.EventBusHolder;
import app.eventbus.EventBusImpl;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    @Test
    public void logsInWithThePassword() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged out, as a fresh start is: an earlier test in this JVM may have stored a token.
        DBUtil.setToken(app, "");
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        login.byPassTab.performClick();
        TestApp.await(() -> login.passLoginFragment.getView() != null);
        View form = login.passLoginFragment.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_pass)).setText("123456");
        form.findViewById(R.id.btn_login).performClick();
        // The token may stand from an earlier test in this JVM: wait for the request too.
        TestApp.await(() -> TestApp.server.last("accountCenter/account/login") != null
                && "token-13800138000".equals(DBUtil.getToken(app)));
        // The password goes as its MD5.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", TestApp.server.last("accountCenter/account/login").param("password"));
        assertEquals(1001, DBUtil.getUserId(app));
    }

    @Test
    public void logsInWithTheSmsCode() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged out, as a fresh start is: an earlier test in this JVM may have stored a token.
        DBUtil.setToken(app, "");
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        View form = login.codeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        form.findViewById(R.id.tv_get_code).performClick();
        TestApp.await(() -> TestApp.server.store.get("me.sms.login.13800138000") != null);
        ((EditText) form.findViewById(R.id.et_code)).setText((String) TestApp.server.store.get("me.sms.login.13800138000"));
        form.findViewById(R.id.btn_login).performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/account/fast/login") != null
                && "token-13800138000".equals(DBUtil.getToken(app)));
        assertEquals("13800138000", TestApp.server.last("accountCenter/account/fast/login").param("mobile"));
    }

    @Test
    public void aWrongSmsCodeTakesTheSpinnerAway() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "");
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        View form = login.codeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        form.findViewById(R.id.tv_get_code).performClick();
        // The code is sent and the spinner of its request is gone.
        TestApp.await(() -> TestApp.server.store.get("me.sms.login.13800138000") != null
                && !login.codeLoginFragment.isLoadingDialogShowing());
        String code = (String) TestApp.server.store.get("me.sms.login.13800138000");
        ((EditText) form.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(login.codeLoginFragment.isLoadingDialogShowing());
        TestApp.await(() -> "验证码错误".equals(Screens.toast()));
        // The login page stays, without its spinner, so the user can type the code again.
        assertFalse(login.codeLoginFragment.isLoadingDialogShowing());
        assertEquals("", DBUtil.getToken(app));
    }

    /** A login another page reports back, in the new-origin flow, opens the main page once. */
    @Test
    public void aLoginResultOpensTheMainPageOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The page that answered has logged the user in.
        DBUtil.setToken(app, "token-13800138000");
        Intent intent = new Intent(app, LoginNewActivity.class).putExtra("isNewOrigin", true);
        ActivityController<LoginNewActivity> login = Robolectric.buildActivity(LoginNewActivity.class, intent).setup();
        login.get().onActivityResult(LoginNewActivity.LOGIN_RESULT_CODE_B, Activity.RESULT_OK, null);
        assertTrue(login.get().isFinishing());
        login.pause();
        // The route's interceptors run off the main thread: every start is collected for 2 s.
        int mains = 0;
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && MainPageActivity.class.getName().equals(started.getComponent().getClassName())) {
                    mains++;
                }
            }
            Thread.sleep(10);
        }
        assertEquals(1, mains);
    }

    @Test
    public void theImUserIdIsStoredBeforeItsMessageIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] read = new String[1];
        Disposable reader = ((EventBusImpl) EventBusHolder.getEventBus()).subject.subscribe(event -> read[0] = DBUtil.getTIMUserId(app));
        DBUtil.setTIMUserId(app, "im-13800138000");
        reader.dispose();
        assertEquals("im-13800138000", read[0]);
    }
}

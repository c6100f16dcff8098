package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.me.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logsOutFromTheSettingsOfTheMePage() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13900139000");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "王同学");
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = Screens.next(SettingActivity.class);
        TestApp.await(() -> setting.findViewById(R.id.tvBottomLogout) != null);
        setting.findViewById(R.id.tvBottomLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        TestApp.await(setting::isFinishing);
        assertEquals("token-13900139000", TestApp.server.last("accountCenter/account/logout").param("token"));
        assertEquals("", DBUtil.getToken(app));
        // The me page, logged out.
        Shown.await(main, "登录开启赚钱之旅");
    }
}

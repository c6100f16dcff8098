package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logsOutAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged in as the seed's first account.
        TestApp.server.store.put("me.session", "13800138000");
        DBUtil.setToken(app, "token-13800138000");
        SettingActivity setting = Screens.open("/me/setting", null, SettingActivity.class);
        TestApp.await(() -> setting.findViewById(R.id.tvBottomLogout) != null);
        setting.findViewById(R.id.tvBottomLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        TestApp.await(setting::isFinishing);
        assertNull(TestApp.server.store.get("me.session"));
    }
}

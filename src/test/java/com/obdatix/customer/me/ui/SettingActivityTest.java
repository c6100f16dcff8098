/*
 * Logs out through the Settings screen reached from the Me tab. The test scrolls to the logout row
 * and confirms the dialog. It then checks that the logout request carried the old token, the saved
 * token is empty, and the still-open main page shows its logged-out prompt.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.me.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import java.util.List;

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
        // 退出登录 is after the rows, reached by scrolling the page down.
        NestedScrollView page = setting.findViewById(R.id.svSetting);
        // After the scroll, a non-zero height and a visible rectangle show the row is both laid
        // out and on screen, not just present in the view tree.
        page.fullScroll(View.FOCUS_DOWN);
        View logout = setting.findViewById(R.id.tvBottomLogout);
        assertTrue(logout.getHeight() > 0 && logout.getGlobalVisibleRect(new Rect()));
        // The first three texts under the scroll view are the first row's title, its arrow and the
        // next row's title, which fixes the order of the rows.
        assertEquals(List.of("账号与安全", "›", "清空缓存"), Screens.texts(setting.findViewById(R.id.svSetting)).subList(0, 3));
        logout.performClick();
        // The dialog's commit button is what logs out; the wait on finishing covers the request
        // going out and the screen closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        TestApp.await(setting::isFinishing);
        assertEquals("token-13900139000", TestApp.server.last("accountCenter/account/logout").param("token"));
        assertEquals("", DBUtil.getToken(app));
        // The me page, logged out.
        Shown.await(main, "登录开启赚钱之旅");
    }
}

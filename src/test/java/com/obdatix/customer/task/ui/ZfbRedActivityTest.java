/*
 * Opens the Alipay red-packet page with a logged-in token and checks its two steps. On a device
 * without Alipay, the packet button must then start the app's web screen with the packet page's
 * address.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZfbRedActivityTest {

    @Test
    public void showsTheStepsAndOpensThePacketPageWithoutAlipay() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, "token-13900139000");
        ZfbRedActivity activity = Screens.open("/task/ali_redpacket", null, ZfbRedActivity.class);
        // The test waits for the step list's adapter before counting its rows.
        TestApp.await(() -> activity.stepListView.getAdapter() != null);
        assertEquals(2, activity.stepListView.getAdapter().getCount());

        // No Alipay on this device: the button opens the packet's web page.
        activity.redPacketButton.performClick();
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it off the queue.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://render.alipay.com/p/f/fd-redbag/index.html", web.getStringExtra("prdUrl"));
    }
}

/*
 * Checks the real-name screen. For a verified account it shows the status, the name and a masked
 * card number. When the server's answer lacks a status field, the screen sends the user on to a
 * web page with a toast.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {

    @Test
    public void showsTheVerifiedNameAndAMaskedCard() {
        // Logged in as the seed's first account, whose authentication succeeded.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        UserAuthActivity auth = Screens.open("/me/auth", null, UserAuthActivity.class);
        TextView status = auth.findViewById(R.id.et_authstatus);
        TestApp.await(() -> "审核成功".equals(status.getText().toString()));
        assertEquals("李同学", ((TextView) auth.findViewById(R.id.et_name)).getText().toString());
        // Eighteen characters: the first and last are kept and the sixteen between them are shown
        // as stars.
        assertEquals("1****************8", ((TextView) auth.findViewById(R.id.et_authcard)).getText().toString());
    }

    /** A user the server sends no status for, who never started verification, is sent to verify. */
    @Test
    public void noStatusOpensTheVerification() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        String path = "accountCenter/user/oauth/info";
        StubServer.Route info = TestApp.server.routeOf(path);
        // Wraps the seeded route: its real answer is deep-copied before the status field is
        // removed, so the stored answer stays whole for other requests.
        TestApp.server.route(path, request -> {
            JsonObject answer = ((JsonObject) info.handle(request)).deepCopy();
            answer.remove("status");
            return answer;
        });
        try {
            Screens.open("/me/auth", null, UserAuthActivity.class);
            Screens.next(BaseWebActivity.class);
            assertEquals("您还未完成实名认证", Screens.toast());
        } finally {
            // Putting the original route back in finally keeps the stub server as seeded even when
            // an assertion above fails.
            TestApp.server.route(path, info);
        }
    }
}

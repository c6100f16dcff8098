package com.obdatix.customer.me.ui;


import androidx.fragment.app.FragmentActivity;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The main page holds the me page as a tab; here a bare activity holds it. */
    @Test
    public void showsTheLoggedInUser() {
        TestApp.server.store.put("me.session", "13800138000");
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // The school, the money and the beans of the account.
        // They come back by separate requests, in any order.
        Shown.await(main, "35.50元");
        Shown.await(main, "北京大学");
        Shown.await(main, "1200青豆");
    }
}

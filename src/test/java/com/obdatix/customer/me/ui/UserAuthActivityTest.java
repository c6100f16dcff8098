package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals("1****************8", ((TextView) auth.findViewById(R.id.et_authcard)).getText().toString());
    }
}

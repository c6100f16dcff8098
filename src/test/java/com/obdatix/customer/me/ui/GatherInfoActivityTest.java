package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatherInfoActivityTest {

    @Test
    public void savesTheIntroductionOfTheResume() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_FOUR);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        // The page's fragment comes in 51 ms after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        TestApp.await(() -> gather.findViewById(R.id.edtIntroduction) != null);
        ((EditText) gather.findViewById(R.id.edtIntroduction)).setText("会做饭，周末全天有空");
        gather.findViewById(R.id.stvNext).performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/userResume/update/user/resume/base/data") != null);
        assertEquals("会做饭，周末全天有空", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("introduction"));
    }
}

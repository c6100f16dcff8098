package com.obdatix.customer.message.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.message.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccuseActivityTest {

    @Test
    public void reportsTheChosenReasonForTheChat() {
        Bundle extras = new Bundle();
        extras.putString("huanxinAccount", "employer-7");
        AccuseActivity page = Screens.open("/message/accuse", extras, AccuseActivity.class);
        ListView reasons = page.findViewById(R.id.list_view);
        TestApp.await(() -> reasons.getAdapter() != null && reasons.getCount() == 4);

        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        shadowOf(page).clickMenuItem(R.id.menu_right);
        TestApp.await(page::isFinishing);

        assertEquals("收取费用", TestApp.server.last("accountCenter/complaint/user/add").param("content"));
        assertEquals("employer-7", TestApp.server.last("accountCenter/complaint/user/add").param("huanxinAccount"));
        assertTrue(TestApp.server.store.containsKey("message.complaints"));
    }
}

package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignTaskDetailNewActivityTest {

    @Test
    public void showsTheSignUpAskedFor() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskApplyId", 9001L);
        SignTaskDetailNewActivity activity = Screens.open("/smallTask/signDetail", extras, SignTaskDetailNewActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.tv_detail_title) != null
                && "填写问卷".equals(((TextView) activity.findViewById(R.id.tv_detail_title)).getText().toString()));
        assertEquals("9001", TestApp.server.last("taskCenter/taskApplyUserApp/detail").param("taskApplyId"));
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.audit_status)).getText().toString());
    }
}

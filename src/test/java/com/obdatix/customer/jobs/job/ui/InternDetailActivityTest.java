package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternDetailActivityTest {

    @Test
    public void showsTheInternship() {
        Bundle extras = new Bundle();
        extras.putString("practiceId", "701");
        InternDetailActivity activity = Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        TextView name = activity.findViewById(R.id.intern_name);
        TestApp.await(() -> name.getText().length() > 0);
        assertEquals("701", TestApp.server.last("practiceCenter/user/practice/view").param("practiceId"));
        assertEquals("新媒体运营实习生", name.getText().toString());
        assertEquals("每周工作3天 / 实习3个月 / 本科", ((TextView) activity.findViewById(R.id.pay_method)).getText().toString());
    }
}

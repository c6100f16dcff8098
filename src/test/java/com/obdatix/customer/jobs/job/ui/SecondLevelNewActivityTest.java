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
public class SecondLevelNewActivityTest {

    @Test
    public void listsTheDaysQualityJobs() {
        SecondLevelNewActivity activity = Screens.open("/jobs/secondlevel", new Bundle(), SecondLevelNewActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.tv_twenty_money_title) != null);
        assertEquals("1", TestApp.server.last("resourceCenter/userApp/resource/business/today/quality/list").param("type"));
        assertEquals("社区团购分拣", ((TextView) activity.findViewById(R.id.tv_twenty_money_title)).getText().toString());
        assertEquals("20元/天", ((TextView) activity.findViewById(R.id.tv_twenty_money_price)).getText().toString());
    }
}

package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJianZhiActivityTest {

    @Test
    public void listsAllJobs() {
        Bundle extras = new Bundle();
        extras.putString("alltype", "1");
        HomeJianZhiActivity activity = Screens.open("/job/all_job", extras, HomeJianZhiActivity.class);
        ListView list = activity.findViewById(R.id.main_list);
        TestApp.await(() -> list.getChildCount() > 0);
        assertEquals("1", TestApp.server.last("jobCenter/userApp/partJob/list").param("pageNum"));
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.jianzhi_title)).getText().toString());
    }
}

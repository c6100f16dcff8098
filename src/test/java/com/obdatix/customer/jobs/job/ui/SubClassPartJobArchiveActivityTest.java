package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubClassPartJobArchiveActivityTest {

    @Test
    public void makesATabForEachSecondClass() {
        Bundle extras = new Bundle();
        extras.putInt("classificationId", 10138);
        extras.putString("classificationName", "日结");
        SubClassPartJobArchiveActivity activity = Screens.open("/job/job_archive", extras, SubClassPartJobArchiveActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("10138", TestApp.server.last("jobCenter/userApp/partJob/listClassByParentId").param("parentId"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("促销导购", pager.getAdapter().getPageTitle(1).toString());

        // The second class's tab lists its jobs.
        pager.setCurrentItem(1);
        HomePageJianZhiFragment tab = (HomePageJianZhiFragment) activity.fragments.get(1);
        TestApp.await(() -> tab.jobAdapter != null && tab.jobAdapter.getCount() == 1);
        assertTrue(TestApp.server.requests.stream().anyMatch(request -> request.param("param", "").contains("\"classIds\":\"20002\"")
                && request.param("param", "").contains("\"parentClassIds\":\"10138\"")));
        View row = tab.jobAdapter.getView(0, null, tab.mainListView);
        assertEquals("周末商场促销员", ((TextView) row.findViewById(R.id.jianzhi_title)).getText().toString());
        assertEquals("150元/天", ((TextView) row.findViewById(R.id.sale)).getText().toString());
    }
}

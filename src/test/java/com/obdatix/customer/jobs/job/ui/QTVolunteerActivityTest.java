package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QTVolunteerActivityTest {

    @Test
    public void showsATabPerKindWithItsVolunteerJobs() {
        QTVolunteerActivity activity = Screens.open("/jobs/volunteer", new Bundle(), QTVolunteerActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.await(() -> pager.getAdapter() != null && activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("环保", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("山区支教一个月", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}

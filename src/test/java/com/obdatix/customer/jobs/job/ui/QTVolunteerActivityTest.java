/*
 * Robolectric test that opens the volunteer screen and follows one job into its detail. It waits
 * for the pager adapter and the first tab's list to fill from the stub. It then checks the tab
 * count and titles and clicks the first row. Finally it builds the started detail activity by hand
 * and checks which fragment and job id it loads.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QTVolunteerActivityTest {

    @Test
    public void showsATabPerKindWithItsVolunteerJobs() {
        QTVolunteerActivity activity = Screens.open("/jobs/volunteer", new Bundle(), QTVolunteerActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter and the tab's RecyclerView both appear only after the kinds and jobs load,
        // so all three conditions are polled together.
        TestApp.await(() -> pager.getAdapter() != null && activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0);
        // The stub returns two kinds, one tab each; the second tab's title is checked by index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("环保", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("山区支教一个月", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A volunteer job opens its detail.
        list.getChildAt(0).performClick();
        // The click may start the activity after a delay, so the test peeks without consuming
        // until an intent is queued.
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDetailContainerNewActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric does not launch started activities, so the intent is replayed into a freshly
        // built instance.
        WorkDetailContainerNewActivity page = Robolectric.buildActivity(WorkDetailContainerNewActivity.class, detail).setup().get();
        TestApp.await(() -> page.currentFragment instanceof VolunteerDetailFragment && page.currentFragment.getView() != null);
        // The detail fragment asks for the stub's job 801, the id carried by the clicked row.
        assertEquals("801", TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
    }
}

/*
 * Opens the skill job list and checks its first page request, the icon request sent beside it, the
 * header count and the first job row.
 */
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
public class HaveSkillActivityTest {

    @Test
    public void listsJobsUnderTheHeaders() {
        HaveSkillActivity activity = Screens.open("/jobs/haveskill", new Bundle(), HaveSkillActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        // The adapter counts header views too, so a count above the header count means at least
        // one job row arrived.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals("1", TestApp.server.last("jobCenter/userApp/partJob/list").param("pageNum"));
        // The icons are asked for beside the jobs, whose answer alone fills the list.
        String icons = "resourceCenter/userApp/resource/business/partJob/list/icon";
        TestApp.await(() -> TestApp.server.last(icons) != null);
        // The icon request carries type as the string 0.
        assertEquals("0", TestApp.server.last(icons).param("type"));
        assertEquals(3, list.getHeaderViewsCount());
        // Job rows are the adapter count less headers and footers, which must come to five here.
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The filter header is taller than the screen: scroll to the first job.
        list.setSelection(list.getHeaderViewsCount());
        TestApp.await(() -> list.getFirstVisiblePosition() == list.getHeaderViewsCount());
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(0).findViewById(R.id.jianzhi_title)).getText().toString());
    }
}

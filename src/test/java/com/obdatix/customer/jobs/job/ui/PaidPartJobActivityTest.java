/*
 * Robolectric test that opens the paid part-time job list by its route and checks that the first
 * page is requested and rendered.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaidPartJobActivityTest {

    @Test
    public void listsThePaidJobs() {
        PaidPartJobActivity activity = Screens.open("/jobs/paid_part_jobs", new Bundle(), PaidPartJobActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvJobList);
        // The list fills only after the stub server answers, so the test polls until a row exists
        // before it reads the recorded request.
        TestApp.await(() -> list.getChildCount() > 0);
        // The first load asks for page 1; the stub's first job title is what the top row must
        // show.
        assertEquals("1", TestApp.server.last("jobCenter/userApp/partJob/list").param("pageNum"));
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(0).findViewById(R.id.jianzhi_title)).getText().toString());
    }
}

/*
 * Robolectric test that opens the admitted-worker list for stub job 504 and checks the two rows
 * show masked names and school names.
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
public class SignWorkUserActivityTest {

    @Test
    public void listsWhoTheJobAdmittedWithMaskedNames() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 504L);
        SignWorkUserActivity activity = Screens.open("/jobs/sign_work_user", extras, SignWorkUserActivity.class);
        ListView list = activity.findViewById(R.id.base_list);
        // The stub has two admitted workers for job 504, so the wait is for exactly two rows.
        TestApp.await(() -> list.getChildCount() == 2);
        // The name reaches the row already masked, as the stub's data shows.
        assertEquals("王**", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("杭州师范大学", ((TextView) list.getChildAt(1).findViewById(R.id.tv_schoolName)).getText().toString());
        // The screen requests the winners of the job id it was opened with.
        assertEquals("504", TestApp.server.last("partJobApply/winners/list").param("partJobId"));
    }
}

/*
 * Opens the circle-recommend screen by its route with a school's circle code in the extras, then
 * waits for the header and the first pager page to fill from the stub server. It checks the shown
 * name and alumni count, the code sent as schoolCode, and which job titles the list holds.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleRecommendJobsActivityTest {

    @Test
    public void showsASchoolsHotJobs() {
        // The screen reads these three extras when it starts; circleCode comes back below as the
        // schoolCode parameter of the jobs request.
        Bundle extras = new Bundle();
        extras.putInt("pageType", 2);
        extras.putString("circleCode", "10335");
        extras.putInt("jobType", 2);
        CircleRecommendJobsActivity activity = Screens.open("/jobs/circle_recommend", extras, CircleRecommendJobsActivity.class);
        TextView name = activity.findViewById(R.id.tv_circle_name);
        // The header loads asynchronously, so await polls until the name arrives; contentEquals
        // compares the CharSequence directly.
        TestApp.await(() -> "浙江大学".contentEquals(name.getText()));
        assertTrue(((TextView) activity.findViewById(R.id.tv_browser)).getText().toString().startsWith("128位校友"));
        assertEquals("10335", TestApp.server.last("companyCenter/bigdata/school/jobs").param("schoolCode"));
        // The list lives inside the view pager's first page, so it is reached through that page's
        // view rather than from the activity.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        // Waits for an adapter with items, because the pager page sets its adapter and data only
        // after its own request answers.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.contains("图书馆整理员"));
        assertTrue(shown.toString(), shown.contains("展会引导员"));
        // A title that must not appear in this list, checked against the same collected texts.
        assertTrue(shown.toString(), !shown.contains("线上客服"));
    }
}

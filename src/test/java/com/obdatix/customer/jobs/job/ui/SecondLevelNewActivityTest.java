/*
 * Robolectric test that opens the second-level page, checks the day's quality job row it loads
 * from the stub, and follows that row into the job's detail.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondLevelNewActivityTest {

    @Test
    public void listsTheDaysQualityJobs() {
        SecondLevelNewActivity activity = Screens.open("/jobs/secondlevel", new Bundle(), SecondLevelNewActivity.class);
        // The row view exists only after the quality list loads, so its presence is the wait
        // condition.
        TestApp.await(() -> activity.findViewById(R.id.tv_twenty_money_title) != null);
        // The page asks for the list with type 1.
        assertEquals("1", TestApp.server.last("resourceCenter/userApp/resource/business/today/quality/list").param("type"));
        assertEquals("社区团购分拣", ((TextView) activity.findViewById(R.id.tv_twenty_money_title)).getText().toString());
        assertEquals("20元/天", ((TextView) activity.findViewById(R.id.tv_twenty_money_price)).getText().toString());
        List<String> page = Screens.texts(activity.getWindow().getDecorView());
        // Neither the load failure text nor the empty text may appear anywhere in the window.
        assertTrue(page.toString(), !page.contains("加载失败，再试试...") && !page.contains("暂无数据"));

        // A row opens that job's detail.
        activity.findViewById(R.id.lay_twenty_money_root).performClick();
        // Screens.next hands back the activity that the click started, already set up.
        WorkDetailContainerNewActivity detail = Screens.next(WorkDetailContainerNewActivity.class);
        TestApp.await(() -> detail.currentFragment instanceof WorkDetailFragment && detail.currentFragment.getView() != null);
        // The stub job 601 is the one the row stands for.
        assertEquals("601", TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
        List<String> shown = Screens.texts(detail.currentFragment.getView().findViewById(R.id.recyclerView));
        // The detail's list must repeat the title and pay from the row, plus the stub's hours.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("社区团购分拣", "20元/天", "每天2小时")));
    }
}

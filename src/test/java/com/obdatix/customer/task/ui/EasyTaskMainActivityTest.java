/*
 * Robolectric tests for the easy and high-salary task list pages, each opened through Screens by
 * its route. The first test checks the task names each page lists and the tagId its list request
 * sent. The second lays the high-salary page out at 1080 by 1920 pixels and checks where a row's
 * logo, name, remaining count and price sit against one another. rows() is also used by other
 * tests in this package: it waits until a list shows two or more named rows and returns their
 * names. at() reads a view's position in the window.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EasyTaskMainActivityTest.RealTabHost.class, EasyTaskMainActivityTest.RealTabSpec.class})
public class EasyTaskMainActivityTest {

    /** Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget; these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Like RealTabHost, this is an @Implements class with no methods, so Robolectric registers it
    // in place of its own TabSpec shadow and the framework's TabSpec code runs.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The easy and the high-salary pages list the tasks of their own tag (445, 446). */
    @Test
    public void theEasyAndHighSalaryPagesListTheirTaggedTasks() {
        EasyTaskMainActivity easy = Screens.open("/smallTask/easy_task", null, EasyTaskMainActivity.class);
        assertEquals("[下载App并注册, 填写问卷]", rows(easy, R.id.m_task_mix_task_content_rv).toString());
        // last() returns the newest request on a path, so this check has to come before the next
        // page opens and sends the same path.
        assertEquals("445", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("tagId"));
        HighSalaryTaskMainActivity high = Screens.open("/smallTask/high_salary_task", null, HighSalaryTaskMainActivity.class);
        assertEquals("[填写问卷, 试用小程序问卷]", rows(high, R.id.m_task_mix_task_content_rv).toString());
        // This is the same path as above, but the high-salary page's request has now replaced the
        // easy page's request as the last one.
        assertEquals("446", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("tagId"));
    }

    /** Each task is one row, its logo beside its name and count and its reward at the end, so several fit a screen. */
    @Test
    public void theHighSalaryPageShowsEachTaskOnOneRow() {
        HighSalaryTaskMainActivity high = Screens.open("/smallTask/high_salary_task", null, HighSalaryTaskMainActivity.class);
        // rows() is called here only to wait for the list to fill; the names it returns are not
        // used.
        rows(high, R.id.m_task_mix_task_content_rv);
        View page = high.getWindow().getDecorView();
        // An exact measure and layout pass at phone size gives the views real sizes and positions
        // to compare below.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        View row = ((RecyclerView) high.findViewById(R.id.m_task_mix_task_content_rv)).getChildAt(0);
        int[] logo = at(row.findViewById(R.id.task_logo));
        int[] name = at(row.findViewById(R.id.task_name));
        int[] remain = at(row.findViewById(R.id.task_remain_tv));
        int[] price = at(row.findViewById(R.id.task_price));
        // The name starts at or right of the logo's right edge, and its top is above the logo's
        // bottom, so the two share a line instead of stacking.
        assertTrue(name[0] >= logo[0] + row.findViewById(R.id.task_logo).getWidth() && name[1] < logo[1] + row.findViewById(R.id.task_logo).getHeight());
        // The remaining count shares the name's left edge and sits below the name.
        assertTrue(remain[0] == name[0] && remain[1] > name[1]);
        // The price starts past the name's right edge, at the end of the row.
        assertTrue(price[0] > name[0] + row.findViewById(R.id.task_name).getWidth());
        // Five rows must fit in 1920 pixels, so a row has to be under 384 pixels high; a 400-pixel
        // row fails, since 5 × 400 = 2000.
        assertTrue(row.getHeight() * 5 < 1920);
    }

    // Returns {x, y} of the view's top-left corner in window coordinates.
    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The names of the rows the list shows, once two or more are. */
    static List<String> rows(BaseTaskMainActivity activity, int list) {
        List<String> names = new ArrayList<>();
        TestApp.await(() -> {
            // The list is cleared on every poll, so a retry never keeps names from an earlier
            // pass; rows is null until the view is found.
            names.clear();
            RecyclerView rows = activity.findViewById(list);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                // A row with no task_name view adds nothing to the list.
                TextView name = rows.getChildAt(i).findViewById(R.id.task_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            // A page that never shows at least two named rows never meets this condition.
            return names.size() > 1;
        });
        // The lambda fills names in place, because a captured local can't be reassigned; this
        // returns the names from the last poll.
        return names;
    }
}

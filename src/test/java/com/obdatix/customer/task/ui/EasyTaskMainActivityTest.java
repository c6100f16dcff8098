package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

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

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The easy and the high-salary pages list the tasks of their own tag (445, 446). */
    @Test
    public void theEasyAndHighSalaryPagesListTheirTaggedTasks() {
        EasyTaskMainActivity easy = Screens.open("/smallTask/easy_task", null, EasyTaskMainActivity.class);
        assertEquals("[下载App并注册, 填写问卷]", rows(easy, R.id.m_task_mix_task_content_rv).toString());
        assertEquals("445", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("tagId"));
        HighSalaryTaskMainActivity high = Screens.open("/smallTask/high_salary_task", null, HighSalaryTaskMainActivity.class);
        assertEquals("[填写问卷, 试用小程序问卷]", rows(high, R.id.m_task_mix_task_content_rv).toString());
        assertEquals("446", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("tagId"));
    }

    /** The names of the rows the list shows, once two or more are. */
    static List<String> rows(BaseTaskMainActivity activity, int list) {
        List<String> names = new ArrayList<>();
        TestApp.await(() -> {
            names.clear();
            RecyclerView rows = activity.findViewById(list);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.task_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            return names.size() > 1;
        });
        return names;
    }
}

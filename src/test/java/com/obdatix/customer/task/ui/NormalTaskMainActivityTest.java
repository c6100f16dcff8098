/*
 * A Robolectric test for the normal task page. It opens the page by its route, waits until the
 * first row of the common list has a task_name view, and checks that name. The nested TabHost and
 * TabSpec shadows have no methods, so the framework's own tab code runs in place of Robolectric's.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NormalTaskMainActivityTest.RealTabHost.class, NormalTaskMainActivityTest.RealTabSpec.class})
public class NormalTaskMainActivityTest {

    /** Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget; these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void theFirstTabListsItsTasks() {
        NormalTaskMainActivity activity = Screens.open("/smallTask/normal_task", null, NormalTaskMainActivity.class);
        TestApp.await(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_task_common);
            // The wait needs the name view as well as the row; otherwise the lookup below could
            // run on a row whose task_name is not there and get null.
            return list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.task_name) != null;
        });
        // The first tab is the seed's download-and-register classify: its page lists that kind of task.
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        // findViewById returns the first task_name inside the row, so this is the first row's
        // name.
        assertEquals("下载App并注册", ((TextView) list.getChildAt(0).findViewById(R.id.task_name)).getText().toString());
    }
}

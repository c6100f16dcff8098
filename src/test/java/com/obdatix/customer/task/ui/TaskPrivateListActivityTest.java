/*
 * Opens the exclusive-task list with no token set. It waits until the first row is bound and shows
 * a title, then checks the deviceOS parameter of the list request and that the questionnaire is
 * the first row.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskPrivateListActivityTest {

    @Test
    public void listsTheExclusiveTasks() {
        TaskPrivateListActivity activity = Screens.open("/smallTask/private_task", null, TaskPrivateListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        // The wait needs both a child and its title view before the texts are read.
        TestApp.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.task_title) != null);
        assertEquals("Android", TestApp.server.last("taskCenter/taskUserApp/newest/exclusive/task/list").param("deviceOS"));
        // Of the seed's tasks only the questionnaire is exclusive (category 2).
        assertEquals("填写问卷", ((TextView) list.getChildAt(0).findViewById(R.id.task_title)).getText().toString());
    }
}

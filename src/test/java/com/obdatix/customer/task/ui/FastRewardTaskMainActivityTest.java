/*
 * A Robolectric test that opens the fast-reward page by its route and waits for its module
 * container to get a child. It then checks that the task home request sent Android as deviceOS,
 * and that the first task_name found inside the first module reads 填写问卷.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastRewardTaskMainActivityTest {

    @Test
    public void listsTheQuestionnaireTasksFirst() {
        FastRewardTaskMainActivity activity = Screens.open("/smallTask/fast_reward_task", null, FastRewardTaskMainActivity.class);
        LinearLayout modules = activity.findViewById(R.id.m_task_fast_reward_task_module_container_ll);
        TestApp.await(() -> modules.getChildCount() > 0);
        // The request is read only after a module has appeared, so the home request has already
        // been sent.
        assertEquals("Android", TestApp.server.last("taskCenter/taskUserApp/newest/v2/task/home").param("deviceOS"));
        // Of the fast-reward kinds (play, questionnaire, read) only the questionnaire has a task.
        TextView firstTask = modules.getChildAt(0).findViewById(R.id.task_name);
        assertEquals("填写问卷", firstTask.getText().toString());
    }
}

package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskIncomeTodayActivityTest {

    @Test
    public void showsTodaysIncomeAboveTheTasksFinishedToday() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskIncomeTodayActivity activity = Screens.open("/smallTask/income_today", null, TaskIncomeTodayActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_complete_tasks);
        TestApp.await(() -> activity.adapter != null && activity.adapter.getItemCount() == 2);
        assertEquals("1", TestApp.server.last("taskCenter/taskApplyUserApp/newest/today/list").param("pageNum"));
        assertEquals("1.20", TicketActivityTest.text(list, 0, R.id.tv_today_income));
        assertEquals("填写问卷", TicketActivityTest.text(list, 1, R.id.tv_task_name));
    }

    @Test
    public void showsTheEmptyPanelWhenNothingWasFinishedToday() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TaskIncomeTodayActivity activity = Screens.open("/smallTask/income_today", null, TaskIncomeTodayActivity.class);
        View panel = activity.findViewById(R.id.lay_null_data);
        TestApp.await(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(panel).contains("还没有任务单，快去做任务吧～"));
        assertEquals("0.00", TicketActivityTest.text(activity.findViewById(R.id.rv_complete_tasks), 0, R.id.tv_today_income));
    }
}

/*
 * Opens today's income screen for two seeded accounts and checks the rows its adapter binds, then
 * drives CompleteTasksAdapter by hand to check how a row behaves when it is rebound. Row 0 is a
 * header holding today's income, and task rows follow it. Bound rows are read with
 * TicketActivityTest.text, which binds a fresh holder at a position. The last test moves the main
 * looper's clock with idleFor so the adapter's countdown ticks run, and ends with destroyCountDown
 * so no timer outlives it.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.CompleteTasksAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.qt.TestApp;

import java.time.Duration;
import java.util.Arrays;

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
        // The item count is what shows the list response has arrived: two rows, the income header
        // at 0 and one finished task at 1.
        TestApp.await(() -> activity.adapter != null && activity.adapter.getItemCount() == 2);
        // The first request asks for page 1, so paging starts at 1, not 0.
        assertEquals("1", TestApp.server.last("taskCenter/taskApplyUserApp/newest/today/list").param("pageNum"));
        assertEquals("1.20", TicketActivityTest.text(list, 0, R.id.tv_today_income));
        assertEquals("填写问卷", TicketActivityTest.text(list, 1, R.id.tv_task_name));
    }

    @Test
    public void showsTheEmptyPanelWhenNothingWasFinishedToday() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TaskIncomeTodayActivity activity = Screens.open("/smallTask/income_today", null, TaskIncomeTodayActivity.class);
        View panel = activity.findViewById(R.id.lay_null_data);
        // An empty list has no rows to wait on, so the empty panel's visibility is the signal.
        TestApp.await(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(panel).contains("还没有任务单，快去做任务吧～"));
        // Even with no finished task the header row is still bound and shows a zero income.
        assertEquals("0.00", TicketActivityTest.text(activity.findViewById(R.id.rv_complete_tasks), 0, R.id.tv_today_income));
    }

    @Test
    public void aRowShownAgainForAnotherTaskNoLongerCountsDownTheFirst() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskIncomeTodayActivity activity = Screens.open("/smallTask/income_today", null, TaskIncomeTodayActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_complete_tasks);
        // Two tasks waiting for payment: the first is in review for an hour, the second has no review time.
        TaskBean inReview = new TaskBean();
        inReview.taskName = "填写问卷";
        inReview.status = 50;
        inReview.auditCountdown = 3600;
        TaskBean waiting = new TaskBean();
        waiting.taskName = "下载体验";
        waiting.status = 50;
        // Built by hand with header data so the header sits at position 0 and the two beans at 1
        // and 2.
        CompleteTasksAdapter adapter = new CompleteTasksAdapter(Arrays.asList(inReview, waiting));
        adapter.setHeaderData("0.00");
        // The view type is taken for position 1 so the holder is a task row, not a header.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        // The TextView is fetched once and checked again after rebinding, which shows whether the
        // first task's countdown still writes into it.
        TextView desc = row.itemView.findViewById(R.id.tv_review_desc);
        adapter.bindViewHolder(row, 1);
        // One second on the main looper lets a pending countdown tick run, so the review text has
        // been written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(desc.getText().toString(), desc.getText().toString().startsWith("审核中"));
        // The same row, scrolled on to the second task, shows no review time of the first.
        adapter.bindViewHolder(row, 2);
        // Two seconds let any leftover tick for the first task fire; if its countdown still held
        // this row, it would overwrite the empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("下载体验", ((TextView) row.itemView.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("", desc.getText().toString());
        adapter.destroyCountDown();
    }
}

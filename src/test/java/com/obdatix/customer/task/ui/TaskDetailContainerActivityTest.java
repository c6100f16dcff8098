/*
 * Opens the task detail screen through Screens.open with a taskBaseId extra, waits with
 * TestApp.await for the loaded views or for requests the fake TestApp.server has recorded, and
 * then checks the screen. One test signs up with a pay-rise ticket. The button opens a ticket
 * popup, confirming sends the apply request with the ticket's detail id, and afterwards the
 * button, popup and toast change. The other opens a task id the server has no task for and expects
 * the retry panel with the loading dialog dismissed.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailContainerActivityTest {

    @Test
    public void signsUpWithAPayRiseTicketAndTurnsTheButtonToSubmit() {
        // The token picks the account whose tickets and task state the server answers with, so it
        // is set before the screen opens.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskBaseId", 501L);
        TaskDetailContainerActivity activity = Screens.open("/smallTask/detail", extras, TaskDetailContainerActivity.class);
        // The button's layout is only there once the detail has loaded, and findViewById returns
        // null until then, so the view is awaited before it is read.
        TestApp.await(() -> activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        Button button = activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        // Waiting for the sign-up label makes sure the click below reaches the sign-up state, not
        // an earlier one.
        TestApp.await(() -> "领取任务".equals(button.getText().toString()));

        // Two usable tickets fit this task: the popup offers them, the second is chosen by default.
        button.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A popup is not in the activity's view tree; Robolectric's ShadowApplication keeps the
        // latest one shown, and the confirm view's presence shows its content is inflated.
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()
                && app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm) != null);
        PopupWindow popup = app.getLatestPopupWindow();
        // Each ticket says what it adds to this task's 2.50: the new-user one half, the task's own double.
        RecyclerView tickets = popup.getContentView().findViewById(R.id.rv_ticket_select);
        // Two laid-out children means both ticket rows are bound, so their texts can be read by
        // position.
        TestApp.await(() -> tickets.getChildCount() == 2);
        assertEquals("可加薪1.25元", ((TextView) tickets.getChildAt(0).findViewById(R.id.tv_ticket_max_money)).getText().toString());
        assertEquals("可加薪2.5元", ((TextView) tickets.getChildAt(1).findViewById(R.id.tv_ticket_max_money)).getText().toString());
        // No row is tapped before confirming, so what gets sent is the ticket chosen by default.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();

        TestApp.await(() -> TestApp.server.last("taskCenter/taskApplyUserApp/add") != null);
        assertEquals("72", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("ticketDetailId"));
        // Only the start of the label is checked, since the test expects the submit word to begin
        // it.
        TestApp.await(() -> button.getText().toString().startsWith("提交"));
        assertTrue(!popup.isShowing());
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own view, so its text is read from the toast_tv view inside it.
        assertEquals("已加薪2.5元，请提交", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    @Test
    public void aTaskThatIsGoneShowsTheRetryPanelAndNoSpinner() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskBaseId", 599L);
        TaskDetailContainerActivity activity = Screens.open("/smallTask/detail", extras, TaskDetailContainerActivity.class);
        // The visible default view is the sign that loading ended in failure; there is no
        // successful content to wait on.
        TestApp.await(() -> activity.defaultView != null && activity.defaultView.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，再试试", activity.emptyView.getButtonView().getText().toString());
        // Checked after the panel shows, so a spinner left up after the failed load would fail
        // here.
        assertFalse(activity.loadingDialog.isShowing());
    }
}

/*
 * Robolectric tests for the sign-up detail page, opened by route with a taskApplyId. The first
 * test checks that the detail request carried the id, and checks the title and audit status shown.
 * The second calls the presenter's ticket list for task 502 and checks that the ticket popup's
 * adapter holds one ticket. The third claims task 501 on the task detail page, finds the new apply
 * in the server's store, opens its sign-up detail, long-presses a step title and copies it.
 * applyOf501() reads the store, and find() walks a view tree for a text.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SignTaskDetailNewActivityTest {

    @Test
    public void showsTheSignUpAskedFor() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskApplyId", 9001L);
        SignTaskDetailNewActivity activity = Screens.open("/smallTask/signDetail", extras, SignTaskDetailNewActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.tv_detail_title) != null
                && "填写问卷".equals(((TextView) activity.findViewById(R.id.tv_detail_title)).getText().toString()));
        // The long put in the extras reaches the detail request as the string param "9001".
        assertEquals("9001", TestApp.server.last("taskCenter/taskApplyUserApp/detail").param("taskApplyId"));
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.audit_status)).getText().toString());
    }

    @Test
    public void theTicketsToChooseFromAreListedInThePopup() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskApplyId", 9001L);
        SignTaskDetailNewActivity activity = Screens.open("/smallTask/signDetail", extras, SignTaskDetailNewActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.tv_detail_title) != null
                && "填写问卷".equals(((TextView) activity.findViewById(R.id.tv_detail_title)).getText().toString()));
        // Task 502 takes the user's one general ticket.
        activity.detailFragment.presenter.getTicketList(502L);
        // Both conditions are needed: the request has been answered and its popup has been shown.
        TestApp.await(() -> TestApp.server.last("taskCenter/taskUserApp/taskTicketList") != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tickets = popup.getContentView().findViewById(R.id.rv_ticket_select);
        assertNotNull(tickets.getAdapter());
        // One item in the adapter matches the one ticket the user holds for this task.
        assertEquals(1, tickets.getAdapter().getItemCount());
    }

    /** A task signed up for: a long press on a step's title offers 复制, which copies the title. */
    @Test
    public void copiesAStepTitleOfATaskSignedUpFor() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Bundle task = new Bundle();
        task.putLong("taskBaseId", 501L);
        TaskDetailContainerActivity detail = Screens.open("/smallTask/detail", task, TaskDetailContainerActivity.class);
        TestApp.await(() -> detail.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        Button receive = detail.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        TestApp.await(() -> "领取任务".equals(receive.getText().toString()));
        receive.performClick();
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm) != null);
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // The add request alone is not enough; the wait also needs the apply stored for 501, since
        // its id is read next.
        TestApp.await(() -> TestApp.server.last("taskCenter/taskApplyUserApp/add") != null && applyOf501() != null);

        Bundle extras = new Bundle();
        // The apply id comes from the server's store, so the detail opened is the sign-up this
        // test just made.
        extras.putLong("taskApplyId", applyOf501().get("taskApplyId").getAsLong());
        SignTaskDetailNewActivity activity = Screens.open("/smallTask/signDetail", extras, SignTaskDetailNewActivity.class);
        // The wait ends only once the step list has laid out a row with this title.
        TestApp.await(() -> activity.findViewById(R.id.rv_step) != null && Screens.texts(activity.findViewById(R.id.rv_step)).contains("打开链接下载App"));
        RecyclerView steps = activity.findViewById(R.id.rv_step);
        Screens.texts(steps);
        // The long press must go to the title's own TextView, so the view is found by its text.
        TextView step = find(steps, "打开链接下载App");
        step.performLongClick();
        // The copy popup becomes the latest popup; this instance is read first so its isShowing
        // can be polled.
        PopupWindow popup = app.getLatestPopupWindow();
        TestApp.await(popup::isShowing);
        // copy_task_url_text is the 复制 entry in the popup.
        popup.getContentView().findViewById(R.id.copy_task_url_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("打开链接下载App", clipboard.getText().toString());
        // The toast confirms the copy after the clipboard has been checked.
        assertEquals("复制成功", Screens.toast());
    }

    @SuppressWarnings("unchecked")
    private static JsonObject applyOf501() {
        // The store maps "task.applies" to each account's applies, keyed by the same digits the
        // token carries; the cast is unchecked, hence the suppression.
        Map<String, List<JsonObject>> applies = (Map<String, List<JsonObject>>) TestApp.server.store.get("task.applies");
        for (JsonObject apply : applies.get("13900139000")) {
            if (apply.get("taskBaseId").getAsLong() == 501L) {
                return apply;
            }
        }
        // Null when the account has no apply for 501 yet, which keeps the wait above polling.
        return null;
    }

    /** The text view showing the text, in the list as just laid out. */
    private static TextView find(View view, String text) {
        // The search is depth-first, checking a view before its children and the children in index
        // order, so the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Only views attached now are searched, so a row that is not laid out cannot be found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree shows exactly this text.
        return null;
    }
}

/*
 * Robolectric tests for the screenshot task detail page and its step adapter. The first test runs
 * one task from start to end while logged in. It claims the task through the confirm popup,
 * submits with nothing filled to get the missing-info popup, types a phone number, and picks a PNG
 * through the album dialog. It then submits and follows the success sheet to the sign-up detail.
 * Each step waits on the bottom button's (done/total) label or on the server's last request for a
 * path. The second test binds one adapter row to two text steps in turn and checks that typing
 * leaves the first step's tempContent null.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.ScreenshotTaskStepAdapter;
import com.obdatix.customer.task.component.TaskResultView;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.qt.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskDetailFragmentTest {

    /**
     * A signed-up task's steps: submitting with a step missing shows what is missing; the phone
     * number typed and a screenshot picked and uploaded are submitted, and the sign-up's detail
     * shows them.
     */
    @Test
    public void submitsTheTextAndTheScreenshotAndShowsThemOnTheSignUp() throws Exception {
        // The token is set before the page opens, so the detail loads as a logged-in user.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        // Task 501 has the two required steps counted in the button's (0/2) label.
        extras.putLong("taskBaseId", 501L);
        TaskDetailContainerActivity activity = Screens.open("/smallTask/detail", extras, TaskDetailContainerActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        Button button = activity.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        // Waiting for this label makes the click below act on the loaded task.
        TestApp.await(() -> "领取任务".equals(button.getText().toString()));
        button.performClick();
        // Claiming asks for confirmation in a popup, so its tv_confirm must exist before it is
        // clicked.
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm) != null);
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // (0/2) means none of the two required steps is done yet; the same button now submits.
        TestApp.await(() -> "提交 (0/2)".equals(button.getText().toString()));

        // Nothing filled in: the app names what is missing and sends nothing.
        button.performClick();
        // The missing-info popup is now the latest popup, having replaced the claim popup.
        PopupWindow lack = app.getLatestPopupWindow();
        assertTrue(lack.isShowing());
        // The message is the second child of the card at the top of the popup's root, so the index
        // depends on the popup layout's order.
        ViewGroup card = (ViewGroup) ((ViewGroup) lack.getContentView()).getChildAt(0);
        assertEquals("请按步骤填写所需内容、上传截图后再提交", ((TextView) card.getChildAt(1)).getText().toString());
        lack.getContentView().findViewById(R.id.m_task_screenshot_detail_lack_info_popup_bottom_btn).performClick();
        // No addResult request was sent, so last() finds none and returns null.
        assertEquals(null, TestApp.server.last("taskCenter/taskApplyUserApp/addResult"));

        // Rows: the header, the link, the phone number, the screenshot and the footer.
        RecyclerView steps = activity.findViewById(R.id.m_task_screenshot_detail_step_rv);
        // Scrolling makes the RecyclerView bind the row, and a view holder exists only for a bound
        // row, hence the wait.
        steps.scrollToPosition(2);
        TestApp.await(() -> steps.findViewHolderForAdapterPosition(2) != null);
        ((EditText) steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et)).setText("13800001234");
        steps.scrollToPosition(3);
        TestApp.await(() -> steps.findViewHolderForAdapterPosition(3) != null);
        // Position 3 is the screenshot step, and its tips area starts the image choice.
        steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_tips_fl).performClick();

        // The album, with the storage permission given; the picked screenshot is uploaded.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The choice dialog is the latest dialog once it is showing.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // In the dialog's content, child 1 of the first layout is the album entry.
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The album opens as a pick for a result, and this intent is the one answered below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 80 PNG of one colour is written to the cache dir, so the app has a real image
        // file to read and upload.
        File picked = new File(activity.getCacheDir(), "registered.png");
        Bitmap screenshot = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        screenshot.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick is answered with RESULT_OK and the file's Uri, through the activity's own
        // result path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // (2/2) appears only after the upload is done as well as the text typed.
        TestApp.await(() -> "提交 (2/2)".equals(button.getText().toString()));

        button.performClick();
        // The submit is sent asynchronously, so the request is awaited before its params are read.
        TestApp.await(() -> TestApp.server.last("taskCenter/taskApplyUserApp/addResult") != null);
        String condition = TestApp.server.last("taskCenter/taskApplyUserApp/addResult").param("condition");
        // condition is a JSON string that must hold the typed number as content and an image URL
        // under the server's upload path; if the check fails, the whole string is the message.
        assertTrue(condition, condition.contains("\"content\":\"13800001234\"") && condition.contains(TestApp.server.baseUrl() + "uploadCenter/image/files/"));

        // Closing the success sheet opens the sign-up's detail: in review, with what was submitted.
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && activity.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        // The success sheet is the fragment tagged "dialog"; closing it opens the sign-up detail,
        // which Screens.next returns.
        activity.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.close).performClick();
        SignTaskDetailNewActivity signUp = Screens.next(SignTaskDetailNewActivity.class);
        TestApp.await(() -> signUp.findViewById(R.id.audit_status) != null
                && "审核中".equals(((TextView) signUp.findViewById(R.id.audit_status)).getText().toString()));
        // The submitted items are listed in step order: the phone line first, then the screenshot
        // step's title.
        TaskResultView results = signUp.findViewById(R.id.ll_task_submit_item);
        assertEquals("手机号：13800001234", ((TextView) results.getChildAt(0)).getText().toString());
        assertEquals("上传注册成功页的截图", ((TextView) results.getChildAt(1)).getText().toString());
    }

    /**
     * A text step's row, reused for a text step that has no field of its own: what is typed there
     * is not taken as the first step's answer.
     */
    @Test
    public void typingInARowReusedForAStepWithoutAFieldLeavesTheEarlierStepAlone() {
        // The token is set here too, so the page loads as logged in before the adapter is built by
        // hand.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("taskBaseId", 501L);
        TaskDetailContainerActivity activity = Screens.open("/smallTask/detail", extras, TaskDetailContainerActivity.class);
        TestApp.await(() -> activity.findViewById(R.id.m_task_screenshot_detail_step_rv) != null);
        RecyclerView steps = activity.findViewById(R.id.m_task_screenshot_detail_step_rv);
        TaskStepEntity.ContentVO phoneField = new TaskStepEntity.ContentVO();
        phoneField.title = "手机号";
        TaskStepEntity phone = new TaskStepEntity();
        // Both steps are text steps (type 1); phone has one field, while note's empty content list
        // gives it none.
        phone.type = 1;
        phone.content = Collections.singletonList(phoneField);
        TaskStepEntity note = new TaskStepEntity();
        note.type = 1;
        note.content = new ArrayList<>();
        ScreenshotTaskStepAdapter adapter = new ScreenshotTaskStepAdapter(activity);
        adapter.setData(Arrays.asList(phone, note), 1);
        // One holder is made for position 0's view type and then bound to 0 and then 1, the way a
        // RecyclerView reuses a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(steps, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et)).setText("13800001234");
        // The field now belongs to note, so what is typed there must not be written back to phone.
        assertEquals(null, phone.tempContent);
    }
}

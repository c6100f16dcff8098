/*
 * Drives the complaint flow. openForm logs in, opens the guide screen for a job, waits for the
 * three complaint kinds from the server and builds the form activity from the intent the guide
 * started. Each test picks a sub-kind among the flowTag children, fills the fields, presses submit
 * and reads what reached the stub server: either the raw body of the add request or the map the
 * server stored. Two tests check client-side refusals, which show a toast and send nothing.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    /** The kinds of complaint come from the server; unpaid wages opens its form, and the form sends the complaint with its screenshot. */
    @Test
    public void complainsAboutUnpaidWages() throws Exception {
        // Kind 0 is the first listed kind, which openForm checks is the unpaid-wages one.
        ComplainActivity form = openForm(0);
        View page = form.findViewById(R.id.fragment_id);
        ((ViewGroup) page.findViewById(R.id.flowTag)).getChildAt(1).performClick();
        // Fills contact, completed tasks, receiving account and QQ number, in that order of
        // arguments.
        fill(page, "13800001111", "3", "alipay@example.com", "12345");
        // A three-byte temporary file serves as the screenshot; the request body must carry its
        // name as a multipart filename.
        File shot = File.createTempFile("chat", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ((SelectPhotoLayout) page.findViewById(R.id.laySelectPhoto)).addFile(shot);
        ((EditText) page.findViewById(R.id.reason_de)).setText("做了三天活，商家一直不结算工资");
        page.findViewById(R.id.btnsave).performClick();

        // A loading dialog may show first; the result dialog carries the server's answer.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);
        // The raw body must hold the sub-kind code, the contact number and the screenshot's file
        // part.
        String sent = TestApp.server.last("misc/partJobComplaint/add").body;
        assertTrue(sent, sent.contains("WAGE_LESS") && sent.contains("13800001111") && sent.contains("filename=\"" + shot.getName() + "\""));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        // The dialog shows the server's answer, with the complaint number and the count of
        // screenshots.
        assertEquals("投诉编号1，附1张截图，客服将在3个工作日内处理", content.getText().toString());
    }

    /** A form without its screenshot is not sent. */
    @Test
    public void wageComplaintNeedsAScreenshot() {
        // The same kind and fields as above, but no screenshot is added.
        ComplainActivity form = openForm(0);
        View page = form.findViewById(R.id.fragment_id);
        ((ViewGroup) page.findViewById(R.id.flowTag)).getChildAt(0).performClick();
        fill(page, "13800001111", "3", "alipay@example.com", "12345");
        ((EditText) page.findViewById(R.id.reason_de)).setText("做了三天活，商家一直不结算工资");
        page.findViewById(R.id.btnsave).performClick();
        // The refusal comes as a toast, read from its message view below.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请上传完整的聊天截图", toast.getText().toString());
        // Null means no add request reached the server.
        assertEquals(null, TestApp.server.last("misc/partJobComplaint/add"));
    }

    /** Extra charges: with no interview and nothing paid, the address and the paid amount go out empty whatever was typed. */
    @Test
    @SuppressWarnings("unchecked")
    public void extraChargeWithoutInterviewSendsNoAddress() {
        // Kind 1, the second listed kind.
        ComplainActivity form = openForm(1);
        View page = form.findViewById(R.id.fragment_id);
        ((ViewGroup) page.findViewById(R.id.flowTag)).getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.contact_content)).setText("13800002222");
        ((EditText) page.findViewById(R.id.address_content)).setText("滨江区江南大道");
        ((ViewGroup) page.findViewById(R.id.radio_interview)).getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.pay_content)).setText("200");
        ((EditText) page.findViewById(R.id.paid_money)).setText("200");
        ((ViewGroup) page.findViewById(R.id.radio_pay)).getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.etReason)).setText("报名后要求先交培训费才能上岗");
        // This form submits with btnSubmit, not the btnsave the other forms use.
        page.findViewById(R.id.btnSubmit).performClick();

        // This route stores each complaint as a map of strings under this key, so the test checks
        // fields rather than a raw body.
        TestApp.await(() -> TestApp.server.store.get("jobs.complaints") != null);
        Map<String, String> sent = ((List<Map<String, String>>) TestApp.server.store.get("jobs.complaints")).get(0);
        assertEquals("FEE_TRAIN", sent.get("type"));
        assertEquals("200", sent.get("demandPay"));
        assertEquals("false", sent.get("isInterview"));
        // The address is empty though one was typed, because the second child of radio_interview
        // was chosen above.
        assertEquals("", sent.get("interviewAddress"));
        assertEquals("false", sent.get("isPay"));
        // The paid amount is empty though 200 was typed, because the second child of radio_pay was
        // chosen.
        assertEquals("", sent.get("actualPay"));
    }

    /** False information: a kind of it and a reason of ten characters or more are sent. */
    @Test
    public void complainsAboutFalseInformation() {
        // Kind 2, the third listed kind.
        ComplainActivity form = openForm(2);
        View page = form.findViewById(R.id.fragment_id);
        ViewGroup kinds = page.findViewById(R.id.flowTag);
        // This kind offers exactly two sub-kinds.
        assertEquals(2, kinds.getChildCount());
        kinds.getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.reason_de)).setText("不符");
        // A two-character reason is under the ten-character minimum; the toast shows
        // synchronously, so no wait is needed.
        page.findViewById(R.id.btnsave).performClick();
        assertEquals("字数不能少于10个", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        ((EditText) page.findViewById(R.id.reason_de)).setText("说好是收银，到岗后却让去发传单");
        page.findViewById(R.id.btnsave).performClick();
        // The longer reason passes the check, so the add request is sent.
        TestApp.await(() -> TestApp.server.last("misc/partJobComplaint/add") != null);
        String sent = TestApp.server.last("misc/partJobComplaint/add").body;
        assertTrue(sent, sent.contains("WORK_CONTENT") && sent.contains("说好是收银，到岗后却让去发传单"));
    }

    /** The complaint kinds of the job, and the form of the kind at that position. */
    private static ComplainActivity openForm(int kind) {
        // The guide's request depends on the logged-in account, so a token is set first.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("jobId", 7001L);
        extras.putLong("partJobId", 501L);
        ComplainGuideActivity guide = Screens.open("/jobs/complain", extras, ComplainGuideActivity.class);
        RecyclerView types = guide.findViewById(R.id.rv_complaint_type);
        // layout forces measure and layout on each poll so the list creates its rows; the wait
        // ends when the three kinds are shown.
        TestApp.await(() -> layout(types).getChildCount() == 3);
        assertEquals("501", TestApp.server.last("complaintCenter/partJobComplaint/type").param("jobId"));
        assertEquals("拖欠工资", ((TextView) types.getChildAt(0).findViewById(R.id.tv_complaint_name)).getText().toString());
        // Clicking a kind's row starts the form; the shadow records the intent instead of
        // launching it.
        types.getChildAt(kind).performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        // The form is built from the recorded intent, so it receives the extras the guide put in.
        return Robolectric.buildActivity(ComplainActivity.class, started).setup().get();
    }

    private static void fill(View page, String contact, String tasks, String account, String qq) {
        ((EditText) page.findViewById(R.id.sure_business_contact)).setText(contact);
        ((EditText) page.findViewById(R.id.sure_completed_tasks)).setText(tasks);
        ((EditText) page.findViewById(R.id.sure_receiving_account)).setText(account);
        ((EditText) page.findViewById(R.id.need_qq_number)).setText(qq);
    }

    private static RecyclerView layout(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout gives the list a size, so it can bind rows even
        // before any window layout has run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}

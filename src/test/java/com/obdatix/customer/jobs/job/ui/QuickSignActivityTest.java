/*
 * Robolectric tests of the quick sign-up form. Each test opens the form for a stub job 501, sends
 * a verification code to a fixed mobile and types the code back in. The stub server then fills the
 * applicant's name, sex and degree. The tests then edit fields, submit, and check the request the
 * stub recorded and what follows. The stub's stored state is reused across the two sign-ups of one
 * test, which is how the duplicate refusal is reached.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.job.entity.CompanyEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickSignActivityTest {

    /**
     * The mobile the stub server has a seeded applicant for; changing it leaves the form unfilled
     * and every wait on the name times out.
     */
    private static final String MOBILE = "13900139000";

    @Test
    public void fillsTheApplicantFromTheCodeAndSignsUp() {
        QuickSignActivity activity = open();
        // The stub keeps each code it issues, so the test reads it back instead of knowing it in
        // advance.
        String code = sendCode(activity);
        activity.codeEdit.setText(code);
        // The seeded applicant of this mobile fills the form.
        TestApp.await(() -> "王同学".equals(activity.nameEdit.getText().toString()));
        assertEquals(true, activity.boyRadio.isChecked());
        assertEquals("本科", activity.tvEducation.getText().toString());

        activity.messageEdit.setText("周末都有空");
        activity.submitButton.performClick();
        // The stub stores the applies list only once a sign-up is accepted, which is the sign that
        // submit reached the server.
        TestApp.await(() -> TestApp.server.store.get("jobs.sign.applies") != null);
        StubServer.Request sent = TestApp.server.last("jobApplyCenter/applyUserApp/fastApply530");
        assertEquals("501", sent.param("partJobId"));
        // The shown degree 本科 is sent as type 4.
        assertEquals("4", sent.param("educationType"));
        assertEquals("周末都有空", sent.param("userRemark"));
        // A successful sign-up starts its success page through the application context, so the
        // application's shadow is checked, not the activity's.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501L, next.getLongExtra("partJobId", 0));
    }

    @Test
    public void theDegreePickedIsSentAsItsEducationType() {
        QuickSignActivity activity = open();
        activity.codeEdit.setText(sendCode(activity));
        TestApp.await(() -> "王同学".equals(activity.nameEdit.getText().toString()));
        activity.tvEducation.performClick();
        // The picker opens on the degree shown (本科) and is turned to 硕士.
        assertEquals(2, activity.educationPicker.wheel.getCurrentItem());
        activity.educationPicker.wheel.setCurrentItem(4);
        activity.educationPicker.sureText.performClick();
        assertEquals("硕士", activity.tvEducation.getText().toString());
        activity.submitButton.performClick();
        TestApp.await(() -> TestApp.server.last("jobApplyCenter/applyUserApp/fastApply530") != null);
        assertEquals("6", TestApp.server.last("jobApplyCenter/applyUserApp/fastApply530").param("educationType"));
    }

    @Test
    public void theSexIsPickedByItsWord() {
        QuickSignActivity activity = open();
        assertEquals("获取验证码", activity.verifyButton.getText().toString());
        activity.codeEdit.setText(sendCode(activity));
        TestApp.await(() -> "王同学".equals(activity.nameEdit.getText().toString()));
        assertEquals("男", activity.boyRadio.getText().toString());
        assertEquals("女", activity.girlRadio.getText().toString());
        activity.girlRadio.performClick();
        assertEquals(false, activity.boyRadio.isChecked());
        activity.submitButton.performClick();
        TestApp.await(() -> TestApp.server.last("jobApplyCenter/applyUserApp/fastApply530") != null);
        // The girl option is sent as sex 2.
        assertEquals("2", TestApp.server.last("jobApplyCenter/applyUserApp/fastApply530").param("sex"));
    }

    @Test
    public void aSecondSignUpForTheSameJobIsRefused() {
        QuickSignActivity first = open();
        first.codeEdit.setText(sendCode(first));
        TestApp.await(() -> "王同学".equals(first.nameEdit.getText().toString()));
        first.submitButton.performClick();
        // The first sign-up goes on to its success page.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        QuickSignActivity second = open();
        second.codeEdit.setText(sendCode(second));
        TestApp.await(() -> "王同学".equals(second.nameEdit.getText().toString()));
        second.submitButton.performClick();
        // The stub already holds an apply for job 501 from the first sign-up, so the second is
        // refused with this toast and the form stays open.
        TestApp.await(() -> "你已报名过该职位".equals(toast()));
        assertEquals(false, second.isFinishing());
    }

    /**
     * Opens the form as the job detail page would: a serialized job 501 under "detail" and method
     * 1, reached through the route.
     */
    private static QuickSignActivity open() {
        WorkDetailEntity detail = new WorkDetailEntity();
        detail.setPartJobId(501);
        detail.setTitle("图书馆整理员");
        CompanyEntity company = new CompanyEntity();
        company.setName("西湖书店");
        detail.setCompany(company);
        Bundle extras = new Bundle();
        extras.putSerializable("detail", detail);
        extras.putInt("method", 1);
        return Screens.open("/jobs/quick_sign", extras, QuickSignActivity.class);
    }

    /** The text of the app's last toast, which shows its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Types the fixed mobile, asks for a code, waits for the activity's codeSent flag and returns
     * the code the stub stored for that mobile.
     */
    private static String sendCode(QuickSignActivity activity) {
        activity.phoneEdit.setText(MOBILE);
        activity.verifyButton.performClick();
        TestApp.await(() -> activity.codeSent);
        return (String) TestApp.server.store.get("jobs.sign.code." + MOBILE);
    }
}

/*
 * Drives the job evaluation screen against the test app's stub server. open stores a token, then
 * starts the screen for one company id. Each test waits on the screen or server state before it
 * asserts. The first test rates, submits and reads back what the server kept under
 * "jobs.evaluations". The second types a short text and checks that a toast appears while the add
 * endpoint gets no request.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkEvalActivityTest {

    /** The template link shows for a company with good evaluations; a rating with its text is sent and closes the page. */
    @Test
    @SuppressWarnings("unchecked")
    public void evaluatesTheJob() {
        WorkEvalActivity eval = open("301");
        // The good-evaluation count request has to be answered before the template link's
        // visibility means anything, so the test waits for that request first.
        TestApp.await(() -> TestApp.server.last("evaluateCenter/company/evaluation/good/count") != null);
        TestApp.await(() -> eval.tipsView.getVisibility() == View.VISIBLE);
        assertEquals("图书馆整理员", ((TextView) eval.findViewById(R.id.company_name)).getText().toString());
        eval.ratingBar.setRating(4);
        ((EditText) eval.findViewById(R.id.et_commit)).setText("书架整理得很清楚，店长讲解也耐心");
        eval.findViewById(R.id.bt_summit).performClick();
        // The screen finishes itself after a send, so waiting for isFinishing also waits until the
        // evaluation has gone out.
        TestApp.await(eval::isFinishing);
        // Index 0 is this evaluation, and its partJobApplyId matches the 7001 that open passes as
        // jobId.
        Map<String, String> sent = ((List<Map<String, String>>) TestApp.server.store.get("jobs.evaluations")).get(0);
        assertEquals("7001", sent.get("partJobApplyId"));
        assertEquals("4", sent.get("starCount"));
        assertEquals("书架整理得很清楚，店长讲解也耐心", sent.get("evaluationDesc"));
    }

    /** A company without good evaluations hides the template link; a text under ten characters is not sent. */
    @Test
    public void shortTextIsNotSent() {
        WorkEvalActivity eval = open("303");
        TestApp.await(() -> eval.tipsView.getVisibility() == View.GONE);
        ((EditText) eval.findViewById(R.id.et_commit)).setText("很好");
        eval.findViewById(R.id.bt_summit).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        // The toast alone does not prove that nothing was sent; a null last request on the add
        // path does.
        assertEquals(null, TestApp.server.last("evaluateCenter/user/evaluation/add"));
    }

    private static WorkEvalActivity open(String companyId) {
        // The token is set before Screens.open, so it is already in place when the screen starts.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("jobId", 7001L);
        extras.putLong("partJobId", 501L);
        extras.putString("title", "图书馆整理员");
        extras.putString("salary", "120元/天");
        extras.putString("companyId", companyId);
        return Screens.open("/jobs/work_eval", extras, WorkEvalActivity.class);
    }
}

/*
 * Robolectric test that opens the internship application screen for stub apply 8101 as a logged-in
 * user and checks the position title, interview invitation and interview time it shows.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignPracticeNewActivityTest {

    @Test
    public void showsTheInternshipApplicationAndItsInterview() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("partJobApplyId", 8101L);
        SignPracticeNewActivity activity = Screens.open("/jobs/sign_practice", extras, SignPracticeNewActivity.class);
        TextView title = activity.findViewById(R.id.practice_tv);
        // The title is filled once the stub answers, so it is polled.
        TestApp.await(() -> "新媒体运营实习生".equals(title.getText().toString()));
        assertEquals("企业邀请你参加面试", ((TextView) activity.findViewById(R.id.control_tv)).getText().toString());
        assertEquals("面试时间：2026-12-20 14:00", ((TextView) activity.findViewById(R.id.interview_time)).getText().toString());
        // The id is passed under partJobApplyId but is sent to the server as practiceApplyId.
        assertEquals("8101", TestApp.server.last("practiceCenter/practiceApply/view").param("practiceApplyId"));
    }
}

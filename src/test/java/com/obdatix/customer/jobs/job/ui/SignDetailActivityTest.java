/*
 * Robolectric tests of the sign-up detail screen for stub apply 6003. A fixed user is logged in
 * before each test. The tests read texts out of the detail list's rows, scroll to bring later rows
 * into view, and drive the cancel popup. Two tests switch the token to get another user's view of
 * the data.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obdatix.common.util.DBUtil;

@RunWith(RobolectricTestRunner.class)
public class SignDetailActivityTest {

    /**
     * Runs before each test; a test that sets a different token overrides it afterwards.
     */
    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
    }

    @Test
    public void showsTheSignUpWithItsJobAndStatus() {
        SignDetailActivity activity = open(6003L);
        RecyclerView list = activity.findViewById(R.id.rv_sign_detail);
        TestApp.await(() -> text(list, R.id.tv_job_title) != null);
        assertEquals("线上客服", text(list, R.id.tv_job_title));
        // The status head lives in a later row that may not be laid out until it is scrolled into
        // view.
        list.scrollToPosition(1);
        TestApp.await(() -> text(list, R.id.tv_status_head) != null);
        assertEquals("报名成功，等待商家录取", text(list, R.id.tv_status_head));
        assertEquals("6003", TestApp.server.last("jobApplyCenter/applyUserApp/detail").param("partJobApplyId"));
    }

    @Test
    public void cancellingWithAReasonShowsTheSignUpCancelled() {
        SignDetailActivity activity = open(6003L);
        RecyclerView list = activity.findViewById(R.id.rv_sign_detail);
        TestApp.await(() -> text(list, R.id.tv_job_title) != null);
        activity.findViewById(R.id.ll_cancel_sign).performClick();
        // The cancel reasons are shown in a popup window, found through the application's latest
        // popup.
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) reasons.findViewById(R.id.flowTag)).getChildAt(0).performClick();
        reasons.findViewById(R.id.cancel_register).performClick();
        TestApp.await(() -> TestApp.server.last("jobApplyCenter/applyUserApp/cancelApply") != null);
        assertEquals("时间冲突", TestApp.server.last("jobApplyCenter/applyUserApp/cancelApply").param("reason"));
        // The detail is asked again and shows the new state.
        list.scrollToPosition(1);
        TestApp.await(() -> "你已取消报名".equals(text(list, R.id.tv_status_head)));
    }

    @Test
    public void anotherUsersSignUpClosesTheScreen() {
        // This user does not own apply 6003, and the screen closes itself.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        SignDetailActivity activity = open(6003L);
        TestApp.await(activity::isFinishing);
    }

    @Test
    public void aSignUpWaitingForItsDiaryOffersToWriteIt() {
        // This user's apply 6005 is waiting for its diary, which shows the write button.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13700137000");
        SignDetailActivity activity = open(6005L);
        TextView diary = activity.findViewById(R.id.tv_diary);
        TestApp.await(() -> diary.getVisibility() == View.VISIBLE);
        assertEquals("写日志", diary.getText().toString());
    }

    /**
     * Opens the detail route with the apply id as a long extra.
     */
    private static SignDetailActivity open(long partJobApplyId) {
        Bundle extras = new Bundle();
        extras.putLong("partJobApplyId", partJobApplyId);
        return Screens.open("/jobs/sign_detail", extras, SignDetailActivity.class);
    }

    /** The text of the first row view with that id, or null. */
    private static String text(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }
}

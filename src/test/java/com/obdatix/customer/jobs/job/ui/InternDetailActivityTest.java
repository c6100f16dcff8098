/*
 * Tests the internship detail screen: showing one internship, adding it as a favourite and
 * removing it, and a missing internship. It also checks sending a resume and the refusal of a
 * second one. The shared open helper starts the screen for id 701 and returns once the name has
 * text, so each test that calls it starts from a loaded page. Tests that act for a user store a
 * token before opening. The server's recorded requests and its store are then checked against that
 * user.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternDetailActivityTest {

    @Test
    public void showsTheInternship() {
        InternDetailActivity activity = open();
        assertEquals("701", TestApp.server.last("practiceCenter/user/practice/view").param("practiceId"));
        assertEquals("新媒体运营实习生", ((TextView) activity.findViewById(R.id.intern_name)).getText().toString());
        // The expected label joins days per week, length and degree with a spaced slash.
        assertEquals("每周工作3天 / 实习3个月 / 本科", ((TextView) activity.findViewById(R.id.pay_method)).getText().toString());
    }

    @Test
    public void theInternshipIsCollectedAndUncollected() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        InternDetailActivity activity = open();
        activity.findViewById(R.id.work_detail_collect_rl).performClick();
        // hasFavorite turning true shows the add call came back; the recorded parameters then give
        // the type and the id.
        TestApp.await(() -> activity.presenter.hasFavorite());
        assertEquals("PRACTICE", TestApp.server.last("evaluateCenter/partJobFavorite/add").param("type"));
        assertEquals("701", TestApp.server.last("evaluateCenter/partJobFavorite/add").param("businessId"));
        // The collection page lists it first, with the collected jobs.
        CollectionActivity collection = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = collection.findViewById(R.id.rvList);
        // More than one row means the internship and at least one collected job are both listed.
        TestApp.await(() -> list.getChildCount() > 1);
        assertEquals("新媒体运营实习生", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.work_detail_collect_rl).performClick();
        TestApp.await(() -> !activity.presenter.hasFavorite());
        // The store entry holds this user's practice favourites, and an empty object means the
        // removal reached the server.
        assertEquals(TestApp.server.store.get("jobs.favorites.practice.13900139000").toString(), "{}");
    }

    @Test
    public void sendsTheResumeAfterTheCheckAndOnlyOnce() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        InternDetailActivity activity = open();
        activity.signButton.performClick();
        // Once countDownTimer exists, the requirement request has been recorded and can be
        // checked.
        TestApp.await(() -> activity.countDownTimer != null);
        assertEquals("701", TestApp.server.last("practiceCenter/practiceApply/apply/requirement").param("practiceId"));
        // The resume goes once the dialog's two seconds to undo are over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TestApp.await(() -> "已投递".contentEquals(activity.signButton.getText()));
        assertEquals("701", TestApp.server.last("practiceCenter/practiceApply/apply").param("practiceId"));
        // The route to the success page passes its interceptors off the main thread.
        Intent[] success = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, because
        // getNextStartedActivity removes it from the queue and can hand it out only once.
        TestApp.await(() -> (success[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SignSuccessActivity.class.getName(), success[0].getComponent().getClassName());

        activity.signButton.performClick();
        // The second click on an already delivered internship shows this toast, read from
        // android.R.id.message in the toast's view.
        assertEquals("该实习您已投递过简历", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anUnknownInternshipKeepsTheUserLoggedIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putString("practiceId", "799");
        Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        // Both the view request and a toast must exist before the toast text is read.
        TestApp.await(() -> TestApp.server.last("practiceCenter/user/practice/view") != null && ShadowToast.getLatestToast() != null);
        assertEquals("实习不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The stored token is unchanged, so the error answer did not log the user out.
        assertEquals("token-13900139000", DBUtil.getToken(RuntimeEnvironment.getApplication()));
    }

    private static InternDetailActivity open() {
        Bundle extras = new Bundle();
        extras.putString("practiceId", "701");
        InternDetailActivity activity = Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        TextView name = activity.findViewById(R.id.intern_name);
        // An empty name means the view response has not been rendered yet.
        TestApp.await(() -> name.getText().length() > 0);
        return activity;
    }
}

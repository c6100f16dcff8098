/*
 * Covers three experience screens: the board with its two tabs, the history list, and applying
 * from a detail page. The apply test then follows on to the success page and one of its
 * recommended jobs. Each test opens a screen through Screens.open, waits with TestApp.await until
 * the test server's data is rendered, and then reads views or recorded requests. The apply test
 * stores a token first. It hands the intent that the detail page started to Robolectric, which
 * builds the success page from it.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

    @Test
    public void boardShowsTheExperiencesAndTheReports() {
        ExperienceBoardActivity board = Screens.open("/jobs/experience_board", null, ExperienceBoardActivity.class);
        // recyclerView is checked for null first because the fragment's view may not exist yet
        // when the await starts, and reading it would throw.
        TestApp.await(() -> board.requestFragment.recyclerView != null && Screens.texts(board.requestFragment.recyclerView).contains("展会体验官"));
        assertTrue(Screens.texts(board.requestFragment.recyclerView).contains("新品奶茶试喝官"));
        // The report tab is counted through its adapter, which holds every row whether or not it
        // is laid out.
        assertEquals(2, board.reportFragment.recyclerView.getAdapter().getItemCount());
        // The tab titles must appear in this order: tasks first, then reports.
        assertEquals(List.of("体验任务", "体验报告"), board.titles);
    }

    /** Applying needs a login; it turns the button into asking friends for help and opens the success page. */
    @Test
    public void applyingForAnExperienceOpensTheSuccessPage() {
        // Applying needs a login, so the token is stored before the detail page opens.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-1001");
        Bundle extras = new Bundle();
        extras.putString("configId", "11");
        ExperienceEvaluationActivity detail = Screens.open("/jobs/experience_detail", extras, ExperienceEvaluationActivity.class);
        RecyclerView list = detail.findViewById(R.id.rvExperience);
        TestApp.await(() -> Screens.texts(list).contains("新品奶茶试喝官") && Screens.texts(list).contains("客服耳机体验官"));
        TextView apply = detail.findViewById(R.id.tvApply);
        assertEquals("立即申请", apply.getText().toString());
        apply.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        TestApp.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("11", TestApp.server.last("activityCenter/experience/apply").param("configId"));
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExperienceSuccessActivity.class.getName(), success.getComponent().getClassName());
        // partJobId arrives here as a String extra, while the recommended job's id below is read
        // through get and toString.
        assertEquals("501", success.getStringExtra("partJobId"));
        assertEquals("pages/experience/assist?configId=11", success.getStringExtra("miniPath"));

        // The success page is built from the very intent the detail page started, so it gets
        // exactly the extras checked above.
        ExperienceSuccessActivity page = Robolectric.buildActivity(ExperienceSuccessActivity.class, success).setup().get();
        TestApp.await(() -> Screens.texts(page.recommendList).contains("展会引导员"));
        assertEquals("展会引导员", Screens.texts(page.recommendList).get(0));
        assertTrue(Screens.texts(page.getWindow().getDecorView()).containsAll(List.of("当前幸运值50%", "邀请好友助力", "查看报名信息")));
        // A recommended row (its click target holds it) opens its job.
        View row = page.recommendList.getChildAt(0).findViewById(R.id.layRoot);
        // A zero height would mean the row was never laid out, and the click below would not
        // exercise a visible row.
        assertTrue(row.getHeight() > 0);
        row.performClick();
        WorkDetailContainerNewActivity job = Screens.next(WorkDetailContainerNewActivity.class);
        // Reading with get and toString accepts the id whether it was put as a number or as a
        // string.
        assertEquals("504", job.getIntent().getExtras().get("partJobId").toString());
    }

    @Test
    public void historyShowsThePastReports() {
        ExperienceHistoryActivity history = Screens.open("/jobs/experience_history", null, ExperienceHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rvHistoryReview);
        TestApp.await(() -> Screens.texts(list).contains("奶茶试喝报告：三款新品谁最好喝"));
        // The list's texts are the failure message, and no row may contain the word 确定.
        assertTrue(Screens.texts(list).toString(), !Screens.texts(list).contains("确定"));
    }
}

package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import router.util.JumpUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SpeedTaskMainActivityTest.RealTabHost.class, SpeedTaskMainActivityTest.RealTabSpec.class})
public class SpeedTaskMainActivityTest {

    /** Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget; these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The speed (questionnaire) and reading lists: the task home's questionnaire "more" row, the reading list's jump key. */
    @Test
    public void theQuestionnaireAndReadingListsShowTheirOwnTasksAndAReadingTaskIsReadToItsEnd() {
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskNewHomeActivity home = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        LinearLayout modules = home.findViewById(R.id.task_module_ll);
        TestApp.await(() -> modules.getChildCount() > 1);
        // The questionnaire module comes second; its last row is "more".
        LinearLayout question = modules.getChildAt(1).findViewById(R.id.task_list_container);
        question.getChildAt(question.getChildCount() - 1).findViewById(R.id.m_task_home_item_more_ll).performClick();
        SpeedTaskMainActivity speed = Screens.next(SpeedTaskMainActivity.class);
        assertEquals(2, EasyTaskMainActivityTest.rows(speed, R.id.rv_task_common).size());
        // The module asks for the coin-paid questionnaires: the cash one stays out.
        assertEquals("2", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("payType"));
        assertEquals("2", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("category"));
        assertEquals("试用小程序问卷", EasyTaskMainActivityTest.rows(speed, R.id.rv_task_common).get(0));
        assertEquals(View.GONE, speed.findViewById(R.id.tips).getVisibility());

        JumpEntity jump = new JumpEntity();
        jump.jumpKey = "USER_TASK_READ_LIST_PAGE";
        JumpUtil.jump(speed, jump);
        NewsTaskMainActivity news = Screens.next(NewsTaskMainActivity.class);
        assertEquals("[阅读校园资讯, 阅读兼职攻略]", EasyTaskMainActivityTest.rows(news, R.id.rv_task_common).toString());
        assertEquals("3", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("category"));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tips).getVisibility());

        // A reading task opens its article, a page of the server's, and is taken.
        RecyclerView reads = news.findViewById(R.id.rv_task_common);
        TaskNewsDetailFragment article = article(reads, 0);
        assertEquals(TestApp.server.baseUrl() + "web/task/news-505.html", article.webView.getUrl());
        assertFalse(article.requireActivity().isFinishing());
        assertEquals("505", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("taskBaseId"));
        // Each scroll moves its bar a step; read to its end, it is finished.
        TestApp.await(() -> {
            article.webView.scrollBy(0, 200);
            return TestApp.server.last("taskCenter/taskApplyUserApp/finish/miniApp/task") != null;
        });
        assertEquals(String.valueOf(article.taskDetail.taskApplyId), TestApp.server.last("taskCenter/taskApplyUserApp/finish/miniApp/task").param("taskApplyId"));
        TestApp.await(() -> shadowOf(article.requireActivity()).getResultCode() == Activity.RESULT_OK);
        article.requireActivity().finish();

        // Another, left before its end, is released once the leaving is confirmed.
        TaskNewsDetailFragment left = article(reads, 1);
        left.backButton.performClick();
        left.exitDialog.navigationButton.performClick();
        TestApp.await(() -> TestApp.server.last("taskCenter/taskApplyUserApp/cancel/task") != null);
        assertEquals(String.valueOf(left.taskDetail.taskApplyId), TestApp.server.last("taskCenter/taskApplyUserApp/cancel/task").param("taskApplyId"));
    }

    /** The reading task of the row, its article open and the task taken. */
    private static TaskNewsDetailFragment article(RecyclerView reads, int row) {
        reads.getChildAt(row).performClick();
        TaskDetailContainerActivity detail = Screens.next(TaskDetailContainerActivity.class);
        TestApp.await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TaskNewsDetailFragment && ((TaskNewsDetailFragment) f).taskCompleted));
        return (TaskNewsDetailFragment) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskNewsDetailFragment).findFirst().get();
    }
}

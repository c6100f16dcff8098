package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TaskAnswerSuccessActivityTest.RealTabHost.class, TaskAnswerSuccessActivityTest.RealTabSpec.class})
public class TaskAnswerSuccessActivityTest {

    /** Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget; these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A questionnaire answered from its list ends at once: the "my tasks" tab's finished row opens the page saying what was paid. */
    @Test
    public void anAnsweredQuestionnaireEndsAndShowsWhatItPaid() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        SpeedTaskMainActivity speed = Screens.open("/smallTask/speed_task", null, SpeedTaskMainActivity.class);
        RecyclerView tasks = speed.findViewById(R.id.rv_task_common);
        TestApp.await(() -> EasyTaskMainActivityTest.rows(speed, R.id.rv_task_common).contains("填写问卷"));
        tasks.getChildAt(EasyTaskMainActivityTest.rows(speed, R.id.rv_task_common).indexOf("填写问卷")).performClick();

        TaskDetailContainerActivity detail = Screens.next(TaskDetailContainerActivity.class);
        TestApp.await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TaskAnswerDetailFragment && f.getView() != null));
        TaskAnswerDetailFragment answer = (TaskAnswerDetailFragment) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskAnswerDetailFragment).findFirst().get();
        // Nothing chosen yet: the answer can't be sent.
        assertFalse(answer.sumitBtn.isEnabled());
        Screens.texts(answer.recyclerView);
        answer.recyclerView.getChildAt(2).performClick();
        assertTrue(answer.sumitBtn.isEnabled());
        answer.sumitBtn.performClick();
        TestApp.await(detail::isFinishing);
        assertEquals("[{\"taskId\":1,\"numOrders\":\"2\",\"type\":1,\"userRemark\":\"App\"}]", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("answerJson"));

        speed.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        TestApp.await(() -> archive(speed) != null && archive(speed).fragments != null && archive(speed).fragments.size() == 3);
        ListView finished = ((SignTaskFragment) archive(speed).fragments.get(2)).listView;
        TestApp.await(() -> finished.getAdapter() != null && finished.getAdapter().getCount() == 1);
        finished.performItemClick(finished.getAdapter().getView(0, null, finished), 0, 0);

        TaskAnswerSuccessActivity success = Screens.next(TaskAnswerSuccessActivity.class);
        assertEquals("感谢参与，1.20元 已发放！", ((TextView) success.findViewById(R.id.content)).getText().toString());
        TestApp.await(() -> success.findViewById(R.id.advance).hasOnClickListeners());
        assertTrue(TestApp.server.last("resourceCenter/userApp/resource/business/answer/resource/promotion") != null);
    }

    private static SignTaskArchiveFragment archive(SpeedTaskMainActivity activity) {
        return (SignTaskArchiveFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
    }
}

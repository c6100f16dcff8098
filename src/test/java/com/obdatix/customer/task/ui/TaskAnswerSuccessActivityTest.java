package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** Each questionnaire answered from its list ends at once: the "my tasks" tab's finished rows open the page saying what was paid. */
    @Test
    public void eachAnsweredQuestionnaireEndsAndShowsWhatItPaid() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        SpeedTaskMainActivity speed = Screens.open("/smallTask/speed_task", null, SpeedTaskMainActivity.class);
        TestApp.await(() -> EasyTaskMainActivityTest.rows(speed, R.id.rv_task_common).contains("填写问卷"));
        TaskAnswerDetailFragment answer = open(speed, "填写问卷");
        // Nothing chosen yet: the answer can't be sent.
        assertFalse(answer.sumitBtn.isEnabled());
        answer.recyclerView.getChildAt(2).performClick();
        assertTrue(answer.sumitBtn.isEnabled());
        send(answer);
        assertEquals("[{\"taskId\":1,\"numOrders\":\"2\",\"type\":1,\"userRemark\":\"App\"}]", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("answerJson"));

        // The coin questionnaires carry their questions: a single and a multiple choice, each to answer.
        TaskAnswerDetailFragment trial = open(speed, "试用小程序问卷");
        trial.recyclerView.getChildAt(2).performClick();
        assertFalse(trial.sumitBtn.isEnabled());
        Screens.texts(trial.recyclerView);
        trial.recyclerView.getChildAt(5).performClick();
        trial.recyclerView.getChildAt(7).performClick();
        send(trial);
        assertEquals("[{\"taskId\":1,\"numOrders\":\"2\",\"type\":1,\"userRemark\":\"游戏\"},{\"taskId\":2,\"numOrders\":\"1\",\"type\":2,\"userRemark\":\"打开速度\"},"
                + "{\"taskId\":2,\"numOrders\":\"3\",\"type\":2,\"userRemark\":\"广告少一些\"}]", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("answerJson"));
        TaskAnswerDetailFragment drink = open(speed, "饮品口味问卷");
        drink.recyclerView.getChildAt(3).performClick();
        send(drink);
        assertEquals("504", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("taskBaseId"));

        speed.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        TestApp.await(() -> archive(speed) != null && archive(speed).fragments != null && archive(speed).fragments.size() == 3);
        ListView finished = ((SignTaskFragment) archive(speed).fragments.get(2)).listView;
        TestApp.await(() -> finished.getAdapter() != null && finished.getAdapter().getCount() == 3);
        List<String> paid = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            finished.performItemClick(finished.getAdapter().getView(i, null, finished), i, i);
            TaskAnswerSuccessActivity success = Screens.next(TaskAnswerSuccessActivity.class);
            paid.add(((TextView) success.findViewById(R.id.content)).getText().toString());
            TestApp.await(() -> success.findViewById(R.id.advance).hasOnClickListeners());
        }
        // The coin ones pay in coins, which the page names no amount for.
        assertEquals(Arrays.asList("感谢参与，1.20元 已发放！", "感谢参与， 已发放！", "感谢参与， 已发放！"), paid);
        assertTrue(TestApp.server.last("resourceCenter/userApp/resource/business/answer/resource/promotion") != null);
    }

    /** The questionnaire of the list row with this name, open with its questions laid out. */
    private static TaskAnswerDetailFragment open(SpeedTaskMainActivity speed, String name) {
        RecyclerView tasks = speed.findViewById(R.id.rv_task_common);
        // The list loads again once a questionnaire is sent: the row is looked for and tapped in the
        // same look, with the list laid out as the next frame would.
        View[] row = new View[1];
        TestApp.await(() -> {
            Screens.texts(tasks);
            for (int i = 0; i < tasks.getChildCount(); i++) {
                TextView title = tasks.getChildAt(i).findViewById(R.id.task_name);
                if (title != null && name.contentEquals(title.getText())) {
                    row[0] = tasks.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        TaskDetailContainerActivity detail = Screens.next(TaskDetailContainerActivity.class);
        TestApp.await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TaskAnswerDetailFragment && f.getView() != null));
        TaskAnswerDetailFragment answer = (TaskAnswerDetailFragment) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskAnswerDetailFragment).findFirst().get();
        TestApp.await(() -> !Screens.texts(answer.recyclerView).isEmpty());
        return answer;
    }

    /** Sends the answers; the questionnaire's page closes. */
    private static void send(TaskAnswerDetailFragment answer) {
        answer.sumitBtn.performClick();
        TestApp.await(answer.requireActivity()::isFinishing);
    }

    private static SignTaskArchiveFragment archive(SpeedTaskMainActivity activity) {
        return (SignTaskArchiveFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
    }
}

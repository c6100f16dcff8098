/*
 * Opens the credit page for a logged-in user and checks its level text, nickname and task rows,
 * that a task starts the resume step, then this user's record list and an empty list for another
 * user. The token set before a page opens decides which user the stub server answers for.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    @Test
    public void showsTheScoreItsRecordsAndTasks() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The jump key USER_CREDIT_SCORE_PAGE's route.
        CreditActivity credit = Screens.open("/me/credit/main", null, CreditActivity.class);
        // The content layout turns visible once the data has loaded, so the text checks wait for
        // it.
        TestApp.await(() -> credit.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("信用良好", credit.levelDescText.getText().toString());
        assertTrue(credit.nickText.getText().toString().contains("李同学"));

        // The task leads to the resume, whose result reloads the score.
        // The rows are laid out at the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApp.await(() -> credit.recyclerView.getChildCount() == 2);
        credit.recyclerView.getChildAt(0).performClick();
        // The task is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent step = shadowOf(credit).getNextStartedActivityForResult().intent;
        assertEquals(UserResumeStepThreeActivity.class.getName(), step.getComponent().getClassName());

        credit.findViewById(R.id.toolbar_right_title).performClick();
        CreditListActivity list = Screens.next(CreditListActivity.class);
        // Shown.await waits until the list shows this text, after which the adapter holds both
        // records.
        Shown.await(list, "未到岗");
        assertEquals(2, list.adapter.getItemCount());

        // A user without records sees the empty page.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CreditListActivity empty = Screens.open("/me/credit/list", null, CreditListActivity.class);
        // The empty view is set for a user with no records, and the adapter stays at zero items.
        TestApp.await(() -> empty.emptyView != null);
        assertEquals(0, empty.adapter.getItemCount());
    }
}

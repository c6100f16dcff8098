/*
 * Robolectric tests for the task record page, reached by its route, with SignTaskArchiveFragment
 * in its container. The first test opens the finished tab at phone size and checks that tab's list
 * request, its one row, and that the list starts right under the tabs. It then switches token and
 * checks that the other account's finished tab shows the empty text. The second test opens the
 * page logged out and checks that the first tab asks the user to log in with its spinner stopped.
 * archive() fetches the fragment, and top() reads a view's window y.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SignTaskArchiveActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFinishedTabListsTheAccountsOwnFinishedTasks() {
        // The record lists a logged-in user's tasks.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        // Index 2 opens the third tab, the finished one, whose fragment is fragments.get(2).
        extras.putInt("selectedIndex", 2);
        SignTaskArchiveActivity activity = Screens.open("/task/record", extras, SignTaskArchiveActivity.class);
        // All three tab fragments must exist before index 2 is read.
        TestApp.await(() -> archive(activity) != null && archive(activity).fragments.size() == 3);
        SignTaskFragment finished = (SignTaskFragment) archive(activity).fragments.get(2);
        TestApp.await(() -> finished.listView != null && finished.listView.getAdapter() != null);
        // Each tab asks for its own state; this one for the finished tasks.
        assertTrue(TestApp.server.requests.stream().anyMatch(r -> r.path.equals("taskCenter/taskApplyUserApp/newest/list") && "3".equals(r.param("listType"))));
        assertEquals(1, finished.listView.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row.
        TextView name = finished.listView.getAdapter().getView(0, null, finished.listView).findViewById(R.id.task_name);
        assertEquals("填写问卷", name.getText().toString());
        // With rows, the empty state takes no room: the list starts right under the tabs, on a phone.
        View page = activity.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        View tabs = archive(activity).tabLayout;
        assertFalse(finished.emptyView.isShown());
        // With the empty view gone, the list's top equals the tabs' bottom; for example, tabs at y
        // 200 and 150 pixels high put the list at y 350.
        assertEquals(top(tabs) + tabs.getHeight(), top(finished.listView));

        // Another account has its own tasks: none finished.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The extras are the same, so the new token alone changes the account.
        SignTaskArchiveActivity other = Screens.open("/task/record", extras, SignTaskArchiveActivity.class);
        TestApp.await(() -> archive(other) != null && archive(other).fragments.size() == 3);
        SignTaskFragment none = (SignTaskFragment) archive(other).fragments.get(2);
        TestApp.await(() -> none.getView() != null && Screens.texts(none.getView()).contains("还没有任务单"));
    }

    @Test
    public void aLoggedOutUserSeesTheLoginAskWithNoSpinnerLeftRunning() {
        // An empty token is how this test puts the user in the logged-out state.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "");
        SignTaskArchiveActivity activity = Screens.open("/task/record", null, SignTaskArchiveActivity.class);
        TestApp.await(() -> archive(activity) != null && archive(activity).fragments.size() == 3);
        SignTaskFragment first = (SignTaskFragment) archive(activity).fragments.get(0);
        TestApp.await(() -> first.getView() != null && Screens.texts(first.getView()).contains("立即登录"));
        // The login prompt must not leave the pull-to-refresh spinner running.
        assertFalse(first.refreshLayout.isRefreshing());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static SignTaskArchiveFragment archive(SignTaskArchiveActivity activity) {
        return (SignTaskArchiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

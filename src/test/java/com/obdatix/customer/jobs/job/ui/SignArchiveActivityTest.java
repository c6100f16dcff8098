/*
 * Robolectric tests of the sign-up archive. They set the stored login token before opening the
 * screen, so the stub server picks whose sign-ups to return. They then read the first tab's
 * fragment, its list and its time filter popup. The logged-out case checks that no list request is
 * made at all.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignArchiveActivityTest {

    @Test
    public void listsTheUsersSignUpsNewestFirstAndFiltersThemByTime() {
        // The token selects the stub user whose three sign-ups are listed.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        SignArchiveActivity activity = Screens.open("/jobs/sign_archive", null, SignArchiveActivity.class);
        // Fragment 0 is the unfiltered tab whose list, filter and empty views the test drives.
        SignFragment all = (SignFragment) activity.fragments.get(0);
        TestApp.await(() -> all.recyclerView.getChildCount() > 0);
        assertEquals("线上客服", title(all.recyclerView, 0));
        // Newest first: the first row is the newest sign-up and index 2 the oldest of the three.
        assertEquals(3, all.listAdapter.getDataCount());
        assertEquals("展会引导员", all.listAdapter.getDatas().get(2).getPartJobTitle());

        // The last 7 days leave only the newest sign-up.
        all.timeButton.performClick();
        RecyclerView options = all.timePopup.getContentView().findViewById(R.id.rv_sign_filter);
        // The popup fills its four time options asynchronously.
        TestApp.await(() -> options.getChildCount() == 4);
        // Option 1 is the last seven days; the click must hit the row's root to register.
        options.getChildAt(1).findViewById(R.id.ll_root).performClick();
        // The list is reloaded with timeEnum 7, leaving the one recent sign-up.
        TestApp.await(() -> "7".equals(TestApp.server.last("jobApplyCenter/applyUserApp/userApplyList").param("timeEnum"))
                && all.listAdapter.getDataCount() == 1);
        assertEquals("线上客服", title(all.recyclerView, 0));
        assertEquals("近7天", all.timeText.getText().toString());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInAndNothingIsAsked() {
        // An empty token counts as logged out.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "");
        SignArchiveActivity activity = Screens.open("/jobs/sign_archive", null, SignArchiveActivity.class);
        SignFragment all = (SignFragment) activity.fragments.get(0);
        TestApp.await(() -> all.defaultView != null && all.defaultView.getVisibility() == View.VISIBLE);
        assertEquals("登录后查看", all.emptyView.getTitleView().getText().toString());
        // Null means the stub never received a list request.
        assertNull(TestApp.server.last("jobApplyCenter/applyUserApp/userApplyList"));
    }

    @Test
    public void aSignUpWhoseDiaryIsInOffersToViewIt() {
        // This token selects the stub user whose newest sign-up has its diary in.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13700137000");
        SignArchiveActivity activity = Screens.open("/jobs/sign_archive", null, SignArchiveActivity.class);
        SignFragment all = (SignFragment) activity.fragments.get(0);
        TestApp.await(() -> all.recyclerView.getChildCount() > 0);
        // The newest sign-up, whose diary is in.
        assertEquals(View.VISIBLE, all.recyclerView.getChildAt(0).findViewById(R.id.tv_detail).getVisibility());
    }

    /**
     * Title text of the row at that child position; it must be laid out, or getChildAt returns
     * null.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.bm_name)).getText().toString();
    }
}

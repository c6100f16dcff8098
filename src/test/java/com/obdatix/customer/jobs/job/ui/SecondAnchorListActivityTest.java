/*
 * Robolectric tests of the game anchor job list opened for two class ids. Each waits until the
 * list shows rows and the stub has received a follow-up request carrying existsJobIds. The first
 * test checks that this request leaves out the class ids and the jobs already shown. The second
 * test taps the back icon over the expanded header through real touch events and expects the page
 * to close.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondAnchorListActivityTest {

    @Test
    public void listsTheClassJobsThenAsksForOthersAfterAShortPage() {
        Bundle extras = new Bundle();
        // Two class ids in one comma-separated string.
        extras.putString("classIds", "20003,20004");
        extras.putString("type", "1");
        SecondAnchorListActivity activity = Screens.open("/jobs/game_anchor_list_job", extras, SecondAnchorListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_icon_list);
        // The row must have its title view bound, and the last module request must be the
        // follow-up, which is sent only after the short first page.
        TestApp.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTitle) != null
                && TestApp.server.last("plate/general/module/list").param("param").contains("existsJobIds"));
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // the first page (classIds 20003,20004) held 2 jobs, fewer than a page: the others are asked for
        // without them
        assertTrue(sent, sent.contains("1042") && sent.contains("\"existsJobIds\":\"302,303\"") && !sent.contains("classIds"));
        assertEquals("线上文案录入", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theBackButtonOnTheOpenHeaderClosesThePage() {
        Bundle extras = new Bundle();
        extras.putString("classIds", "20003,20004");
        extras.putString("type", "2");
        SecondAnchorListActivity activity = Screens.open("/jobs/game_anchor_list_job", extras, SecondAnchorListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_icon_list);
        // Type 2 gives the header layout; the wait is the same follow-up condition as in the first
        // test.
        TestApp.await(() -> list.getChildCount() > 0 && TestApp.server.last("plate/general/module/list").param("param").contains("existsJobIds"));
        // the header is open: its title bar is clear over the header picture, the title hidden
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar_title).getVisibility());
        // a finger's tap where the back icon shows reaches it, not the title bar that lies there too
        View back = activity.findViewById(R.id.iv_back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // The tap aims at the back icon's centre in window coordinates, as a finger would.
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        assertFalse(activity.isFinishing());
        // The events go through the decor view so that touch dispatch decides which overlapping
        // view receives them; calling performClick on the icon would skip that.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Finishing may follow the UP event asynchronously, hence the wait rather than an
        // assertion.
        TestApp.await(activity::isFinishing);
    }
}

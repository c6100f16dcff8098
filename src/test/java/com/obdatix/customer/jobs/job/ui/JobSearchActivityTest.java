/*
 * Tests the job search screen: typing a word and pressing search sends a module-list request and
 * fills the results list. One test uses a word with matches. The other uses a word with none,
 * where the first row is a no-result header and other jobs follow it.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobSearchActivityTest {

    @Test
    public void showsTheJobsThatMatchTheTypedWord() {
        JobSearchActivity activity = Screens.open("/jobs/search", new Bundle(), JobSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_text)).setText("客服");
        // Only the search button's click starts the request; setting the text alone is not
        // checked.
        activity.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.await(() -> list.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // param is a JSON string that must carry 1068 and the typed word as the query field, and
        // the whole value is printed on failure.
        assertTrue(sent, sent.contains("1068") && sent.contains("\"query\":\"客服\""));
        assertEquals("线上客服", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void withNoMatchShowsTheOtherJobsUnderTheNoResultHeader() {
        JobSearchActivity activity = Screens.open("/jobs/search", new Bundle(), JobSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_text)).setText("潜水教练");
        activity.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // More than one child is needed: the no-result header plus at least one job.
        TestApp.await(() -> list.getChildCount() > 1);
        ArrayList<View> header = new ArrayList<>();
        // The header is matched against the no-result string from resources, so the check follows
        // the app's own wording.
        list.getChildAt(0).findViewsWithText(header, activity.getString(R.string.job_search_no_result), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, header.size());
        // With row 0 taken by the header, the first suggested job is row 1.
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }
}

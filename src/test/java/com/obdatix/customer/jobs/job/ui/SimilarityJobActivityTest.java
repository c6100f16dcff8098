/*
 * Opens the similar-jobs screen for part job 501 and checks three things: the recommend list
 * request carries that id, the list shows two rows, and the first row has the expected title and
 * daily pay.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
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
public class SimilarityJobActivityTest {

    @Test
    public void listsTheJobsLikeTheOneOpened() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 501L);
        SimilarityJobActivity activity = Screens.open("/jobs/similarity_job", extras, SimilarityJobActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills from the stub server asynchronously, so the test waits until the adapter
        // has items before it reads the request or the count.
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("501", TestApp.server.last("jobCenter/recommend/user/app/detail/list").param("partJobId"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Under Robolectric the RecyclerView has no size until it is measured and laid out at 1080
        // by 1920, and only then does it create rows, so getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("展会引导员", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("150元/天", ((TextView) row.findViewById(R.id.value)).getText().toString());
        TestApp.await(() -> !activity.swipeRefreshLayout.isRefreshing());
    }
}

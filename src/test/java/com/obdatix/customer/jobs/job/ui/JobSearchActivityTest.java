package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobSearchActivityTest {

    @Test
    public void showsTheJobsThatMatchTheTypedWord() {
        JobSearchActivity activity = Screens.open("/jobs/search", new Bundle(), JobSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_text)).setText("客服");
        activity.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.await(() -> list.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        assertTrue(sent, sent.contains("1068") && sent.contains("\"query\":\"客服\""));
        assertEquals("线上客服", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}

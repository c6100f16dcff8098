package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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
        extras.putString("classIds", "20003,20004");
        extras.putString("type", "1");
        SecondAnchorListActivity activity = Screens.open("/jobs/game_anchor_list_job", extras, SecondAnchorListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_icon_list);
        TestApp.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTitle) != null
                && TestApp.server.last("plate/general/module/list").param("param").contains("existsJobIds"));
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // the first page (classIds 20003,20004) held 2 jobs, fewer than a page: the others are asked for
        // without them
        assertTrue(sent, sent.contains("1042") && sent.contains("\"existsJobIds\":\"302,303\"") && !sent.contains("classIds"));
        assertEquals("线上文案录入", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}

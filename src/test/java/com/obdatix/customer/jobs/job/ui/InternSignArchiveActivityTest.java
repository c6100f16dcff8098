package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternSignArchiveActivityTest {

    @Test
    public void theDeliveredTabListsTheDeliveredApplicationsOnly() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        InternSignArchiveActivity activity = Screens.open("/jobs/intern/sign/archive", null, InternSignArchiveActivity.class);
        ListView list = (ListView) activity.fragments.get(0).getView().findViewById(R.id.base_list);
        // The list's first row is an empty header.
        TestApp.await(() -> list.getChildCount() == 2);
        assertEquals("数据分析实习生", ((TextView) list.getChildAt(1).findViewById(R.id.bm_name)).getText().toString());
        assertEquals(List.of("被查看", "数据分析实习生", "云端客服中心   |   杭州"), Screens.texts(list.getChildAt(1)));
    }
}

/*
 * Opens the clock-in record screen for a stored token and checks the header totals and the list
 * filled from the test server's first page. The header and list fill from separate answers, so the
 * test waits for both before reading the other totals. It then binds one row by hand to read its
 * coin count.
 */
package com.obdatix.customer.clockIn.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.clockIn.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

    @Test
    public void showsTheTotalsAndEachClockIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        MyRecordActivity activity = Screens.open("/clockin/getup_punch_record", null, MyRecordActivity.class);
        TextView put = activity.findViewById(R.id.my_record_invest_in_tv);
        LoadMoreRecyclerView list = activity.findViewById(R.id.my_record_rv);
        // The wait joins the header total and the list count, since the two may arrive in either
        // order.
        TestApp.await(() -> "200".equals(put.getText().toString()) && list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertEquals("156", ((TextView) activity.findViewById(R.id.my_record_obtain_tv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.my_record_day_tv)).getText().toString());
        // The first load asks for page 1.
        assertEquals("1", TestApp.server.last("activityCenter/punchCard/mygrade/info").param("pageNum"));

        // The second record is the reward of the first day.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The row is created and bound straight through the adapter, with the view type it reports
        // for position 1, so it can be read without laying out the RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("+156", ((TextView) row.itemView.findViewById(R.id.clockin_record_count_tv)).getText().toString());
    }
}

package com.obdatix.customer.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.homepage.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleContainerActivityTest {

    @Test
    public void showsTheNewUserRowsThePageStructureNames() {
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        // The server's config (group 1086) names version 2, the page built from the page structure.
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) != null);
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        assertTrue(content instanceof NewPeopleLinkFragment);

        RecyclerView rows = content.getView().findViewById(R.id.recyclerView);
        TestApp.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("1", TestApp.server.last("plate/page/module/info").param("pageId"));
        // One module request for the structure's groups, the online jobs with their page size.
        String asked = TestApp.server.last("plate/general/module/list").param("param");
        assertTrue(asked, asked.contains("{\"groupId\":1082,\"params\":{\"pageSize\":\"3\"}}") && asked.contains("\"groupId\":1090"));

        View online = row(rows, 0);
        assertEquals("线上兼职", ((TextView) online.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup jobs = online.findViewById(R.id.llRows);
        assertEquals(3, jobs.getChildCount());
        assertEquals("周末商场促销员  150元/天", ((TextView) jobs.getChildAt(0)).getText().toString());
        assertEquals("新人福利", ((TextView) row(rows, 1).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The row the list shows at a position, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

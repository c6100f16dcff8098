/*
 * Follows the ticket page's history link and checks both history lists against the stub server.
 * The first fragment must hold two used tickets, asked for with status 1, and the second tab's
 * fragment must hold one expired ticket.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketHistoryActivityTest {

    /** The ticket page's history link: the used tickets, then the expired ones on the second tab. */
    @Test
    public void listsTheUsedThenTheExpiredTickets() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TicketActivity tickets = Screens.open("/smallTask/ticket", null, TicketActivity.class);
        RecyclerView list = tickets.findViewById(R.id.rv_ticket);
        // The row count read below only means something once the page has created its ticket
        // adapter.
        TestApp.await(() -> tickets.ticketAdapter != null);
        // The list's bottom block (before the load-more footer) links to the history.
        RecyclerView.Adapter adapter = list.getAdapter();
        // With N items the footer is at N − 1, so with five items the history block is index 3.
        int bottom = adapter.getItemCount() - 2;
        // Creating and binding the holder by hand gives the bottom row's views whether or not the
        // list has laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(bottom));
        adapter.bindViewHolder(holder, bottom);
        holder.itemView.findViewById(R.id.tv_ticket_bottom).performClick();
        TicketHistoryActivity history = Screens.next(TicketHistoryActivity.class);
        TicketListFragment used = (TicketListFragment) history.fragments.get(0);
        // The used list fills asynchronously, so the test waits for exactly two entries before
        // checking the request or the rows.
        TestApp.await(() -> used.tickets != null && used.tickets.size() == 2);
        assertTrue(TestApp.server.requests.stream().anyMatch(r -> r.path.equals("ticketsCenter/app/user/ticket/list") && "1".equals(r.param("status"))));
        assertEquals("最高可加薪8", TicketActivityTest.text(used.recyclerView, 1, R.id.m_task_ticket_history_money_tv));
        assertEquals("定向任务", TicketActivityTest.text(used.recyclerView, 1, R.id.m_task_ticket_history_type_tv));

        history.secondTab.performClick();
        // Fragment 1 is the expired list, checked only after the second tab has been clicked.
        TicketListFragment expired = (TicketListFragment) history.fragments.get(1);
        TestApp.await(() -> expired.tickets != null && expired.tickets.size() == 1);
        assertEquals("有效期至：2026.10.07", TicketActivityTest.text(expired.recyclerView, 0, R.id.m_task_ticket_history_date_tv));
    }
}

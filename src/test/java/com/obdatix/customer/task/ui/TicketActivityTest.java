/*
 * Checks the pay-rise ticket screen for the seeded student, whose token the @Before method sets
 * before each test: the usable-ticket list and the request that fetches it, adding a ticket by
 * exchange code, and the empty view that leads to the ticket history for an account with no
 * tickets. The last test drives TicketAdapter by hand and rebinds one holder, so fields left from
 * the first ticket show up. The static text helper binds any position of a list's adapter and is
 * also used by TaskIncomeTodayActivityTest.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketAdapter;
import com.obdatix.customer.task.entity.TicketBean;
import com.qt.TestApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {

    /** The tickets are the seeded student's. */
    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
    }

    @Test
    public void listsTheUsableTicketsAfterTheRules() {
        TicketActivity activity = Screens.open("/smallTask/ticket", null, TicketActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_ticket);
        TestApp.await(() -> activity.ticketAdapter != null);
        // The list request carries status 0; the count below checks which seeded tickets come back
        // for it.
        assertEquals("0", TestApp.server.last("ticketsCenter/app/user/ticket/list").param("status"));
        // Row 0 is the rule header; the two usable tickets of the seed follow, the used and the expired ones don't.
        assertEquals(2, activity.ticketAdapter.getItemCount());
        // text binds the position directly, so rows that are not laid out can still be read.
        assertEquals("最高可加薪5", text(list, 1, R.id.m_task_raise_ticket_money_tv));
        assertEquals("有效期至：2027.02.28", text(list, 2, R.id.m_task_raise_ticket_date_tv));
    }

    @Test
    public void anExchangeCodeAddsItsTicket() {
        TicketActivity activity = Screens.open("/smallTask/ticket", null, TicketActivity.class);
        TestApp.await(() -> activity.ticketAdapter != null);
        // The rule row's "exchange code" link opens the code dialog.
        activity.onExchangeCodeClick();
        // The dialog's input appears only once it is shown, so it is awaited before text goes in.
        TestApp.await(() -> activity.exchangeCardDialog.cardInput != null);
        activity.exchangeCardDialog.cardInput.setText("QT2026");
        activity.exchangeCardDialog.sureView.performClick();
        // The count going from 2 to 3 shows the exchanged ticket has come back in the reloaded
        // list.
        TestApp.await(() -> activity.ticketAdapter.getItemCount() == 3);
        assertEquals("QT2026", TestApp.server.last("ticketsCenter/app/user/ticket/exchange").param("ticketKey"));
        // The row at position 1 reads the same top amount as before the exchange.
        assertEquals("最高可加薪5", text(activity.findViewById(R.id.rv_ticket), 1, R.id.m_task_raise_ticket_money_tv));
    }

    @Test
    public void withNoUsableTicketTheEmptyViewLeadsToTheHistory() {
        // Another account has none of the seeded student's tickets.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TicketActivity activity = Screens.open("/smallTask/ticket", null, TicketActivity.class);
        // The empty view shows once the list comes back with nothing usable.
        TestApp.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        activity.emptyView.findViewById(R.id.tv_ticket_bottom).performClick();
        // The history screen must be the next one started by the empty view's bottom link.
        Screens.next(TicketHistoryActivity.class);
    }

    @Test
    public void aRowShownAgainForATicketWithoutDatesShowsNoneOfTheFirst() {
        TicketActivity activity = Screens.open("/smallTask/ticket", null, TicketActivity.class);
        TestApp.await(() -> activity.ticketAdapter != null);
        TicketBean dated = new TicketBean();
        dated.multiple = "1.5";
        dated.maxMoney = "5";
        dated.endTime = "2027-01-31";
        // A ticket the server sends without multiple, top amount or end date.
        TicketBean undated = new TicketBean();
        // This adapter holds just the two beans, so the dated ticket is at position 0 and the
        // undated one at 1.
        TicketAdapter adapter = new TicketAdapter(activity, Arrays.asList(dated, undated));
        RecyclerView list = activity.findViewById(R.id.rv_ticket);
        TicketAdapter.TicketViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The end date 2027-01-31 shows after the prefix as 2027.01.31, with its dashes turned
        // into dots.
        assertEquals("有效期至：2027.01.31", ((TextView) row.itemView.findViewById(R.id.m_task_raise_ticket_date_tv)).getText().toString());
        // The same holder is bound to the undated ticket, so text left over from the dated one
        // would show here.
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.m_task_raise_ticket_date_tv)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.m_task_raise_ticket_money_tv)).getText().toString());
    }

    /** What the row at this position shows in the view with this id, bound as the list binds it. */
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder work without layout, and the type from
        // getItemViewType picks the header or a ticket row for that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View view = holder.itemView.findViewById(id);
        // The id must name a TextView in that row's layout: a missing view throws
        // NullPointerException and another view type throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}

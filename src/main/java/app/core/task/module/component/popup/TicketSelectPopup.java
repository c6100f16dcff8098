/*
 * Full-width popup listing tickets in a RecyclerView. setData installs a new adapter over the
 * list; confirm reports the adapter's checked ticket to the listener. Close dismisses the popup
 * and informs listeners that also implement TicketSelectListener. Confirm itself does not dismiss
 * the popup.
 */
package app.core.task.module.component.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketSelectAdapter;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

import app.tracking.ClickTracker;

/**
 * 报名时选择加薪券的弹窗
 */
public class TicketSelectPopup extends PopupWindow {
    public RecyclerView ticketRecycler;
    public TicketSelectAdapter adapter;
    public List<TicketBean> tickets;
    public OnTicketSelectListener listener;

    public TicketSelectPopup(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.task_popup_ticket_select, null, false);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ticketRecycler = rootView.findViewById(R.id.rv_ticket_select);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(context));
        rootView.findViewById(R.id.tv_close).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dismiss();
            // Only a listener that also implements TicketSelectListener hears about the close; a
            // plain OnTicketSelectListener is not told.
            if (listener instanceof TicketSelectListener) {
                ((TicketSelectListener) listener).onCloseClick();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Nothing happens without a listener or before setData has set the adapter and
            // tickets. A checked position equal to or beyond the list size is ignored.
            if (listener != null && adapter != null && adapter.getCheckedPosition() < tickets.size()) {
                listener.onTicketSelect(tickets.get(adapter.getCheckedPosition()));
            }
        });
    }

    public void setOnTicketSelectListener(OnTicketSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 可用券列表；刚领到的券已并入列表
     */
    public void setData(List<TicketBean> tickets, BaseResponse<List<ReceiveTicketBean>> receiveResponse) {
        this.tickets = tickets;
        // A new adapter on each call, so the checked position comes from this list, not from an
        // earlier one.
        adapter = new TicketSelectAdapter(tickets);
        ticketRecycler.setAdapter(adapter);
    }

    public interface OnTicketSelectListener {
        void onTicketSelect(TicketBean bean);
    }

    /**
     * For callers that also need to know when the popup was closed without a choice.
     */
    public interface TicketSelectListener extends OnTicketSelectListener {
        void onCloseClick();
    }
}

/*
 * Adds one footer row to a vlayout list; tapping its text opens the ticket history screen through
 * the app router. The caller supplies the SingleLayoutHelper, so the footer's layout settings are
 * decided outside this class.
 */
package com.obdatix.customer.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.customer.task.R;

import app.route.AppRouter;

public class TicketBottomAdapter extends DelegateAdapter.Adapter<TicketBottomAdapter.BottomViewHolder> {
    private LayoutInflater inflater;
    private SingleLayoutHelper layoutHelper;

    public TicketBottomAdapter(SingleLayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same injected helper on every call rather than building a new one.
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 keeps the footer apart from the ticket rows (2) and the rule header (1).
        return 3;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }

    @Override
    public void onBindViewHolder(BottomViewHolder holder, int position) {
        // The route uses the tapped view's context, so no context is stored here. The listener is
        // replaced on each bind.
        holder.ticketBottomText.setOnClickListener(view -> AppRouter.SmallTaskRoutes.routerToTicketHistory(view.getContext()));
    }

    @Override
    public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.task_item_ticket_bottom, parent, false);
        return new BottomViewHolder(view);
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView ticketBottomText;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ticketBottomText = itemView.findViewById(R.id.tv_ticket_bottom);
        }
    }
}

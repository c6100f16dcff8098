/*
 * Adds one header row with two tappable texts, one for the ticket rules and one for exchange-code
 * entry, each forwarded to an OnRuleClickListener.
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

public class TicketRuleAdapter extends DelegateAdapter.Adapter<TicketRuleAdapter.RuleViewHolder> {
    private LayoutInflater inflater;
    private OnRuleClickListener listener;

    @Override
    public int getItemViewType(int position) {
        // Type 1 keeps this row apart from the ticket rows (2) and the footer (3).
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-row helper built here, so unlike the footer, the caller cannot style it.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // One row regardless of data.
        return 1;
    }

    public void setOnClickRuleListener(OnRuleClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        // The listener field is read at tap time, so a listener set after binding still gets the
        // clicks. Taps made while no listener is set do nothing.
        holder.ruleText.setOnClickListener(v -> {
            if(listener != null){
                listener.onClickRule();
            }
        });

        holder.exchangeCodeText.setOnClickListener(v -> {
            if (listener != null){
                listener.onExchangeCodeClick();
            }
        });
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.task_item_ticket_rule,parent,false);
        return new RuleViewHolder(view);
    }

    public class RuleViewHolder extends RecyclerView.ViewHolder{
        TextView ruleText;
        TextView exchangeCodeText;

        public RuleViewHolder(View itemView) {
            super(itemView);
            ruleText = itemView.findViewById(R.id.tv_ticket_rule);
            exchangeCodeText = itemView.findViewById(R.id.m_task_raise_ticket_exchange_code_tv);
        }
    }

    /**
     * Two callbacks, one for each tappable text in the row; an implementer must provide both.
     */
    public interface OnRuleClickListener{

        void onClickRule();

        void onExchangeCodeClick();
    }
}

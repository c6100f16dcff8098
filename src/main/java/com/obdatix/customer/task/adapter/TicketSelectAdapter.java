/*
 * Shows a radio list of raise tickets for picking one, using a plain RecyclerView adapter.
 * checkedPosition holds the chosen row. A tap on an enabled row stores its position and redraws
 * all rows, and getCheckedPosition lets the caller read the choice. Each row is styled as the 'no
 * ticket' option (ticketDetailId -1), as a usable ticket, or as an unusable ticket showing its
 * fail reason.
 */
package com.obdatix.customer.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import app.util.StringUtil2;

import java.util.List;

public class TicketSelectAdapter extends RecyclerView.Adapter<TicketSelectAdapter.SelectViewHolder> {
   private List<TicketBean> tickets;
   private LayoutInflater inflater;
   /**
    * Starts at 1, so row 1 is selected before any tap if its ticket is usable. getCheckedPosition
    * returns 1 even when the list has fewer rows.
    */
   private int checkedPosition = 1;

    public TicketSelectAdapter(List<TicketBean> tickets){
       this.tickets = tickets;
    }

    public int getCheckedPosition(){
        return checkedPosition;
    }

    @Override
    public int getItemCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        final TicketBean ticketBean = tickets.get(position);
        holder.nameText.setText(ticketBean.ticketName);
        // The radio is checked only when the row is selected and useStatus is true, so a selected
        // row whose bean has useStatus false shows unchecked.
        if (position == checkedPosition && ticketBean.useStatus){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }
        // Re-tapping the selected row does nothing. Any other tap redraws every row so the old
        // radio clears. Rows disabled below do not fire this listener.
        holder.rootView.setOnClickListener(view -> {
            if (checkedPosition != position){
                checkedPosition = position;
                TicketSelectAdapter.this.notifyDataSetChanged();
            }
        });

        // Branch order matters: the -1 check comes first, so the 'no ticket' row is always enabled
        // and shows no amount or tag, whatever its useStatus.
        if (ticketBean.ticketDetailId == -1){ // 不使用加薪券
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.c_6c6c6c));
            holder.maxMoneyText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.c_ff8000));
            holder.nameText.setText(StringUtil2.getNoNullString(ticketBean.ticketName));
            holder.rootView.setEnabled(true);
            holder.maxMoneyText.setText("");
            holder.tagText.setVisibility(View.GONE);
        }else if (ticketBean.useStatus){     //有可用加薪券
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.c_3c3c3c));
            holder.maxMoneyText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.c_ff8000));
            holder.rootView.setEnabled(true);
            // E.g. a money of 5 shows as the 'can raise 5 yuan' text.
            holder.maxMoneyText.setText("可加薪"+ticketBean.money+"元");
            if(StringUtil2.isNotNull(ticketBean.ticketTag)){
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(ticketBean.ticketTag);
            }else {
                holder.tagText.setVisibility(View.GONE);
            }
        }else {     //没有可用加薪券
            // Unusable tickets are greyed out and disabled, with failReason shown in the amount
            // slot.
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.grayC));
            holder.maxMoneyText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.grayC));
            holder.rootView.setEnabled(false);
            holder.maxMoneyText.setText(ticketBean.failReason);
            holder.tagText.setVisibility(View.GONE);
        }
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.task_item_ticket_select,parent,false);
        return new SelectViewHolder(v);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder{
       private RadioButton radioButton;
       private TextView nameText;
       private TextView tagText;
       private TextView maxMoneyText;
       View rootView;

        public SelectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_ticket_name);
            tagText = itemView.findViewById(R.id.m_task_screenshot_detail_select_ticket_item_tag_tv);
            maxMoneyText = itemView.findViewById(R.id.tv_ticket_max_money);
            radioButton = itemView.findViewById(R.id.rb_ticket);
            rootView =itemView.findViewById(R.id.lay_ticket_select_root);
        }
    }
}

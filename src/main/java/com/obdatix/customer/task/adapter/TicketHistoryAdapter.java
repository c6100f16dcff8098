/*
 * Lists used or expired raise tickets in a vlayout linear section. The type given at construction
 * applies to every row and only chooses the row background. Each bound row fills the multiple,
 * money and validity texts from the bean, and shows a tag only for newcomer and targeted-task
 * tickets. Rows have no click handling.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

public class TicketHistoryAdapter extends DelegateAdapter.Adapter<TicketHistoryAdapter.ItemViewHolder> {
    private List<TicketBean> tickets;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only 1 and 2 change anything in bind. Any other value leaves the background as inflated or
     * as last bound.
     */
    private int type;//1,已使用 2,已过期

    public TicketHistoryAdapter(Context context,List<TicketBean> tickets,int type){
        this.tickets = tickets;
        this.type = type;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (tickets != null && tickets.size() > 0) ? tickets.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper on each call, with no spacing set here.
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The bean is passed even if it is null. bind then writes nothing, so the holder keeps its
        // previous content.
        if (tickets != null && tickets.size() > 0){
            holder.bind(tickets.get(position),position);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built lazily from the first parent and reused.
        if (inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.m_task_ticket_history_item,parent,false);
        return new ItemViewHolder(view);
    }

     public class ItemViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView multipleText;
        TextView typeText;
        TextView moneyText;
        TextView dateText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.m_task_ticket_history_item_ll);
            multipleText = itemView.findViewById(R.id.m_task_ticket_history_raise_multiple_tv);
            typeText = itemView.findViewById(R.id.m_task_ticket_history_type_tv);
            moneyText = itemView.findViewById(R.id.m_task_ticket_history_money_tv);
            dateText = itemView.findViewById(R.id.m_task_ticket_history_date_tv);
        }

        /**
         * Writes the background, the three texts and the tag. Each text branch writes a value,
         * even an empty one, so a recycled holder shows no leftover text.
         */
        void bind(TicketBean bean,int position){
            if (bean != null){
                //1,已使用 2,已过期
                if (type == 1){
                    itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_history_item_used_bg));
                }else if (type == 2){
                    itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_history_item_out_time_bg));
                }
                // Empty fields clear the view's text.
                if (!TextUtils.isEmpty(bean.multiple)){
                    multipleText.setText(bean.multiple);
                }else {
                    multipleText.setText("");
                }
                if (!TextUtils.isEmpty(bean.maxMoney)){
                    moneyText.setText("最高可加薪" + bean.maxMoney);
                }else {
                    moneyText.setText("");
                }
                // Same dash-to-dot rewrite as the active list, e.g. yyyy-MM-dd becomes yyyy.MM.dd
                // after the validity prefix.
                if(!TextUtils.isEmpty(bean.endTime)){
                    dateText.setText("有效期至："+bean.endTime.replace("-","."));
                }else {
                    dateText.setText("");
                }

                // Type 2 shows the newcomer tag and type 3 the targeted-task tag. Every other
                // type, 4 included, hides the tag view so it takes no space.
                if (bean.ticketType == 2){
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText("新人专享");
                }else if (bean.ticketType == 3){
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText("定向任务");
                }else {
                    typeText.setVisibility(View.GONE);
                }
            }
        }

    }
}

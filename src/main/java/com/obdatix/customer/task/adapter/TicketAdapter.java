/*
 * Shows a vlayout section of raise tickets, one vertical row per TicketBean, styled by ticket
 * type. onCreateViewHolder inflates rows with a lazily created inflater. onBindViewHolder takes
 * the bean at the position and hands it to TicketViewHolder.bind, which sets the background, text
 * colours, icon, status label and texts. Row taps go to the ContentClickListener set through
 * setContentClickListener; it is read when the tap happens, so it can be set or replaced after
 * binding.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import app.util.ListUtils;

import java.util.List;

public class TicketAdapter extends DelegateAdapter.Adapter<TicketAdapter.TicketViewHolder> {
    /**
     * Held by reference, as passed to the constructor, so the caller's later changes show once the
     * adapter is notified.
     */
    private List<TicketBean> tickets;
    private Context context;
    private ContentClickListener contentClickListener;
    private LayoutInflater inflater;

    public TicketAdapter(Context context,List<TicketBean> tickets){
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 2, apart from the 1 of TicketRuleAdapter and the 3 of
        // TicketBottomAdapter, so a holder built for one of those layouts is not bound as a ticket
        // row.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper on each call: rows stack vertically, with no spacing set here.
        return new LinearLayoutHelper();
    }

    public void setContentClickListener(ContentClickListener contentClickListener){
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        // A null or empty list binds nothing. A null entry also skips bind, so the recycled holder
        // keeps showing what it last bound.
        if (!ListUtils.isEmpty(tickets)) {
            final TicketBean bean = tickets.get(position);
            if (bean != null) {
                holder.bind(bean,position);
            }

        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(tickets)? 0 : tickets.size();
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View v = inflater.inflate(R.layout.m_task_ticket_item,parent,false);
        return new TicketViewHolder(v);
    }

    /**
     * Looks up its seven views once at creation, so bind only writes to them.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView multipleText;
        TextView multipleTipsText;
        ImageView typeIcon;
        TextView moneyText;
        TextView dateText;
        TextView statusText;
        public TicketViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.m_task_raise_ticket_item_ll);
            multipleText = itemView.findViewById(R.id.m_task_raise_ticket_multiple_tv);
            multipleTipsText = itemView.findViewById(R.id.m_task_raise_ticket_multiple_tips_tv);
            typeIcon = itemView.findViewById(R.id.m_task_raise_ticket_type_iv);
            moneyText = itemView.findViewById(R.id.m_task_raise_ticket_money_tv);
            dateText = itemView.findViewById(R.id.m_task_raise_ticket_date_tv);
            statusText = itemView.findViewById(R.id.m_task_raise_ticket_status_tv);
        }

        /**
         * Each branch sets the background, both multiple colours, icon visibility and status
         * style, because the holder is recycled and any view left untouched would keep the last
         * ticket's look. Type 2 (newcomer) gets its own background, brown text and the newcomer
         * icon. Type 3 (targeted task) gets the normal background and the exclusive icon. Type 4
         * hides the icon. Any other type looks like an available type 4.
         */
        void bind(final TicketBean bean ,final int position){
           if (bean.ticketType == 2){//新人
                itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_item_new_comer_usable_bg));
                multipleText.setTextColor(ContextCompat.getColor(context,R.color.c_6c441c));
                multipleTipsText.setTextColor(ContextCompat.getColor(context,R.color.c_6c441c));
               typeIcon.setVisibility(View.VISIBLE);
               typeIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_usable_type_new_comer_icon));
               statusText.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_new_comer_usable_status_bg));
               statusText.setText("去使用");
           }else if (bean.ticketType == 3){//定向任务
                itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_item_normal_usable_bg));
                multipleText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
                multipleTipsText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
               typeIcon.setVisibility(View.VISIBLE);
               typeIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_usable_type_exclusive_icon));
               statusText.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
               statusText.setText("去使用");
           }else if (bean.ticketType == 4){
                itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_item_normal_usable_bg));
                multipleText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
                multipleTipsText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
               typeIcon.setVisibility(View.GONE);
               // When available is false, the row gets the tomorrow background and the 'available
               // tomorrow' label instead of the 'go use' label.
               if (bean.available){
                   statusText.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
                   statusText.setText("去使用");
               }else {
                   statusText.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_tomorrow_usable_status_bg));
                   statusText.setText("明日可用");
               }
           }else {
               itemLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_ticket_item_normal_usable_bg));
               multipleText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
               multipleTipsText.setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
               typeIcon.setVisibility(View.GONE);
               statusText.setBackground(ContextCompat.getDrawable(context,R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
               statusText.setText("去使用");
           }
           // The three texts below are written only when the value is non-empty; otherwise the
           // view is cleared.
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
           if(!TextUtils.isEmpty(bean.endTime)){
               // Dashes become dots, e.g. yyyy-MM-dd shows as yyyy.MM.dd after the 'valid until'
               // prefix.
               dateText.setText("有效期至："+bean.endTime.replace("-","."));
           }else {
               dateText.setText("");
           }

           // Each bind sets a new listener that replaces the old one. bean and position are
           // captured at this bind, so the reported position is stale if rows shift without a
           // rebind.
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (contentClickListener != null){
                       contentClickListener.onContentClick(bean,position);
                   }
               }
           });
        }

    }

    /**
     * Callback for row taps. It receives the bean and the position that row had when it was bound.
     */
    public interface ContentClickListener{
        void onContentClick(TicketBean ticketBean,int position);
    }
}

/*
 * Binds a list of system messages into RecyclerView rows, each showing a title, time, content and
 * an unread dot. A tap is recorded by the click tracker and then handed to an optional listener
 * with the row's position and message. There is only one row type, so onCreateViewHolder always
 * inflates the same layout and the cast in onBindViewHolder always matches.
 */
package com.obdatix.customer.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageBean;

import java.util.List;

/**
 * @Description: 消息中心-系统消息适配器
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats a null list as empty, so no row is bound.
     */
    private List<MessageBean> messages;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still
     * receives clicks.
     */
    private OnItemClickListener itemClickListener;

    public SystemMessageAdapter(List<MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        final MessageBean message = messages.get(position);
        // unread messages show the red point
        if (message.isReaded()) {
            // Both branches set the visibility because a recycled holder keeps whatever the
            // previous message left.
            viewHolder.redPointView.setVisibility(View.GONE);
        } else {
            viewHolder.redPointView.setVisibility(View.VISIBLE);
        }
        viewHolder.timeView.setText(message.getFinishTime());
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.subtitleView.setText(message.getContent());
        // A new listener is attached on every bind and replaces the one from the row's previous
        // message; the captured position is the one at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, message);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
    }

    /**
     * Looks up its four views once per inflated row, so binding only has to set their values.
     */
    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView redPointView;
        public TextView subtitleView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_message_title);
            timeView = itemView.findViewById(R.id.tv_message_time);
            redPointView = itemView.findViewById(R.id.red_point);
            subtitleView = itemView.findViewById(R.id.tv_message_subtitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MessageBean message);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

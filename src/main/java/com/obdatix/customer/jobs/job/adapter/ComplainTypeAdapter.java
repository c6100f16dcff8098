/*
 * Lists complaint types, each with a label and a subtitle, and passes the tapped row's entity to
 * the listener set through setClickListener.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;

import java.util.List;

public class ComplainTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ComplaintTypeEntity> items;
    public OnItemClickListener clickListener;

    public ComplainTypeAdapter(List<ComplaintTypeEntity> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ComplaintTypeViewHolder vH = (ComplaintTypeViewHolder) holder;

        vH.nameView.setText(items.get(position).label);
        vH.descView.setText(items.get(position).subtitle);

        // A new listener is attached on every bind. It keeps the position from that bind and reads
        // whatever item is at that index when tapped.
        vH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked even when no listener is set.
                ClickTracker.onClick(v);
                if (clickListener != null){
                    clickListener.onItemClick(items.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint_type, parent, false));
    }

    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView descView;

        public ComplaintTypeViewHolder(View v){
            super(v);
            nameView = v.findViewById(R.id.tv_complaint_name);
            descView = v.findViewById(R.id.tv_complaint_desc);
        }
    }

    /**
     * Can be set or replaced at any time, because taps read the field when they happen.
     */
    public void setClickListener(OnItemClickListener listener){
        clickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ComplaintTypeEntity item);
    }
}

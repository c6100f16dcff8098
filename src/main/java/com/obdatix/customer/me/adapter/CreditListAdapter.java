/*
 * Binds credit records to RecyclerView rows: onCreateViewHolder inflates one row layout per
 * holder, and onBindViewHolder copies each record's reason, record date and remark into the
 * holder's three text views, choosing the remark's color from the record's color code. Rows come
 * from dataSet, the list the base adapter holds, so the item count is its size.
 */
package com.obdatix.customer.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CreditListResp;

public class CreditListAdapter extends RecyclerViewBaseAdapter<CreditListAdapter.CreditListViewHolder, CreditListResp> {
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CreditListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.titleView.setText(dataSet.get(position).getReason());
        holder.timeView.setText(dataSet.get(position).getRecordDate());
        // Color code 1 selects c_fa5555, 2 selects c_33BBFF, and any other value falls back to
        // c_9c9c9c; the color is set on every bind because holders are reused between rows.
        switch (dataSet.get(position).getColor()){
            case 1:
                holder.valueView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_fa5555));
                break;
            case 2:
                holder.valueView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_33BBFF));
                break;
            default:
                holder.valueView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_9c9c9c));
                break;
        }
        // The value column shows the remark text as given, not a number computed here.
        holder.valueView.setText(dataSet.get(position).getRemark());
    }

    @Override
    public CreditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_credit_detail_item, parent, false);
        return new CreditListViewHolder(view);
    }

    /**
     * Looks up the three text views once per inflated row so later binds don't search the view
     * tree again.
     */
    public class CreditListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, valueView;

        public CreditListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            valueView = itemView.findViewById(R.id.value);
        }
    }
}

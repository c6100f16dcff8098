/*
 * Shows the PunchGradeVOs records held in the base class's dataSet: each row is inflated from the
 * record layout, its holder looks up the two text views once, and each bind writes the record's
 * time and a signed count.
 */
package com.obdatix.customer.clockIn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.clockIn.R;
import com.obdatix.customer.clockIn.entity.PushRecordEntity;

/**
 * 打卡明细：时间与青豆数，type 为 1 时是投入，其余为获得
 */
public class MyRecordAdapter extends RecyclerViewBaseAdapter<MyRecordAdapter.RecordViewHolder, PushRecordEntity.PunchGradeVOs> {

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clockin_item_my_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PushRecordEntity.PunchGradeVOs record = dataSet.get(position);
        holder.timeText.setText(record.getCreateTime());
        // type 1 gives a minus sign and any other value a plus, so type 1 with a count of 5 reads
        // -5.
        holder.countText.setText((record.type == 1 ? "-" : "+") + record.getBririVioCount());
    }

    @Override
    public int getItemCount() {
        // dataSet is read with no null check, so it has to be set before the list asks for a
        // count.
        return dataSet.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView countText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.clockin_record_time_tv);
            countText = itemView.findViewById(R.id.clockin_record_count_tv);
        }
    }
}

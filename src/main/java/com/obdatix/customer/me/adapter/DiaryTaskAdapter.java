/*
 * Fills a RecyclerView with TaskEntity rows: each holder is a DiaryTaskViewHolder over the
 * inflated diary task layout, and binding runs the base adapter's bind before handing the entity
 * and its position to the holder's render method.
 */
package com.obdatix.customer.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.viewholder.DiaryTaskViewHolder;

public class DiaryTaskAdapter extends RecyclerViewBaseAdapter<DiaryTaskViewHolder, TaskEntity> {

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryTaskViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataSet.get(position), position);
    }

    @Override
    public DiaryTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryTaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_item_diary_task, parent, false));
    }
}

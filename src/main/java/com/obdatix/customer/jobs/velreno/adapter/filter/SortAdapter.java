/*
 * Shows sort options as a single-select list and keeps the chosen entity by reference in selected.
 * Binding colors the row whose entity is that same object. A tap changes the selection and redraws
 * all rows only when a different option was tapped, then calls the listener in every case.
 * setSelected sets the initial choice without redrawing.
 */
package com.obdatix.customer.jobs.velreno.adapter.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtil2;
import app.tracking.ClickTracker;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    public List<IFilterEntity> entities;
    public LayoutInflater inflater;
    /**
     * Null means no row is highlighted; rows are matched with ==, so an equal but distinct object
     * passed to setSelected highlights nothing.
     */
    public IFilterEntity selected;
    public SortItemClickListener listener;

    public SortAdapter(List<IFilterEntity> entities) {
        this.entities = entities;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.job_recycler_item_sort_filter, viewGroup, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder viewHolder, int position) {
        final IFilterEntity entity = entities.get(position);
        viewHolder.textView.setText(StringUtil2.getNoNullString(entity.showTxt()));
        if (selected == entity)
            viewHolder.textView.setTextColor(viewHolder.textView.getContext().getResources().getColor(R.color.green_v44));
        else
            viewHolder.textView.setTextColor(viewHolder.textView.getContext().getResources().getColor(R.color.c_3c3c3c));
        viewHolder.textView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Tapping the current option skips the refresh but still reaches the listener below,
            // so the callback fires on every tap.
            if (selected != entity) {
                selected = entity;
                notifyDataSetChanged();
            }
            // At this point selected always holds the tapped entity.
            if (listener != null)
                listener.onItemClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_job_filter_sort_desc);
        }
    }

    public void setOnItemClickListener(SortItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is notified here, so visible rows keep their colors until they are rebound.
     */
    public void setSelected(IFilterEntity selected) {
        this.selected = selected;
    }

    public interface SortItemClickListener {
        void onItemClick(IFilterEntity entity);
    }
}

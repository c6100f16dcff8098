/*
 * Base RecyclerView adapter that keeps its rows in a public list and forwards item-view taps to an
 * optional listener. Subclasses supply the holders and must call super.onBindViewHolder so each
 * row gets the tap handler. updateDataSet refills the same list object in place.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RVBaseAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public List<E> items = new ArrayList<>();
    public RecyclerViewBaseAdapter.RecyclerViewItemClickListener<E> onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull final T holder, final int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reading the holder's position at tap time, rather than the bound i, keeps taps
                // correct after rows move. NO_POSITION, which is reported while a row is being
                // removed, drops the tap.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The item and the position both come from the holder's position at click
                    // time.
                    onItemClickListener.onClick(items.get(position), position);
                }
            }
        });
    }

    public void setOnItemClick(RecyclerViewBaseAdapter.RecyclerViewItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener<E> {
        void onClick(E entity);
    }

    /**
     * Passing items itself leaves the list empty, since clear runs before addAll. A null list
     * throws after the list has already been cleared.
     */
    public void updateDataSet(List<E> list) {
        items.clear();
        notifyDataSetChanged();
        items.addAll(list);
        notifyDataSetChanged();
    }
}

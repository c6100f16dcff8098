/*
 * Generic RecyclerView adapter base that keeps items in its own list. On each bind it installs a
 * row click listener that reports to ClickTracker and then hands the clicked item to an optional
 * item listener. Subclasses create holders and bind content.
 */
package com.obdatix.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<T extends RecyclerView.ViewHolder, E>
        extends RecyclerView.Adapter<T> {

    public interface RecyclerViewItemClickListener<E> {
        void onClick(E item, int position);
    }

    public List<E> dataSet = new ArrayList<>();

    public RecyclerViewItemClickListener<E>  onItemClickListener;

    public RecyclerViewBaseAdapter() {

    }

    public void addDataSetWithoutNotify(List<E> dateList) {
        this.dataSet.addAll(dateList);
    }

    public List<E> getDataSet() {
        return dataSet;
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The item is looked up by the holder's current adapter position, while the
                // listener's position argument is the one captured at bind time. NO_POSITION (-1),
                // or an index past the end of the list, skips the callback.
                int pos = holder.getAdapterPosition();
                if (null != onItemClickListener && pos >=0 && pos < dataSet.size()) {
                    onItemClickListener.onClick(dataSet.get(pos), position);
                }
            }
        });
    }

    public void setOnItemClick(RecyclerViewItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateDataSet(List<E> dateList) {
        // There are two notifications, one for the cleared list and one after refilling it. A null
        // dateList throws from addAll after the list has already been cleared.
        dataSet.clear();
        notifyDataSetChanged();
        dataSet.addAll(dateList);
        notifyDataSetChanged();
    }

    public void updateDataSetWithoutNotify(List<E> dateList) {
        // Nothing is notified, so the view keeps its old rows until the caller notifies.
        dataSet.clear();
        dataSet.addAll(dateList);
    }
}

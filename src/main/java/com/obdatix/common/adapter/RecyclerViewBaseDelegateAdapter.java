/*
 * vlayout delegate adapter base with its own item list. On each bind it sets a row click listener
 * that reports to ClickTracker and passes the item at the row's bind-time position to an optional
 * listener. The updateDataSet overloads replace the whole list, and removeDataSet empties it
 * through them.
 */
package com.obdatix.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseDelegateAdapter<T extends RecyclerView.ViewHolder, E>
        extends DelegateAdapter.Adapter<T> {

    public interface DelegateItemClickListener<E> {
        void onClick(E item);
    }

    public List<E> dataSet = new ArrayList<>();

    public DelegateItemClickListener<E>  onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull T holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (null != onItemClickListener) {
                    // Indexes dataSet with the position captured at bind time, not the holder's
                    // current adapter position.
                    onItemClickListener.onClick(dataSet.get(position));
                }
            }
        });
    }

    public void setOnItemClick(DelegateItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateDataSet(List<E> dateList) {
        dataSet.clear();
        notifyDataSetChanged();
        dataSet.addAll(dateList);
        notifyDataSetChanged();
    }

    public void updateDataSet(@NonNull E data){
        // A null item leaves the list unchanged instead of clearing it.
        if (data==null)
            return;
        List<E> list = new ArrayList<>();
        list.add(data);
        // The one-item list replaces all existing items.
        updateDataSet(list);
    }

    public void removeDataSet(){
        updateDataSet(new ArrayList<E>());
    }

}

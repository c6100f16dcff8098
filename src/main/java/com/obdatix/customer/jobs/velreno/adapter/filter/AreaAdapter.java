/*
 * Shows filter entities as toggleable labels and keeps a multi-select list in which an optional
 * no-limit entity excludes every other choice. Each click is handled by the listener set during
 * binding: it edits the shared selected list, then either restyles only the clicked holder or
 * calls notifyDataSetChanged when another row must change too. setNoLimitEntity selects the
 * no-limit entity from the start, clearSelected restores that state, and getSelected returns the
 * list object itself.
 */
package com.obdatix.customer.jobs.velreno.adapter.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.IFilterEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter {

    public List<IFilterEntity> entities;
    /**
     * Matching here uses contains and remove, so it follows the entities' equals, while the
     * no-limit check in the click handler compares by reference.
     */
    public List<IFilterEntity> selected;
    public LayoutInflater inflater;
    /**
     * Stays null until setNoLimitEntity gets a non-null entity; while null, the selection can
     * become empty.
     */
    public IFilterEntity noLimitEntity;

    public AreaAdapter(List<IFilterEntity> entities) {
        this.entities = entities;
        selected = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Created from the first parent's context and reused for every later row.
        if (inflater == null)
            inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.job_recycler_item_area, viewGroup, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AreaViewHolder) {
            bindItem((AreaViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    private void bindItem(AreaViewHolder holder, int position) {
        final IFilterEntity entity = entities.get(position);

        // Style is reapplied on every bind because a recycled holder keeps the previous row's
        // colors.
        if (selected.contains(entity))
            holder.setSelectedStyle();
        else
            holder.setUnselectedStyle();

        holder.label.setText(entity.showTxt());
        holder.label.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Tapping no-limit when it is already selected still leaves the same one-element list.
            if (entity == noLimitEntity) {
                //取消其他所有选择
                selected.clear();
                selected.add(noLimitEntity);
                notifyDataSetChanged();
                return;
            }

            //如果已选
            if (selected.contains(entity)) {
                // Example: selected [A], tap A leaves [], so with no-limit N set it becomes [N]
                // and all rows refresh; with [A, B], tapping A leaves [B] and only this holder is
                // restyled.
                selected.remove(entity);
                //如果当前list为空
                if (selected.isEmpty() && noLimitEntity != null) {
                    // With a no-limit entity set, the list never stays empty. A full refresh is
                    // needed because the no-limit row is elsewhere and must be restyled.
                    selected.add(noLimitEntity);
                    notifyDataSetChanged();
                }else {
                    holder.setUnselectedStyle();
                }
            } else {
                //如果未选
                selected.add(entity);
                //如果list包含noLimit，才需移除
                if (selected.contains(noLimitEntity)) {
                    // Example: selected [N], tap A gives [N, A], then N is removed, leaving [A];
                    // the full refresh clears N's highlight in its own row.
                    selected.remove(noLimitEntity);
                    notifyDataSetChanged();
                } else {
                    //simple notify current item has changed, style
                    holder.setSelectedStyle();
                }
            }

        });
    }

    /**
     * Resets to the starting state, either empty or holding only the no-limit entity, then redraws
     * all rows.
     */
    public void clearSelected() {
        selected.clear();
        if (noLimitEntity != null)
            selected.add(noLimitEntity);
        notifyDataSetChanged();
    }

    public List<IFilterEntity> getSelected() {
        return selected;
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_job_filter_area_desc);
        }

        public void setUnselectedStyle() {
            label.setTextColor(label.getContext().getResources().getColor(R.color.c_6c6c6c));
            label.setBackgroundResource(R.drawable.shape_gray_solid_2r);
        }

        public void setSelectedStyle() {
            label.setTextColor(label.getContext().getResources().getColor(R.color.white));
            label.setBackgroundResource(R.drawable.jobs_shape_filter_sure);
        }
    }

    /**
     * A null entity is ignored, so an existing no-limit entity stays. Nothing is notified, so rows
     * already on screen keep their style until they are bound again.
     */
    public void setNoLimitEntity(IFilterEntity entity) {
        if (entity == null)
            return;

        noLimitEntity = entity;
        selected.add(entity);
    }
}

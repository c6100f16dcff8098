/*
 * A RecyclerView adapter base that shows the rows in items followed by one optional footer row,
 * which stays on unless setShowFooter(false) is called. Subclasses supply the two holder factories
 * and the footer's data, and both kinds of holder are drawn through the same render(E, position)
 * call.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带尾部的adapter 支持一个footer 和多个item
 * 默认显示尾部
 */
public abstract class BaseFooterAbleAdapter<E> extends RVBaseAdapter<E,RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public boolean showFooter = true;

    @Override
    public int getItemCount() {
        // The footer takes one extra slot, so three items give a count of four.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is the footer: with three items and the footer shown, position 3
        // gives TYPE_FOOTER and positions 0 to 2 give TYPE_ITEM.
        if (showFooter && (position + 1) >= getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (showFooter && position == getItemCount() - 1) {
            if (holder instanceof BaseFooterAbleAdapter.RenderAbleViewHolder) {
                ((RenderAbleViewHolder) holder).render(getFooterData(), position);
            }
            return;
        }
        // Item rows reach here only with positions below items.size(), so items.get(position)
        // stays in range.
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseFooterAbleAdapter.RenderAbleViewHolder) {
            ((RenderAbleViewHolder) holder).render(items.get(position), position);
        }
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public RenderAbleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the footer hidden, every view type gets an item holder.
        if (showFooter && viewType == TYPE_FOOTER) {
            return createFooterViewHolder(parent);
        } else {
            return createItemViewHolder(parent);
        }
    }

    public abstract RenderAbleViewHolder createFooterViewHolder(ViewGroup parent);
    public abstract RenderAbleViewHolder createItemViewHolder(ViewGroup parent);
    public abstract E getFooterData();

    public abstract class RenderAbleViewHolder extends RecyclerView.ViewHolder {
        public RenderAbleViewHolder(View v) {
            super(v);
        }

        public abstract void render(E e,int position);
    }
}

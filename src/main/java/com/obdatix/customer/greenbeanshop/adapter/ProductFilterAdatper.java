/*
 * Shows goods attributes as filter rows, drawing selected ones in a red text colour with a visible
 * selection icon and the rest in dark grey. Taps are not handled here. Each row passes its
 * position to the FilterSelectListener given to the constructor. Nothing in this adapter changes
 * the isHasSelect flags, so a highlight changes only after the owner updates the entities and the
 * rows are bound again.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.GoodAttributeEntity;

import app.tracking.ClickTracker;

import java.util.List;

public class ProductFilterAdatper extends RecyclerView.Adapter<ProductFilterAdatper.FilterViewHolder> {

    /**
     * Backing list: its size is the row count, and each entity's isHasSelect flag decides how its
     * row is drawn.
     */
    public List<GoodAttributeEntity> attributes;
    public FilterSelectListener selectListener;

    public ProductFilterAdatper(List<GoodAttributeEntity> attributes, FilterSelectListener selectListener){
        super();
        this.attributes = attributes;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {

        holder.viewSortText().setText(attributes.get(position).getAttribute());
        holder.viewItemFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the listener, and the listener is called on every tap,
                // including taps on a row that is already selected.
                ClickTracker.onClick(v);
                selectListener.select(position);
            }
        });
        // Colours are parsed from hex strings on each bind. The icon is set GONE rather than
        // INVISIBLE for unselected rows, so it takes no space.
        if (attributes.get(position).isHasSelect()){
            holder.viewSortText().setTextColor(Color.parseColor("#FA5555"));
            holder.viewSelectIcon().setVisibility(View.VISIBLE);
        } else {
            holder.viewSortText().setTextColor(Color.parseColor("#3C3C3C"));
            holder.viewSelectIcon().setVisibility(View.GONE);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated unattached because RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_filter_item,parent , false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemFrame;
        public TextView sortText;
        public ImageView selectIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            itemFrame = itemView.findViewById(R.id.fl_item);
            sortText =  itemView.findViewById(R.id.tv_sort);
            selectIcon =  itemView.findViewById(R.id.iv_select);
        }

        TextView viewSortText() {
            return sortText;
        }

        FrameLayout viewItemFrame() {
            return itemFrame;
        }

        ImageView viewSelectIcon() {
            return selectIcon;
        }
    }


    /**
     * Implemented by the owner of the filter list to react to a tapped row; position is the row's
     * index in attributes.
     */
    public interface FilterSelectListener{
        void select(int position);
    }
}

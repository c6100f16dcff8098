/*
 * Fills the nested officer grid with one cell per string in its list. Each cell is inflated from
 * the item layout. The layout holds a goods name, a discount price, an original price and an
 * image. The holder draws the original price struck through.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;

import app.util.ListUtils;

import java.util.List;

/**
 * 体验官item商品适配器
 */
public class ExperienceOfficerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports no cells.
     */
    public List<String> items;

    public ExperienceOfficerItemAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list, as ListUtils judges it, gives 0; otherwise one cell per string,
        // for example 4 strings give 4 cells.
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder2, int position) {
        ItemViewHolder2 viewHolder = (ItemViewHolder2) viewHolder2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_epofficer_item, viewGroup, false));
    }

    /**
     * Looks up the four views of a goods cell once, when it is created.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public TextView goodsNameView;
        public TextView discountPriceView;
        public TextView originalPriceView;
        public ImageView goodImageView;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            goodsNameView = itemView.findViewById(R.id.tv_goods_name);
            discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            goodImageView = itemView.findViewById(R.id.img_good);
            // setFlags replaces every paint flag with just anti-aliasing and strike-through, so
            // any other flag set before is dropped.
            originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}

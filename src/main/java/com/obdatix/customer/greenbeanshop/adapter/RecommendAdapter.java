/*
 * Shows recommended goods as cards with a title, an image loaded through Glide and one price line,
 * reading items from the inherited dataSet. onBindViewHolder lets the base adapter run first, then
 * render fills the views from the item at that position.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.GoodsItemBean;

import app.util.PriceUtils;

public class RecommendAdapter extends RecyclerViewBaseAdapter<RecommendAdapter.RecommendViewHolder, GoodsItemBean> {
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder recommendViewHolder, int position) {
        // The base adapter's bind runs before render, so render's text and image are set last.
        super.onBindViewHolder(recommendViewHolder, position);
        recommendViewHolder.render(dataSet.get(position));
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meldelio_item_recommend, viewGroup, false);
        return new RecommendViewHolder(v);
    }



    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView salePriceView;
        public TextView priceView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_goods);
            titleView = itemView.findViewById(R.id.goods_name);
            salePriceView = itemView.findViewById(R.id.sale_price);
            priceView = itemView.findViewById(R.id.price);
        }

        public void render(GoodsItemBean bean) {
            titleView.setText(bean.getTitle());
            // A non-zero sale score selects the sale score and sale price; otherwise, for example
            // with a sale score of 0, the regular pair is shown. Both prices are converted to
            // Double for PriceUtils.
            if(bean.getSaleScore()!=0){
                priceView.setText(PriceUtils.getAllPrice(bean.getSaleScore(),Double.valueOf(bean.getSalePrice())));
            }else{
                priceView.setText(PriceUtils.getAllPrice(bean.getScore(),Double.valueOf(bean.getPrice())));
            }

            // Binding Glide to the image view ties the request to that view, so a recycled
            // holder's earlier load is replaced by this one.
            Glide.with(imageView).load(bean.getIndexImg()).into(imageView);

        }
    }
}

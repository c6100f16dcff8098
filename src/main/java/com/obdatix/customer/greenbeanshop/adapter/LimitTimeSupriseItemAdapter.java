/*
 * Shows flash-sale goods as cards, each with an image, a title, a struck-through original price, a
 * sale price and a discount label, and opens the goods detail page on tap. onBindViewHolder fills
 * a card from the FlashSaleList at its position, then calls bindTrackerData, which stores the
 * one-based position and the goods id in the holder. onViewAttachedToWindow reports an exposure
 * event and the click listener reports a click event, both built from those holder fields and the
 * adapter's trackPositionIdEntity. That entity should be set through setTrackPositionIdEntity
 * before cards appear, since both events read it at the moment they fire.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

public class LimitTimeSupriseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Read by position in onBindViewHolder. setGoods only replaces the reference without notifying
     * RecyclerView, so callers trigger the refresh themselves.
     */
    public List<FlashSaleList> goods;

    /**
     * Stays null until setTrackPositionIdEntity is called. Exposure and click tracking read it at
     * event time, not at bind time.
     */
    public TrackPositionIdEntity trackPositionIdEntity;

    public LimitTimeSupriseItemAdapter(List<FlashSaleList> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        // Returns zero whenever ListUtils.isEmpty judges the list empty, and the list size
        // otherwise.
        return ListUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder2 itemHolder = (ItemViewHolder2) holder;
        final FlashSaleList flashSaleList = goods.get(position);
        // Each price label joins a score and a money amount through PriceUtils.getAllPrice. The
        // original label uses score and price, and the sale label uses saleScore and salePrice.
        itemHolder.originalPrice.setText(PriceUtils.getAllPrice(flashSaleList.getScore(), goods.get(position).getPrice()));
        itemHolder.goodsName.setText(flashSaleList.getTitle());
        itemHolder.discountPrice.setText(PriceUtils.getAllPrice(flashSaleList.getSaleScore(), goods.get(position).getSalePrice()));
        // An empty discount sets the label to "" so a recycled card never keeps the previous
        // item's text. Otherwise "OFF" is appended as is, so "8" shows as "8OFF".
        itemHolder.discountPercent.setText(TextUtils.isEmpty(flashSaleList.getDiscount()) ? "" : goods.get(position).getDiscount() + "OFF");
        // The corner radius is 4dp, converted to pixels for the current screen.
        ImageLoaderHolder.getLoader()
                .displayRoundCornersImage(
                        itemHolder.goodsImage,
                        flashSaleList.getIndexImg(),
                        ScreenUtil2.dp2px(itemHolder.goodsImage.getContext(), 4),
                        0
                );
        itemHolder.cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId",flashSaleList.getId())
                        .navigation();
                // goodPosition and jumpEntity are read from the holder when the tap happens, so
                // the click event reports whatever the holder was last bound to, the same goods
                // whose id was captured for navigation.
                TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity,itemHolder.goodPosition,itemHolder.jumpEntity);
            }
        });
        // The position is passed one-based, so the first card (position 0) is tracked as position
        // 1.
        itemHolder.bindTrackerData(flashSaleList, position+1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder2(
                LayoutInflater.from(
                        parent.getContext())
                        .inflate(R.layout.meldelio_newcomer_welfare_items, parent, false)
        );
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // RecyclerView binds a holder before attaching its view, so onItemShow reports the data
        // that was just bound.
        if (holder != null && holder instanceof ItemViewHolder2) {
            ((ItemViewHolder2) holder).onItemShow();
        }
    }

    public void setGoods(List<FlashSaleList> goods) {
        this.goods = goods;
    }

    /**
     * It is an inner class rather than a static one, so onItemShow and the click listener can read
     * the adapter's current trackPositionIdEntity.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public TextView goodsName;
        public TextView discountPrice;
        public TextView originalPrice;
        public LinearLayout cardRoot;
        public TextView discountPercent;
        public int goodPosition;
        /**
         * There is one JumpEntity per holder, and each bind overwrites its fields instead of
         * creating a new one.
         */
        public JumpEntity jumpEntity = new JumpEntity();

        public ItemViewHolder2(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.img_good);
            goodsName = itemView.findViewById(R.id.tv_good_name);
            discountPrice = itemView.findViewById(R.id.tv_discount_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
            // strike-through that marks this as the old price.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            cardRoot = itemView.findViewById(R.id.card_root);
            discountPercent = itemView.findViewById(R.id.tv_discount_per);
        }


        public void bindTrackerData(FlashSaleList data, int pos){
            jumpEntity.businessId = data.getId();
            // businessType is the same for every card; only businessId and the position change per
            // item.
            jumpEntity.businessType = 11;
            goodPosition = pos;
        }

        /** 埋点 展现打点*/
        public void onItemShow(){
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity,goodPosition,jumpEntity);
        }
    }


}

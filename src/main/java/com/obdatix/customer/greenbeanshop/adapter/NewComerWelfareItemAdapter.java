/*
 * Shows newcomer welfare goods, each with a title, image, struck-through original price and
 * discount price. The two prices come from PriceUtils, combining a score with a price. Each bind
 * first stores the goods id and 1-based position on the holder. Exposure on attach and the click
 * event both read these values under trackPositionId. Tapping a card opens
 * "/greenbeanshop/goodDetail" with the goodsId.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ListUtils;
import app.util.PriceUtils;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;

public class NewComerWelfareItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BaseGoodEntity> goodList;
    public static final String TAG = "NewComerWelfareItemAdapter";
    /**
     * Fixed tracking ids shared by the exposure event in onItemShow and the click event.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1400L, 1002L);
    public NewComerWelfareItemAdapter(List<BaseGoodEntity> list) {
        this.goodList = list;
    }
    @Override
    public int getItemCount() {
        // A null or empty list reports zero items.
        return ListUtils.isEmpty(goodList) ? 0 : goodList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewComerWelfareItemVH newComerWelfareItemVH = (NewComerWelfareItemVH) holder;
        BaseGoodEntity goodsItem = goodList.get(position);
        // A null item skips the whole bind, so the holder keeps the text, listener and tracking
        // data of its previous item.
        if (goodsItem == null) return;
        // Runs before the views are filled in, so the jumpEntity and position are set before the
        // click and exposure events read them. The position is stored 1-based.
        newComerWelfareItemVH.bindTracker(goodsItem,position+1);

        newComerWelfareItemVH.getGoodName().setText(goodList.get(position).getTitle());
        // Original price combines score and price; the discount line below uses saleScore and
        // salePrice.
        newComerWelfareItemVH.getOriginalPrice().setText(PriceUtils.getAllPrice(goodsItem.getScore(),goodList.get(position).getPrice()));
        newComerWelfareItemVH.getDiscountPrice().setText(PriceUtils.getAllPrice(goodsItem.getSaleScore(),goodList.get(position).getSalePrice()));
        ImageLoaderHolder.getLoader().displayImage(newComerWelfareItemVH.getGoodImage(), goodsItem.getIndexImg());
        newComerWelfareItemVH.getCardRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId", goodsItem.getId())
                        .navigation();
                // The holder's tracking data is read when clicked, which is the data from the
                // holder's latest bind.
                TrackEventUtil.statisticNewEventActionC(trackPositionId, newComerWelfareItemVH.getTrackPosition(), newComerWelfareItemVH.getJumpEntity());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewComerWelfareItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_newcomer_welfare_items, parent, false));
    }


    /**
     * item显示
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Exposure is logged on every attach, so an item scrolled back into view is reported again
        // with the data from its last bind.
        if (holder != null && holder instanceof NewComerWelfareItemVH) {
            NewComerWelfareItemVH newComerWelfareItemVH = (NewComerWelfareItemVH) holder;
            newComerWelfareItemVH.onItemShow();
        }
    }


    public class NewComerWelfareItemVH extends RecyclerView.ViewHolder {
        public ImageView goodImage;
        public TextView goodName;
        public TextView originalPrice;
        public TextView discountPrice;
        public LinearLayout cardRoot;
        public JumpEntity jumpEntity = new JumpEntity();
        /**
         * The 1-based tracking position set by bindTrackerData, not the adapter position.
         */
        public int position;
        public NewComerWelfareItemVH(@NonNull View itemView) {
            super(itemView);
            goodImage = itemView.findViewById(R.id.img_good);
            goodName = itemView.findViewById(R.id.tv_good_name);
            discountPrice = itemView.findViewById(R.id.tv_discount_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            // setFlags replaces the paint's existing flags, leaving only strike-through and
            // anti-aliasing.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            cardRoot = itemView.findViewById(R.id.card_root);
        }

        public ImageView getGoodImage() {
            return goodImage;
        }

        public TextView getGoodName() {
            return goodName;
        }

        public TextView getOriginalPrice() {
            return originalPrice;
        }

        public TextView getDiscountPrice() {
            return discountPrice;
        }

        public LinearLayout getCardRoot() {
            return cardRoot;
        }

        public JumpEntity getJumpEntity() {
            return jumpEntity;
        }

        public int getTrackPosition() {
            return position;
        }

        public void bindTracker(BaseGoodEntity baseGoodEntity, int position) {
            bindTrackerData(baseGoodEntity, position);
        }



        private void bindTrackerData(BaseGoodEntity baseGoodEntity, int position) {
            jumpEntity.businessId = baseGoodEntity.getId();
            // Goods rows are tagged with businessType 11 and the goods id.
            jumpEntity.businessType = 11;
            this.position = position;
        }
        /**
         * 显示
         */
        public void onItemShow() {
            // Sends the exposure event with the adapter's trackPositionId and this holder's
            // tracking data.
            TrackEventUtil.statisticNewEventActionP(trackPositionId, position, jumpEntity);
        }
    }
}

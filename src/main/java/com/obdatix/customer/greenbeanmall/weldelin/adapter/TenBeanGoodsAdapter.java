/*
 * Shows a list of goods as cards in a RecyclerView and reports an exposure event and a click event
 * for each card, all under one shared TrackPositionIdEntity. When a ScrollTraceHelper is set, each
 * bound card's view and trace data are handed to it. When no helper is set, exposure is reported
 * directly each time a card is attached to the window. Tapping a card clears the ten-bean-zone
 * flag in SPUtil, reports a click and opens the goods detail route with the good's id. When a
 * helper is set, setTrackPositionIdEntity must be called before binding, because binding reads
 * that entity's fields.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;

import java.util.List;

/**
 * 十豆专区 - 商品列表适配器
 */
public class TenBeanGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BaseGoodEntity> goodList;

    public ScrollTraceHelper scrollTraceHelper;//数据上报

    public HashTraceData traceData;

    public TrackPositionIdEntity trackPositionIdEntity;

    public TenBeanGoodsAdapter(List<BaseGoodEntity> list) {
        this.goodList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound until setList supplies a list.
        return goodList != null ? goodList.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //无滑动埋点时直接上报曝光
        if (scrollTraceHelper == null) {
            if (holder != null && holder instanceof BaseHomeGoodsViewHolder) {
                BaseHomeGoodsViewHolder viewHolder = (BaseHomeGoodsViewHolder) holder;
                viewHolder.onItemShow();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseHomeGoodsViewHolder) {
            BaseHomeGoodsViewHolder viewHolder = (BaseHomeGoodsViewHolder) holder;
            // A null entry clears the holder's image, texts and click listener.
            if (goodList.get(position) != null) {
                // The image has 4dp rounded corners, converted to pixels with the card's own
                // context.
                ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.goodImage,
                        goodList.get(position).getIndexImg(), ScreenUtil2.dp2px(viewHolder.goodImage.getContext(), 4), 0);
                viewHolder.nameView.setText(goodList.get(position).getTitle());
                // The price text is the score followed by the unit, so a score of 10 shows as
                // "10青豆".
                viewHolder.priceView.setText(String.format("%s青豆",goodList.get(position).getScore()));
                // Tracking positions are 1-based, so the card at adapter position 0 is reported as
                // 1.
                viewHolder.setJumpParams(goodList.get(position).getId(), position + 1);
                viewHolder.cardRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click report uses the holder's position and jumpEntity, which
                        // setJumpParams filled in at bind time.
                        ClickTracker.onClick(view);
                        // This clears the same flag that TenBeanViewHolder reads to decide whether
                        // the title shows its "new" icon.
                        SPUtil.setTenBeanZone(viewHolder.cardRoot.getContext(), false);
                        //数据上报
                        TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity,
                                viewHolder.position, viewHolder.jumpEntity);
                        //商详页跳转
                        NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                                .withInt("goodsId", goodList.get(position).getId())
                                .navigation();

                    }
                });
            } else {
                // A recycled holder would otherwise keep the previous good's image and text, and
                // tapping it would still open that good.
                viewHolder.goodImage.setImageDrawable(null);
                viewHolder.nameView.setText("");
                viewHolder.priceView.setText("");
                viewHolder.cardRoot.setOnClickListener(null);
            }
        }
    }

    /**
     * This does not notify the RecyclerView, so the caller must follow it with
     * notifyDataSetChanged, as TenBeanViewHolder.render does.
     */
    public void setList(List<BaseGoodEntity> list) {
        this.goodList = list;
    }

    public void setScrollTraceHelper(ScrollTraceHelper scrollTraceHelper) {
        this.scrollTraceHelper = scrollTraceHelper;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @NonNull
    @Override
    public BaseHomeGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bean_base_home_good_item, viewGroup, false);
        return new BaseHomeGoodsViewHolder(view);
    }

    /**
     * The holder is an inner class, so it reads and writes the adapter's scrollTraceHelper,
     * trackPositionIdEntity and traceData.
     */
    public class BaseHomeGoodsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardRoot;
        public ImageView goodImage;
        public TextView nameView;
        public TextView priceView;

        public int position;

        /**
         * Each holder keeps one JumpEntity and reuses it, so every bind overwrites the fields of
         * that same object.
         */
        public JumpEntity jumpEntity = new JumpEntity();

        public BaseHomeGoodsViewHolder(View view) {
            super(view);
            cardRoot = view.findViewById(R.id.card_root);
            goodImage = view.findViewById(R.id.img_good);
            nameView = view.findViewById(R.id.tv_good_name);
            priceView = view.findViewById(R.id.tv_discount_price);
        }

        private void setJumpParams(int goodId, int pos) {
            jumpEntity.businessId = goodId;
            jumpEntity.businessType = 11;
            position = pos;
            if (scrollTraceHelper != null) {
                // The adapter's traceData field is replaced on every bind, and the new object is
                // registered with the helper for this card's view.
                traceData = new HashTraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec, position, jumpEntity);
                scrollTraceHelper.add(itemView, traceData);
            }
        }

        /**
         * This is called only from onViewAttachedToWindow, and only when no helper is set.
         */
        public void onItemShow() {
            //数据上报
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, position, jumpEntity);
        }
    }
}

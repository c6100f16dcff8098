/*
 * Binds green-bean goods into cards with a title, a rounded image, a score label, up to two
 * comma-separated tags and a buy button enabled by stock, and opens the goods detail route on tap.
 * Every bind records the card's root view, 1-based position and a JumpEntity into computerMap
 * under a key built from fixed position ids, so all items are tracked, not only the first few.
 * Clicks report through statisticClick with the same position. setComputerMap lets the owner
 * supply a shared map.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 青豆商品列表
 */
public class TenBeanAdpater extends RecyclerView.Adapter<TenBeanAdpater.GoodViewHolder> {
    /**
     * The constructor overwrites this with the passed list, which may be null; getItemCount treats
     * null as empty.
     */
    public List<BaseGoodEntity> goods = new ArrayList<>();
    public TrackPositionIdEntity trackPositionIdEntity;
    public Map<String, ViewAndDataEntity> computerMap;

    public TenBeanAdpater(List<BaseGoodEntity> goods) {
        this.goods = goods;
        // Fixed first and second position ids, used in every key and event from this adapter.
        trackPositionIdEntity = new TrackPositionIdEntity(1403L, 1001L);
        computerMap = new ConcurrentHashMap<>();
    }

    /**
     * Clears old chips from the recycled row first, then adds at most two: for "a,b,c" only "a"
     * and "b" appear, with the second placed 5dp after the first.
     */
    private void addTagViews(String[] tags, LinearLayout tipsView) {
        Context context = tipsView.getContext();
        tipsView.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            if (i < 2) {
                TextView tipsTv = new TextView(context);
                tipsTv.setTextColor(Color.parseColor("#6C6C6C"));
                tipsTv.setBackgroundResource(R.drawable.meldelio_ten_bean_tips);
                tipsTv.setTextSize(12);
                tipsTv.setIncludeFontPadding(false);
                tipsTv.setText(tags[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tipsTv.setPadding(ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5),
                        ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5));
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = ScreenUtil2.dp2px(context, 5);
                }
                tipsTv.setLayoutParams(layoutParams);
                tipsView.addView(tipsTv);
            }
        }
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meldelio_ten_bean_good_item, parent, false);
        return new GoodViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, int position) {
        BaseGoodEntity good = goods.get(position);
        holder.titleView.setText(good.getTitle());
        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.imageView, good.getIndexImg(),
                ScreenUtil2.dp2px(holder.imageView.getContext(), 4), 0);
        holder.scoreView.setText(good.getScore() + "青豆");
        String[] tags = TextUtils.isEmpty(good.getTag()) ? new String[0] : good.getTag().split(",");
        if (!TextUtils.isEmpty(good.getTag()) && tags.length > 0) {
            addTagViews(tags, holder.tipsView);
        } else {
            // With no tags the row is only emptied; its visibility is left unchanged.
            holder.tipsView.removeAllViews();
        }
        // Must run before recordViewData so the stored JumpEntity carries this good's id rather
        // than the id of the holder's previous good.
        holder.bindTrackerId(good.getId());
        recordViewData(holder.rootView, position + 1, holder.jumpEntity);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId", good.getId()).navigation();
                // position + 1 is fixed when the listener is created, while holder.jumpEntity is
                // read at tap time from the latest bind.
                statisticClick(position + 1, holder.jumpEntity);
            }
        });

        // Zero or negative stock disables the button and shows the sold-out text.
        if (good.getStock() > 0) {
            holder.buyNowView.setEnabled(true);
            holder.buyNowView.setText("立即抢");
        } else {
            holder.buyNowView.setEnabled(false);
            holder.buyNowView.setText("已售罄");
        }

    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    private void statisticClick(long thirdPosition, JumpEntity entity) {
        TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, thirdPosition, entity);
    }

    /**
     * 记录 view 的展示数据
     */
    private void recordViewData(View view, long thirdPosition, JumpEntity entity) {
        // Never true for calls from onBindViewHolder, since bindTrackerId always sets a fresh
        // entity first.
        if (entity == null) {
            return;
        }
        // The parts are joined as text, not summed: with ids 1403 and 1001 and third position 2,
        // 1000 + 2 gives "140310011002".
        String key = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + (1000 + thirdPosition);
        ViewAndDataEntity dataEntity;
        // An existing entry is updated in place and stored again, so each position keeps one
        // object whose view and entity follow the latest bind.
        if (computerMap.containsKey(key)) {
            dataEntity = computerMap.get(key);
            dataEntity.mPositionIdEntity = trackPositionIdEntity;
            dataEntity.mPositionThi = thirdPosition;
            dataEntity.view = view;
            dataEntity.jumpEntity = entity;
        } else {
            dataEntity = new ViewAndDataEntity(trackPositionIdEntity, thirdPosition, view, entity);
        }
        computerMap.put(key, dataEntity);
    }

    /**
     * A null map is ignored and the current map is kept.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (computerMap == null) {
            return;
        }
        this.computerMap = computerMap;
    }

    public class GoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView scoreView;
        public TextView titleView;
        public LinearLayout tipsView;
        public TextView buyNowView;
        public LinearLayout rootView;

        public JumpEntity jumpEntity = new JumpEntity();//埋点跳转实体类

        public GoodViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_good_img);
            scoreView = (TextView) itemView.findViewById(R.id.tv_good_score);
            titleView = (TextView) itemView.findViewById(R.id.tv_good_title);
            tipsView = (LinearLayout) itemView.findViewById(R.id.ll_tips);
            buyNowView = (TextView) itemView.findViewById(R.id.tv_buy_now);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        /**
         * Creates a new entity instead of changing the old one, so JumpEntity objects handed out
         * by earlier binds stay as they were.
         */
        public void bindTrackerId(long goodId) {
            jumpEntity = new JumpEntity();
            jumpEntity.businessType = 11;
            jumpEntity.businessId = goodId;
        }
    }
}

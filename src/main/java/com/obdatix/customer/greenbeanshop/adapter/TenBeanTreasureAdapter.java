/*
 * Renders one row showing the first rob activity of a TreasureIndexEntity: goods image, title,
 * price, applicant count and a button label picked from the free and joined-today flags. Each bind
 * registers two tracking entries in computerMap, which a caller can share through setComputerMap.
 * Tapping the row opens the detail route with the activity id, clears the stored "new" flag, posts
 * IndexedTagItem(2) and records a click. setAdapterData only swaps the entity, so the caller must
 * trigger a rebind for it to show.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.entity.TreasureInfoEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.bririvio.item.IndexedTagItem;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TenBeanTreasureAdapter extends DelegateAdapter.Adapter<TenBeanTreasureAdapter.TenBeanTreasureViewHolder> {

    /**
     * onBindViewHolder reads getRobActivitys().get(0), so this must hold at least one activity by
     * the time the row binds.
     */
    public TreasureIndexEntity treasureIndexEntity;
    //埋点储存
    public Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    /**
     * Position pair used by both tracking keys and both click events of this module.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1400L, 1006L);

    public TenBeanTreasureAdapter(TreasureIndexEntity treasureIndexEntity) {
        this.treasureIndexEntity = treasureIndexEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TenBeanTreasureAdapter.TenBeanTreasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenBeanTreasureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_ten_bean_treasure_module, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    public void setAdapterData(TreasureIndexEntity treasureIndexEntity) {
        this.treasureIndexEntity = treasureIndexEntity;
    }


    /**
     * A null map is ignored and the current one kept; a non-null map is stored as given, so later
     * binds put their entries straight into the caller's map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (computerMap == null) return;
        this.computerMap = computerMap;
    }

    @Override
    public void onBindViewHolder(TenBeanTreasureViewHolder holder, final int position) {
        if (holder == null)
            return;
        // The icon stays visible while the stored flag is true; the row click sets it to false, so
        // the icon disappears on the next bind.
        if (SPUtil.getTenBeanTreasure(holder.goodImage.getContext())) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
        // Throws if the activity list is empty, since nothing above checks its size.
        final TreasureInfoEntity treasureInfo = treasureIndexEntity.getRobActivitys().get(0);
        holder.applyCount.setText(String.valueOf(treasureInfo.getApplyCount()));
        if (treasureInfo.getGoods() != null) {
            holder.goodTitle.setText(treasureInfo.getGoods().getTitle());
            if (treasureInfo.getGoods().getPrice() != null) {
                // Whole prices drop the decimals: 12.0 gives intValue 12, which equals 12.0, so
                // "12元" is shown; 12.5 gives 12, which differs, so "12.5元" is shown.
                if (treasureInfo.getGoods().getPrice().doubleValue() == treasureInfo.getGoods().getPrice().intValue()) {
                    holder.goodPrice.setText(treasureInfo.getGoods().getPrice().intValue() + "元");
                } else {
                    holder.goodPrice.setText(treasureInfo.getGoods().getPrice().doubleValue() + "元");
                }
            }
            // Rounded corners of 4dp, converted to pixels for this screen.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.goodImage, treasureInfo.getGoods().getIndexImg(), ScreenUtil2.dp2px(holder.goodImage.getContext(), 4), 0);
            // Tags the holder's jumpEntity with the goods id so the tracking entry and the row
            // click carry it; without goods it keeps whatever it held before.
            holder.bindTrackerId(treasureInfo.getGoods().getId());
        }
        // The free flag wins over the joined-today flag; only when neither is set does the default
        // label show.
        if (treasureIndexEntity.isHasFree()) {
            holder.toTreasureView.setText("免费夺宝1次");
        } else if (treasureInfo.isTodayJoin()) {
            holder.toTreasureView.setText("查看夺宝详情");
        } else {
            holder.toTreasureView.setText("10青豆夺宝");
        }
        //埋点计算
        if (computerMap != null) {
            // The key is the decimal digits of both position ids followed by a suffix, so 1400,
            // 1006 and 1201 give "140010061201".
            String key = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1201L);
            // Links the history view to action id 201, the same id its click listener reports.
            computerMap.put(key, new ViewAndDataEntity(trackPositionIdEntity, 201L, holder.historyView, new JumpEntity()));
            String pkey = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1001L);
            // The row entry uses action 1 and the holder's jumpEntity, matching what the row click
            // sends below.
            computerMap.put(pkey, new ViewAndDataEntity(trackPositionIdEntity, 1L, holder.rootLayout, holder.jumpEntity));
        }
        //根布局点击
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                NavigationBuilderImpl.newInstance("/shop/precious/detail").withString("robActivityId", treasureInfo.getRobActivityId() + "").navigation();
                // Clearing the flag hides the new icon from the next bind onward.
                SPUtil.setTenBeanTreasure(holder.rootLayout.getContext(), false);
                EventBusHolder.getEventBus().post(new IndexedTagItem(2));
                TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 1L, holder.jumpEntity);
            }
        });
    }

    /**
     * Inner, not static, so the history listener can read the adapter's trackPositionIdEntity.
     */
    public class TenBeanTreasureViewHolder extends RecyclerView.ViewHolder {

        public JumpEntity jumpEntity = new JumpEntity();
        public LinearLayout rootLayout;
        public TextView historyView;
        public ImageView goodImage;
        public TextView goodTitle;
        public TextView goodPrice;
        public TextView applyCount;
        public ImageView newIcon;
        public TextView toTreasureView;


        public TenBeanTreasureViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_item_root);
            historyView = itemView.findViewById(R.id.tv_history);
            goodImage = itemView.findViewById(R.id.iv_good_img);
            goodTitle = itemView.findViewById(R.id.tv_good_title);
            goodPrice = itemView.findViewById(R.id.tv_good_price);
            applyCount = itemView.findViewById(R.id.tv_apply_count);
            newIcon = itemView.findViewById(R.id.iv_new);

            // Set once here, because the history route does not depend on bound data.
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/shop/bet/history").navigation();
                    TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 201L, new JumpEntity());
                }
            });
            toTreasureView = itemView.findViewById(R.id.tv_to_treasure);
        }

        /**
         * Business type 14 marks the id as this module's goods for tracking.
         */
        public void bindTrackerId(long id) {
            jumpEntity.businessType = 14;
            jumpEntity.businessId = id;
        }
    }
}

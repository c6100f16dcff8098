/*
 * Lists the user's treasure entries. Each bind fills in the goods title, price and rounded image,
 * then picks the status line, action button, info text and win badge from robsStatus and status.
 * Tapping a row opens "/shop/precious/detail" with the robActivityId and logs a click under the
 * fixed trackPositionId. Every bind, including binds of null entries, also caches the row view and
 * the holder's JumpEntity in viewAndDataMap under a key built from trackPositionId and the 1-based
 * position. setComputerMap can swap that map for an external one.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.TreasureInfoEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyTreasureAdapter extends RecyclerView.Adapter<MyTreasureAdapter.MyTreasureVH> {

    /**
     * Replaced by the constructor argument; a null list gives a count of zero.
     */
    public List<TreasureInfoEntity> treasureList = new ArrayList<>();
    /**
     * Both click statistics and cache keys use these fixed tracking ids.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1404L, 1001L);
    public Map<String, ViewAndDataEntity> viewAndDataMap = new ConcurrentHashMap<>();


    public MyTreasureAdapter(List<TreasureInfoEntity> treasureList) {
        this.treasureList = treasureList;

    }

    private void trackStatistic(long position, JumpEntity jumpEntity) {
        TrackEventUtil.statisticNewEventActionC(trackPositionId, position, jumpEntity);

    }


    /**
     * 描述：加入缓存集合
     * 每次绑定数据的时候，把数据视图对象集合缓存起来
     */
    private void cacheViewData(View v, long position, JumpEntity jumpEntity) {
        // Binds always pass the holder's jumpEntity, which is created non-null, so the early
        // return only matters for other callers.
        if (jumpEntity == null) {
            return;
        }

        // The parts are joined as strings. For 1-based position 3, the key is "1404" + "1001" +
        // "1003" = "140410011003".
        String key = String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + (1000L + position);
        ViewAndDataEntity viewAndDataEntity = null;
        // An existing entry is updated in place, so each key keeps only the latest view and jump
        // data.
        if (viewAndDataMap.containsKey(key)) {
            viewAndDataEntity = viewAndDataMap.get(key);
            viewAndDataEntity.mPositionIdEntity = trackPositionId;
            viewAndDataEntity.mPositionThi = position;
            viewAndDataEntity.view = v;
            viewAndDataEntity.jumpEntity = jumpEntity;
        } else {
            viewAndDataEntity = new ViewAndDataEntity(trackPositionId, position, v, jumpEntity);
        }
        viewAndDataMap.put(key, viewAndDataEntity);
    }

    @Override
    public int getItemCount() {
        return treasureList != null ? treasureList.size() : 0;
    }

    @NonNull
    @Override
    public MyTreasureVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_my_treasure_item, parent, false);

        return new MyTreasureVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTreasureVH holder, int position) {
        TreasureInfoEntity treasureInfoEntity = treasureList.get(position);
        //设置数据
        if (treasureInfoEntity != null && treasureInfoEntity.getGoods() != null) {
            holder.getGoodName().setText(treasureInfoEntity.getGoods().getTitle());
            if (treasureInfoEntity.getGoods().getPrice() != null) {
                // Whole prices drop the decimals: 12.0 shows "12元" and 12.5 shows "12.5元". A null
                // price leaves the price text untouched.
                if (treasureInfoEntity.getGoods().getPrice().doubleValue() == treasureInfoEntity.getGoods().getPrice().intValue()) {
                    holder.getGoodPrice().setText(treasureInfoEntity.getGoods().getPrice().intValue() + "元");
                } else {
                    holder.getGoodPrice().setText(treasureInfoEntity.getGoods().getPrice().doubleValue() + "元");
                }
            }

            // Corners are rounded by 4dp, converted to pixels for the image's context.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.getGoodImage(), treasureInfoEntity.getGoods().getIndexImg(), ScreenUtil2.dp2px(holder.getGoodImage().getContext(), 4), 0);
            // robsStatus 10 selects the in-progress layout. isTodayJoin then picks which label the
            // action button shows.
            if (treasureInfoEntity.getRobsStatus() == 10) {
                //直接显示状态按钮

                holder.getStatusInfo().setText("进行中");
                holder.getPublicityView().setVisibility(View.GONE);
                holder.getInfoText().setVisibility(View.GONE);
                holder.getActionButton().setVisibility(View.VISIBLE);
                holder.getWinImage().setVisibility(View.GONE);
                if (treasureInfoEntity.isTodayJoin()) {
                    holder.getActionButton().setText("查看夺宝详情");
                } else {
                    holder.getActionButton().setText("10青豆夺宝");
                }
            } else {
                holder.getStatusInfo().setVisibility(View.VISIBLE);
                // In any other robsStatus, the status line shows the win time instead.
                holder.getStatusInfo().setText(treasureInfoEntity.getWinTime());
                // status 10 shows the claim button; any other status hides the button and shows
                // the remark text.
                if (treasureInfoEntity.getStatus() == 10) {
                    holder.getInfoText().setVisibility(View.GONE);
                    holder.getActionButton().setVisibility(View.VISIBLE);

                    holder.getActionButton().setText("立即领奖品");
                } else {
                    holder.getInfoText().setVisibility(View.VISIBLE);
                    holder.getActionButton().setVisibility(View.GONE);
                    holder.getInfoText().setText(treasureInfoEntity.getRemark());
                }

                // The win badge appears only for status 10, 20 or 30.
                if (treasureInfoEntity.getStatus() == 10 || treasureInfoEntity.getStatus() == 20 || treasureInfoEntity.getStatus() == 30) {
                    holder.getWinImage().setVisibility(View.VISIBLE);

                } else {
                    holder.getWinImage().setVisibility(View.GONE);
                }

            }
            // A new listener is set on each bind, capturing this entity and position. It reads
            // holder.jumpEntity when clicked, so it sees the values set by bindTrackerId below.
            holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/shop/precious/detail")
                            .withString("robActivityId", "" + treasureInfoEntity.getRobActivityId())
                            .navigation();
                    trackClick(MyTreasureAdapter.this, position + 1, holder.jumpEntity);
                }
            });

            // Marks the holder's JumpEntity with businessType 14 and the robActivityId as its
            // business id.
            holder.bindTrackerId(treasureInfoEntity.getRobActivityId());
        }


        // Runs even when the entity or its goods are null; the holder's jumpEntity then keeps
        // whatever it held from an earlier bind. The position passed is 1-based.
        cacheViewData(holder.getRootLayout(), position + 1, holder.jumpEntity);
    }


    /**
     * Static entry point that forwards to the given adapter's trackStatistic, so the fixed
     * trackPositionId is used.
     */
    public static void trackClick(MyTreasureAdapter adapter, long position, JumpEntity jumpEntity) {
        adapter.trackStatistic(position, jumpEntity);
    }

    public class MyTreasureVH extends RecyclerView.ViewHolder {
        public FrameLayout rootLayout;
        public TextView statusInfo;
        public TextView publicityView;
        public ImageView goodImage;
        public TextView goodName;
        public TextView goodPrice;
        public TextView actionButton;

        public ImageView winImage;
        public TextView infoText;
        /**
         * One JumpEntity per holder, overwritten in place by bindTrackerId on every bind.
         */
        public JumpEntity jumpEntity = new JumpEntity();


        public MyTreasureVH(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.fl_root);
            statusInfo = itemView.findViewById(R.id.tv_status_info);
            publicityView = itemView.findViewById(R.id.tv_publicity);
            goodImage = itemView.findViewById(R.id.iv_good_img);
            goodName = itemView.findViewById(R.id.tv_good_name);
            goodPrice = itemView.findViewById(R.id.tv_good_price);
            actionButton = itemView.findViewById(R.id.btn_enable_info);
            infoText = itemView.findViewById(R.id.tv_info);
            winImage = itemView.findViewById(R.id.iv_win);

        }

        public FrameLayout getRootLayout() {
            return rootLayout;
        }

        public TextView getStatusInfo() {
            return statusInfo;
        }

        public TextView getPublicityView() {
            return publicityView;
        }

        public ImageView getGoodImage() {
            return goodImage;
        }

        public TextView getGoodName() {
            return goodName;
        }

        public TextView getGoodPrice() {
            return goodPrice;
        }

        public TextView getActionButton() {
            return actionButton;
        }

        public TextView getInfoText() {
            return infoText;
        }

        public ImageView getWinImage() {
            return winImage;
        }


        public void bindTrackerId(long trackerId) {
            jumpEntity.businessType = 14;
            jumpEntity.businessId = trackerId;
        }
    }

    /**
     * A null map is ignored. Otherwise later cacheViewData calls write into the supplied map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> viewAndDataEntityMap) {
        if (viewAndDataEntityMap == null) {
            return;
        }
        this.viewAndDataMap = viewAndDataEntityMap;

    }
}

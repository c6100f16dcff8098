/*
 * Binds task rows from a JumpEntity list, each with a rounded logo, a title, an amount text taken
 * from subTitle and a divider. The row backgrounds together form one card with rounded top and
 * bottom corners. The isFirst flag, set by the enclosing adapter, says whether content sits above
 * this list; when it does, no row gets rounded top corners. Tapping anywhere on a row navigates
 * through JumpUtil and reports a click. Each bind records an exposure entry in viewDataMap, which
 * setComputerMap can replace with a shared map.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.viewholder.TicketItemViewHolder;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiniTaskItemAdapter extends DelegateAdapter.Adapter<TicketItemViewHolder> {

    public static final String TAG = "MiniTaskItemAdapter";
    public List<JumpEntity> jumpEntities;
    public LayoutInflater layoutInflater;
    public TrackPositionIdEntity trackPosition;
    public final int maxCount = 6;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * False means this list starts the card; it is set through setFirst and must be in place
     * before rows are bound.
     */
    public boolean isFirst = false;

    public MiniTaskItemAdapter(List<JumpEntity> entities, TrackPositionIdEntity trackPosition) {
        jumpEntities = entities;
        this.trackPosition = trackPosition;
    }

    /**
     * The key concatenates positionFir, positionSec and 1000 + position as text, so the first row,
     * tracked as position 1, ends in "1001". A rebind overwrites that entry. Nothing is recorded
     * when trackPosition is null.
     */
    private void trackView(View view, int position, JumpEntity jumpEntity) {
        if (trackPosition != null) {
            String positionId = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + (1000L + position);
            viewDataMap.put(positionId, new ViewAndDataEntity(trackPosition, (long) position, view, jumpEntity));
        }
    }

    @Override
    public int getItemCount() {
        return jumpEntities == null ? 0 : jumpEntities.size();
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();

    }


    public void setComputerMap(Map<String, ViewAndDataEntity> maps) {
        if (maps == null) {
            return;
        }
        this.viewDataMap = maps;
    }

    public void setFirst(boolean first){
        this.isFirst = first;
    }

    @Override
    public void onBindViewHolder(@NonNull TicketItemViewHolder holder, int position) {
        if (jumpEntities != null && jumpEntities.size() > position) {
            JumpEntity jumpEntity = jumpEntities.get(position);
            if (jumpEntity != null) {
                // Branch order matters. With isFirst false and three rows, row 0 is top-rounded
                // with a divider, row 1 is plain white with a divider and row 2 is bottom-rounded
                // without one. A single row is only top-rounded, since the first test wins. With
                // isFirst true, row 0 falls through to the later branches.
                if (!isFirst && position == 0) {
                    holder.rootLayout.setBackgroundResource(R.drawable.white_top_left_right_round_12_shape);
                    holder.lineView.setVisibility(View.VISIBLE);
                } else if (position == jumpEntities.size() - 1) {
                    holder.rootLayout.setBackgroundResource(R.drawable.white_bottom_left_right_round_12_shape);
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.rootLayout.setBackgroundColor(Color.WHITE);
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logoView, jumpEntity.image);
                // Texts are set or cleared on each bind, so recycled holders never keep a previous
                // row's values.
                if (!TextUtils.isEmpty(jumpEntity.title)) {
                    holder.titleView.setText(jumpEntity.title);
                } else {
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(jumpEntity.subTitle)) {
                    holder.moneyView.setText(jumpEntity.subTitle);
                } else {
                    holder.moneyView.setText("");
                }


                // The whole row opens the target and reports position + 1, matching its exposure
                // entry.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // The context comes from goInView, a child of the same row, even though
                        // the listener sits on the whole row.
                        JumpUtil.jump(holder.goInView.getContext(), jumpEntity);
                        TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, jumpEntity);
                    }
                });
                trackView(holder.itemView, position + 1, jumpEntity);
            }
        }
    }

    @NonNull
    @Override
    public TicketItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = layoutInflater.inflate(R.layout.home_new_people_task_item, viewGroup, false);
        return new TicketItemViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TicketItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    /**
     * Fixed view type for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return 6;
    }

}

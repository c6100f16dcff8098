/*
 * Binds a vertical list of JumpEntity rows, each showing a rounded logo, a title, a subtitle, an
 * optional tag and a "go in" label. Only the "go in" label is clickable: it navigates through
 * JumpUtil and reports a click with the row's one-based position. Each bind also stores an
 * exposure entry for the row in viewDataMap, keyed from trackPosition and that same one-based
 * position. Callers can replace the map through setComputerMap, and must do so before rows are
 * bound for the entries to reach their map.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BririVioItemAdapter extends  DelegateAdapter.Adapter<BririVioItemAdapter.BririVioItemViewHolder>{
    public static final String TAG = "BririVioItemAdapter";
    public List<JumpEntity> jumpEntities;
    public LayoutInflater layoutInflater;
    public TrackPositionIdEntity trackPosition;
    /**
     * Defaults to an empty ConcurrentHashMap; setComputerMap swaps it for the caller's map.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public BririVioItemAdapter(List<JumpEntity> entities, TrackPositionIdEntity trackPosition){
        this.jumpEntities = entities;
        this.trackPosition = trackPosition;
    }

    /**
     * The key concatenates positionFir, positionSec and 1000 + position as text, so row index 0
     * (position 1) ends in "1001" and row index 11 ends in "1012". Rebinding a row overwrites its
     * entry with the newest view. Nothing is stored when trackPosition is null.
     */
    private void trackView(View view, int position, JumpEntity jumpEntity) {
        if (trackPosition != null) {
            String positionId = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + (1000L + position);
            viewDataMap.put(positionId, new ViewAndDataEntity(trackPosition, (long) position, view, jumpEntity));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return jumpEntities == null?0:jumpEntities.size();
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

    @Override
    public void onBindViewHolder(@NonNull BririVioItemViewHolder holder, int position) {
        // Skips a position past the list's current size and null entries; in either case the
        // holder keeps whatever it showed before.
        if (jumpEntities != null && jumpEntities.size() > position){
            JumpEntity jumpEntity = jumpEntities.get(position);
            if (jumpEntity != null) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logoView,jumpEntity.image);
                // Each text view is set or cleared on every bind, so a recycled holder never shows
                // a previous row's title, subtitle or label.
                if (!TextUtils.isEmpty(jumpEntity.title)){
                    holder.titleView.setText(jumpEntity.title);
                } else {
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(jumpEntity.subTitle)){
                    holder.subtitleView.setText(jumpEntity.subTitle);
                } else {
                    holder.subtitleView.setText("");
                }
                // The tag is hidden with GONE rather than left blank, so it takes no space when
                // tagDesc is empty.
                if (!TextUtils.isEmpty(jumpEntity.tagDesc)) {
                    holder.tagView.setText(jumpEntity.tagDesc);
                    holder.tagView.setVisibility(View.VISIBLE);
                }else {
                    holder.tagView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(jumpEntity.subContent)){
                    holder.goInView.setText(jumpEntity.subContent);
                } else {
                    holder.goInView.setText("");
                }
                // A new listener replaces the old one on each bind, capturing this row's entity
                // and position.
                holder.goInView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        JumpUtil.jump(holder.goInView.getContext(),jumpEntity);
                        // Positions are one-based (position + 1), matching the exposure entry
                        // recorded for the same row.
                        TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, jumpEntity);
                    }
                });
                trackView(holder.itemView,position + 1,jumpEntity);
            }

        }

    }

    @NonNull
    @Override
    public BririVioItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The inflater is cached from the first parent's context and reused.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = layoutInflater.inflate(R.layout.home_new_people_green_been_item, viewGroup, false);
        return new BririVioItemViewHolder(view);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BririVioItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public class BririVioItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView logoView;
        public TextView titleView,subtitleView,tagView,goInView;
        public BririVioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tv_des);
            tagView = itemView.findViewById(R.id.tv_green_tag);
            goInView = itemView.findViewById(R.id.tv_go_in);
        }
    }

}

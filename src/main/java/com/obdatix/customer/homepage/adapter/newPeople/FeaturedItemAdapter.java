/*
 * Lists the task entries of a JumpResource as a stacked card, one row per entry, arranged by a
 * layout helper the caller supplies. Each bind fills the icon, title and subtitle, and picks a
 * background by position: the first row rounds the top corners and the last row rounds the bottom.
 * It then wires a click that navigates and reports a click event, and records the row's view and
 * entity in the exposure map under a key built from the track position. setComputerMap lets
 * several adapters write to one shared map.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.viewholder.TicketItemViewHolder;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeaturedItemAdapter extends DelegateAdapter.Adapter<TicketItemViewHolder> {
    public JumpResource resource;
    public LayoutHelper layoutHelper;
    public int startPosition = 0;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    public TrackPositionIdEntity trackPosition;

    public FeaturedItemAdapter(JumpResource resource, TrackPositionIdEntity trackPosition,LayoutHelper layoutHelper) {
        this.resource = resource;
        this.trackPosition = trackPosition;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor unchanged, so the caller decides how the
        // rows are arranged.
        return layoutHelper;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> map){
        if(map == null)return;
        this.viewDataMap = map;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    @Override
    public int getItemCount() {
        // A null resource or entry list gives zero rows.
        if (resource == null || resource.resources == null) return 0;
        return resource.resources.size();
    }

    @Override
    public TicketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_new_people_task_item, parent, false));
    }

    public void setData(JumpResource data) {
        // Replaces the resource only; the adapter must be notified before the rows redraw with the
        // new data.
        this.resource = data;
    }

    /**
     * 设置起始位置
     *
     * @param startPosition
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void onBindViewHolder(TicketItemViewHolder holder, final int position) {
        if (resource == null || ListUtils.isEmpty(resource.resources)) {
            return;
        }
        // Skips a position beyond the current list, e.g. after setData shrinks it before the
        // layout refreshes.
        if (position < resource.resources.size()) {
            final JumpEntity entity = resource.resources.get(position);
            if (entity != null) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logoView, entity.image);
                if (!TextUtils.isEmpty(entity.title)) {
                    holder.titleView.setText(entity.title);
                } else {
                    // Empty strings are set so a recycled holder does not keep the previous
                    // entry's text.
                    holder.titleView.setText("");
                }
                // With a single entry this branch wins, so that row gets the top-rounded
                // background and a visible divider. Middle rows get a plain white background with
                // a divider, and the last row hides its divider.
                if (position == 0) {
                    holder.rootLayout.setBackgroundResource(R.drawable.white_top_left_right_round_12_shape);
                    holder.lineView.setVisibility(View.VISIBLE);
                } else {
                    if (position == resource.resources.size() - 1) {
                        holder.rootLayout.setBackgroundResource(R.drawable.white_bottom_left_right_round_12_shape);
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.rootLayout.setBackgroundColor(0XFFFFFFFF);
                        holder.lineView.setVisibility(View.VISIBLE);

                    }
                }

                if (!TextUtils.isEmpty(entity.subTitle)) {
                    holder.moneyView.setText(entity.subTitle);

                } else {
                    holder.moneyView.setText("");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        JumpUtil.jump(holder.goInView.getContext(), entity);
                        // The click event uses the 1-based position, the same one used for the key
                        // recorded below.
                        TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, entity);
                    }
                });
                holder.goInView.setText("立即赚钱");
                // Runs on every bind, so rebinding a position replaces its earlier map entry; when
                // trackPosition is null nothing is recorded.
                recordView(holder.itemView, position + 1, entity);
            }
        }
    }
    private void recordView(View view, int position, JumpEntity entity) {
        if (trackPosition != null) {
            // For example, parts 2 and 3 with position 1 give the key "231001".
            String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000 + position);
            viewDataMap.put(key, new ViewAndDataEntity(trackPosition, position, view, entity));
        }
    }



}

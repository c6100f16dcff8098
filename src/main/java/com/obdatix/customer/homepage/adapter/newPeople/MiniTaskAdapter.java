/*
 * Renders one card that combines a title, a "more" link and two nested vertical lists. Newcomer
 * tickets go through NewComerTicketAdapter, and task entries from jumpResource.resources go
 * through MiniTaskItemAdapter. Binding passes this adapter's trackPosition and viewDataMap to both
 * child adapters, so their exposure entries land in the same map as the "more" link's entry.
 * setComputerMap therefore has to run before the first bind, because the task adapter is created
 * once and keeps the map it received then. The ticket adapter is built first because its item
 * count decides how the task list shapes its top row.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.util.JumpUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiniTaskAdapter extends DelegateAdapter.Adapter<MiniTaskAdapter.MiniTaskViewHolder> {
    public static final String TAG = "MiniTaskAdapter";
    public List<NewPeopleRedPackageEntity.TicketDetail> tickets;
    public OrienteerInfoVO orienteerInfo;
    public JumpResource jumpResource;
    public Context context;
    public TrackPositionIdEntity trackPosition;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    public LayoutInflater layoutInflater;
    /**
     * Created on the first bind that has a non-null jumpResource and reused afterwards, so its
     * list, map and isFirst flag are fixed at that moment.
     */
    public MiniTaskItemAdapter miniTaskItemAdapter;
    /**
     * Rebuilt on every bind from the current tickets, orienteerInfo and viewDataMap.
     */
    public NewComerTicketAdapter newComerTicketAdapter;

    public MiniTaskAdapter(Context context, List<NewPeopleRedPackageEntity.TicketDetail> tickets, OrienteerInfoVO orienteerInfo,
                           JumpResource jumpResource, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.tickets = tickets;
        this.orienteerInfo = orienteerInfo;
        this.jumpResource = jumpResource;
        this.trackPosition = trackPosition;

    }

    /**
     * The key concatenates positionFir, positionSec and 1000 + position as text, so the "more"
     * link at position 101 gets a key ending in "1101". The key is also set as the view's tag.
     * Nothing is recorded when trackPosition is null.
     */
    private void trackView(View view, int position, JumpEntity jumpEntity) {
        if (trackPosition != null) {
            String positionId = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + (1000L + position);
            view.setTag(positionId);
            viewDataMap.put(positionId, new ViewAndDataEntity(trackPosition, (long) position, view, jumpEntity));
        }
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
    public void onBindViewHolder(@NonNull MiniTaskViewHolder holder, int position) {
        // A fresh layout manager and ticket adapter are set on each bind, so the current tickets
        // show whenever the card is rebound.
        holder.ticketList.setLayoutManager(new LinearLayoutManager(context));
        newComerTicketAdapter = new NewComerTicketAdapter(context, tickets, orienteerInfo, trackPosition);
        newComerTicketAdapter.setComputerMap(viewDataMap);
        holder.ticketList.setAdapter(newComerTicketAdapter);

        // With no jumpResource, the title, the task list and the "more" link are left as they
        // were.
        if (jumpResource != null) {
            holder.titleView.setText(jumpResource.title);
            holder.taskList.setLayoutManager(new LinearLayoutManager(context));
            if (miniTaskItemAdapter == null) {
                miniTaskItemAdapter = new MiniTaskItemAdapter(jumpResource.resources, trackPosition);
                // Passes true when tickets exist, which stops the task list from giving its first
                // row the top-rounded background.
                miniTaskItemAdapter.setFirst(newComerTicketAdapter.getItemCount() != 0);
                miniTaskItemAdapter.setComputerMap(viewDataMap);
            }
            holder.taskList.setAdapter(miniTaskItemAdapter);
            // The "more" link gets a listener and an exposure entry only when it has a target; the
            // click report and the exposure both use the fixed position 101.
            if (jumpResource.jumpResource != null) {
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        JumpUtil.jump(context, jumpResource.jumpResource);
                        TrackEventUtil.statisticNewEventActionC(trackPosition, 101, jumpResource.jumpResource);
                    }
                });
                trackView(holder.moreView, 101, jumpResource.jumpResource);
            }

        }
    }

    @NonNull
    @Override
    public MiniTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = layoutInflater.inflate(R.layout.home_item_new_people_minitask, viewGroup, false);
        return new MiniTaskViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MiniTaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * One row per card, reported with the fixed view type 5.
     */
    @Override
    public int getItemViewType(int position) {
        return 5;

    }

    public class MiniTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moreView;
        public RecyclerView ticketList;
        public RecyclerView taskList;

        public MiniTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_tips);
            moreView = itemView.findViewById(R.id.tvMore);
            ticketList = itemView.findViewById(R.id.rvTicket);
            // Nested scrolling is disabled on both inner lists so the outer list handles the
            // scroll.
            ticketList.setNestedScrollingEnabled(false);
            taskList = itemView.findViewById(R.id.rvTask);
            taskList.setNestedScrollingEnabled(false);
        }
    }

}

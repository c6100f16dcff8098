/*
 * Supplies one fixed row to a vlayout DelegateAdapter, laid out linearly, that opens the
 * small-task home page when tapped. Binding attaches the click handler, which logs the click and
 * reports a tracking event with trackPositionId and jumpEntity. It also stores the row view in
 * viewDataMap for exposure tracking under position 1.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiveRedBagAdapter extends DelegateAdapter.Adapter<ReceiveRedBagAdapter.ReceiveRedBagViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public JumpEntity jumpEntity = new JumpEntity();//（打点需要）跳转实体
    //（打点需要）存储曝光数据
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    //（打点需要）事件埋点实体类
    public TrackPositionIdEntity trackPositionId;

    public ReceiveRedBagAdapter(Context context, TrackPositionIdEntity trackPositionId) {
        this.context = context;
        this.trackPositionId = trackPositionId;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiveRedBagViewHolder holder, int position) {
        // The listener is reattached on every bind; the tap is logged before navigating, and the
        // event report uses code 1L, matching the exposure entry stored below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/smallTask/home").navigation();
                TrackEventUtil.statisticNewEventActionC(trackPositionId, 1L, jumpEntity);
            }
        });
        // Position is fixed at 1, so with trackPositionId set the key ends in 1001; nothing is
        // stored when trackPositionId is null.
        saveViewData(holder.itemView, 1, jumpEntity);
    }

    /**
     * 存储View以及数据实体，用于曝光埋点
     */
    private void saveViewData(View view, int position, JumpEntity jumpData) {
        if (trackPositionId != null) {
            // The key parts are concatenated as text: positionFir 2 and positionSec 7 give
            // "271001". Only the map is written here; the view's tag is left unchanged.
            String viewId = String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + (1000L + position);
            viewDataMap.put(viewId, new ViewAndDataEntity(trackPositionId, position, view, jumpData));
        }
    }

    @NonNull
    @Override
    public ReceiveRedBagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.home_item_new_people_receive_red_bag, parent, false);
        return new ReceiveRedBagViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 4 for this block's single row.
        return 4;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * 替换存储曝光View数据的集合，为null时忽略
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored so the existing one stays in use; later bindings write into the
        // supplied map.
        if (computerMap == null) {
            return;
        }
        viewDataMap = computerMap;
    }

    public class ReceiveRedBagViewHolder extends RecyclerView.ViewHolder {

        public ReceiveRedBagViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

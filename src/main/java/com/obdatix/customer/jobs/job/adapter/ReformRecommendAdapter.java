/*
 * Lists recommended jobs in a shared job card drawn by JobCardRenderer, with a divider under each
 * row that is colored differently on the last row. Each bind records the row view and a JumpEntity
 * in viewDataMap, keyed by tracking ids and 1-based position. A tap logs a click and opens the job
 * detail route. When the adapter is built with a ScrollTraceHelper, each bound row is also
 * registered with it.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;
import app.util.JobCardRenderer;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReformRecommendAdapter extends RecyclerView.Adapter<ReformRecommendAdapter.ReformViewHolder> {
    public TrackPositionIdEntity trackPositionEntity;
    public LayoutInflater inflater;
    public List<RecommendWorkEntity> items;
    public int defaultBackgroundColor;
    public int lastBackgroundColor;
    public ScrollTraceHelper traceHelper;

    /**
     * This constructor leaves traceHelper null, which turns off scroll tracing in
     * onBindViewHolder.
     */
    public ReformRecommendAdapter(List<RecommendWorkEntity> items, TrackPositionIdEntity trackPositionEntity) {
        this.items = items;
        this.trackPositionEntity = trackPositionEntity;
        // Both constructors set the two divider colors, and only the last row uses
        // lastBackgroundColor.
        defaultBackgroundColor = Color.parseColor("#f3f4f5");
        lastBackgroundColor = Color.WHITE;
    }

    public ReformRecommendAdapter(List<RecommendWorkEntity> items, ScrollTraceHelper traceHelper, TrackPositionIdEntity trackPositionEntity) {
        this.items = items;
        this.traceHelper = traceHelper;
        this.trackPositionEntity = trackPositionEntity;
        defaultBackgroundColor = Color.parseColor("#f3f4f5");
        lastBackgroundColor = Color.WHITE;
    }

    /**
     * 需要曝光的 view 及数据
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        viewDataMap = map;
    }

    /**
     * Keeps the given list by reference and rebinds every row. This also moves the last-row
     * divider color to the new final row.
     */
    public void setData(List<RecommendWorkEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Tap handlers read this field at tap time, so a change applies to rows already bound. Entries
     * already in viewDataMap keep the old entity.
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionEntity) {
        this.trackPositionEntity = trackPositionEntity;
    }

    /**
     * Records the item view and its job data for exposure tracking, keyed by position.
     */
    private void addViewAndData(View view, int position, RecommendWorkEntity entity) {
        if (trackPositionEntity == null) {
            return;
        }
        // With positionFir 7, positionSec 2 and 1-based position 3, the key is "7" + "2" + "1003"
        // = "721003".
        String viewName = String.valueOf(trackPositionEntity.positionFir) + trackPositionEntity.positionSec + (1000 + position);
        // An existing entry is kept only for the first row. Other positions are replaced on every
        // bind.
        if (position == 1 && viewDataMap.containsKey(viewName)) {
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = entity.partJobId;
        jumpEntity.distance = entity.distance;
        jumpEntity.qtsRemark = entity.qtsRemark;
        viewDataMap.put(viewName, new ViewAndDataEntity(trackPositionEntity, position, view, jumpEntity));
    }

    @Override
    public void onBindViewHolder(ReformViewHolder ReformViewHolder, final int position) {
        final RecommendWorkEntity entity = items.get(position);
        JobCardRenderer.INSTANCE.renderReformRecommend(ReformViewHolder.jobItemView, entity);
        // Both branches set a color because holders are reused, so a holder that was last must be
        // reset when it is bound elsewhere.
        if (position == getItemCount() - 1) {
            ReformViewHolder.lineView.setBackgroundColor(lastBackgroundColor);
        } else {
            ReformViewHolder.lineView.setBackgroundColor(defaultBackgroundColor);
        }
        addViewAndData(ReformViewHolder.itemView, position + 1, entity);

        ReformViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reads the adapter's current trackPositionEntity, but the position is the one
                // captured at bind time.
                TrackEventUtil.statisticPatimeNewEventActionC(trackPositionEntity, position + 1, entity.partJobId, entity.qtsRemark, entity.distance, "");
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", entity.partJobId)
                        .withString("qtsRemark", entity.qtsRemark)
                        .navigation();
            }
        });
        // When traceHelper is set, trackPositionEntity must be non-null, since its ids are read
        // here without a check.
        if (traceHelper != null) {
            traceHelper.add(ReformViewHolder.itemView, new HashTraceData(trackPositionEntity.positionFir, trackPositionEntity.positionSec, position + 1, entity));
        }
    }

    @Override
    public ReformViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // The inflater is cached from the first parent's context.
        View view = inflater.inflate(R.layout.reform_jobs_item_recycler_recommend, viewGroup, false);
        return new ReformViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ReformViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public class ReformViewHolder extends RecyclerView.ViewHolder {
        public CommonJobItemView jobItemView;
        public View lineView;

        public ReformViewHolder(View itemView) {
            super(itemView);
            jobItemView = itemView.findViewById(R.id.job_item);
            lineView = itemView.findViewById(R.id.viewLine);
        }
    }
}

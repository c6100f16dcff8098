/*
 * Adapter for the job list after a sign-up; each row is drawn by JobCardRenderer. When both a
 * position entity and a map have been set, every bind also stores the row's view and trace data in
 * that map for exposure tracking. Both setters must be called before the rows bind, or those rows
 * are not tracked.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.customer.jobs.R;

import app.util.JobCardRenderer;

import java.util.Map;

/**
 * Recommended jobs under a successful sign-up. Each bound row is put into the computer map for
 * exposure tracking, keyed like WorkListAdapter2's rows.
 */
public class SignSuccessRVAdapter extends RecyclerViewBaseAdapter<SignSuccessRVAdapter.SignSuccessHolder, WorkEntity> {

    private Context context;
    private TrackPositionIdEntity positionEntity;
    /**
     * Caller-owned map; this adapter only puts entries into it.
     */
    private Map<String, ViewAndDataEntity> computerMap;

    public SignSuccessRVAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SignSuccessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.job_sign_success_list, parent, false);
        return new SignSuccessHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignSuccessHolder holder, int position) {
        // The base adapter's bind runs first, before this row is drawn.
        super.onBindViewHolder(holder, position);
        WorkEntity entity = dataSet.get(position);
        // A null entry leaves the row as it was and is not tracked.
        if (entity == null) {
            return;
        }
        JobCardRenderer.INSTANCE.renderSignSuccess(holder.jobItemView, entity);
        // Tracking is skipped unless both setPositionIdEntity and setComputerMap were called.
        if (positionEntity != null && computerMap != null) {
            TraceData traceData = new TraceData(positionEntity.positionFir, positionEntity.positionSec, (long) position, entity);
            traceData.setBusinessType(1);
            // The key joins the two position ids and position + 1000 as text: ids 3 and 5 at
            // position 0 give "351000". A rebind of the same row replaces the earlier entry.
            String key = String.valueOf(positionEntity.positionFir) + positionEntity.positionSec + String.valueOf(position + 1000);
            computerMap.put(key, new ViewAndDataEntity(holder.itemView, traceData));
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionEntity) {
        this.positionEntity = positionEntity;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        this.computerMap = computerMap;
    }

    public class SignSuccessHolder extends RecyclerView.ViewHolder {
        public CommonJobItemView jobItemView;

        public SignSuccessHolder(View itemView) {
            super(itemView);
            jobItemView = itemView.findViewById(R.id.job_item);
        }
    }
}

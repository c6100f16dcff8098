/*
 * Binds a WorkEntity into its CommonJobItemView through JobCardRenderer and opens the job detail
 * route on a tap. The host's callback counts only when it implements HolderCallback: it then picks
 * the renderer and, through its position entity, whether tracking data is registered. Any other
 * callback, or none, gives the round-card rendering and no tracking.
 */
package com.obdatix.common.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;

import app.util.JobCardRenderer;
import e.g0.b.f.listener.LoadMoreMarker;
import router.navigation.NavigationBuilderImpl;

/**
 * A job on a rounded card. The callback decides whether the card shows the job's image; a tap
 * opens the job detail page.
 */
public class RoundJobItemHolder extends DataEngineSimpleHolder<WorkEntity> {
    /**
     * Set on each bind and read by onViewClick, which ignores taps while it is still null.
     */
    public WorkEntity workEntity;

    public RoundJobItemHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.common_round_8_job_item_layout);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (viewId == R.id.job_item && workEntity != null) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workEntity.partJobId)
                    .navigation(getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkEntity data, int position) {
        workEntity = data;
        CommonJobItemView jobItemView = (CommonJobItemView) getView(R.id.job_item);
        // The instanceof test also turns a null callback into null.
        HolderCallback callback = getHolderCallback() instanceof HolderCallback ? (HolderCallback) getHolderCallback() : null;
        if (callback != null && callback.isRuleShowImage()) {
            JobCardRenderer.INSTANCE.renderNormal(jobItemView, data, false, 0);
        } else {
            JobCardRenderer.INSTANCE.renderRoundJob(jobItemView, data);
        }
        setOnClick(R.id.job_item);
        if (callback != null && callback.getTrackPositionIdEntity() != null) {
            TrackPositionIdEntity trackPositionIdEntity = callback.getTrackPositionIdEntity();
            // Adapter positions start at 0, so the first row is tracked as 1, along with the
            // entity's first and second position values.
            registerHolderView(new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec, position + 1, data));
        }
    }

    /**
     * Implemented by the holder callback to choose image rendering and to supply tracking
     * positions.
     */
    public interface HolderCallback extends LoadMoreMarker {
        TrackPositionIdEntity getTrackPositionIdEntity();

        boolean isRuleShowImage();
    }
}

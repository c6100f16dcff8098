/*
 * Binds a saved job into a CommonJobItemView card, with the card's contents filled by
 * JobCardRenderer. A tap opens the job detail page. workBean is stored at bind time for the click
 * and long-press handlers. When the holder callback implements NormalItemCallback, each bind
 * registers exposure data and a long-press delete.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;

import e.g0.b.f.listener.LoadMoreMarker;
import app.util.JobCardRenderer;
import router.navigation.NavigationBuilderImpl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CollectionNormalItemHolder extends DataEngineSimpleHolder<WorkCollectBean> {
    /**
     * Set during bind only when the holder callback implements NormalItemCallback.
     */
    public NormalItemCallback callback;
    public WorkBean workBean;

    public CollectionNormalItemHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.common_round_8_job_item_layout);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // The null check makes a tap before any successful bind do nothing.
        if (viewId == R.id.job_item && workBean != null) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workBean.getPartJobId())
                    .navigation(getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkCollectBean data, final int position) {
        // An entry without a partJob leaves the card as it was.
        if (data != null && data.getPartJob() != null) {
            workBean = data.getPartJob();
            CommonJobItemView commonJobItemView = (CommonJobItemView)getView(R.id.job_item);

            JobCardRenderer.INSTANCE.renderByWorkBean(commonJobItemView, workBean);

            setOnClick(R.id.job_item);

            // Tracking payload: the job id, business type 1 and the distance; the slot below is
            // one-based (position + 1).
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.businessId = workBean.getPartJobId();
            jumpEntity.businessType = 1;
            jumpEntity.distance = workBean.getDistance();
            if (getHolderCallback() instanceof NormalItemCallback) {
                this.callback = (NormalItemCallback) getHolderCallback();
            }

            if (callback != null) {
                TrackPositionIdEntity trackPositionIdEntity = callback.getTrackerPositionId();
                if (trackPositionIdEntity != null) {
                    registerHolderView(new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec
                            , position + 1, jumpEntity));
                }

                // Replaced on each bind; the delete request carries the job bound when the press
                // happens.
                itemView.findViewById(R.id.job_item).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.deleteCollection(workBean);
                        // Returning true consumes the long press, so the normal click does not
                        // follow.
                        return true;
                    }
                });
            }
        }


    }

    /**
     * The list host supplies tracking ids and handles delete requests, keyed by the job object.
     */
    public interface NormalItemCallback extends LoadMoreMarker {
        TrackPositionIdEntity getTrackerPositionId();

        void deleteCollection(WorkBean workBean);
    }
}

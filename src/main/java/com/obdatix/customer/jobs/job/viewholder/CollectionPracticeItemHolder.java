/*
 * Binds a saved practice entry into a CommonJobItemView card through JobCardRenderer, and opens
 * the practice detail page on tap. Unlike the job holders, navigation uses practiceId while
 * tracking uses positionId with business type 3. The delete request carries the adapter position
 * instead of an entry object.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;

import e.g0.b.f.listener.LoadMoreMarker;
import app.util.JobCardRenderer;
import router.navigation.NavigationBuilderImpl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CollectionPracticeItemHolder extends DataEngineSimpleHolder<WorkCollectBean> {
    public PracticeItemCallback callback;
    /**
     * The last bound practice; the click handler ignores taps while it is null.
     */
    public PracticesMode practice;

    public CollectionPracticeItemHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.common_round_8_job_item_layout);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (viewId == R.id.job_item && practice != null) {
            NavigationBuilderImpl.newInstance("/jobs/interdetail")
                    .withLong("practiceId", practice.getPracticeId())
                    .navigation(getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkCollectBean data, final int position) {
        // An entry without a practice binds nothing.
        if (data != null && data.getPractice() != null) {
            practice = data.getPractice();
            CommonJobItemView commonJobItemView = (CommonJobItemView)getView(R.id.job_item);
            JobCardRenderer.INSTANCE.renderByPracticesMode(commonJobItemView, practice);
            setOnClick(R.id.job_item);

            JumpEntity jumpEntity = new JumpEntity();
            // This tracking id comes from getPositionId(), not the practiceId used for navigation,
            // and no distance is set.
            jumpEntity.businessId = practice.getPositionId();
            jumpEntity.businessType = 3;

            if (getHolderCallback() instanceof PracticeItemCallback) {
                this.callback = (PracticeItemCallback) getHolderCallback();
            }

            if (callback != null) {
                TrackPositionIdEntity trackPositionIdEntity = callback.getTrackerPositionId();
                if (trackPositionIdEntity != null) {
                    // The slot is one-based, so the first row reports 1.
                    registerHolderView(new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec
                            , position + 1, jumpEntity));
                }
                // The listener captures the position from this bind, and that index is what the
                // host receives.
                itemView.findViewById(R.id.job_item).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.deleteCollection(position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Implemented by the list host; unlike the job callbacks, delete is keyed by list position.
     */
    public interface PracticeItemCallback extends LoadMoreMarker {
        TrackPositionIdEntity getTrackerPositionId();

        void deleteCollection(int position);
    }
}

/*
 * Binds a saved job (the entry's partJob) into a FamousJobItemView card, builds the one-line
 * description itself, and opens the job detail page on tap. workBean is stored at bind time and
 * read by both the click and the long-press handlers. Exposure tracking and long-press delete are
 * set up only when the adapter's holder callback implements FamousItemCallback.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.common.holderview.FamousJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;

import e.g0.b.f.listener.LoadMoreMarker;
import router.navigation.NavigationBuilderImpl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CollectionFamousItemHolder extends DataEngineSimpleHolder<WorkCollectBean> {
    /**
     * Taken from the holder callback during bind, only when it implements FamousItemCallback;
     * otherwise it keeps whatever an earlier bind set.
     */
    public FamousItemCallback callback;
    /**
     * The last bound job. onViewClick here reads it without a null check, so a click must follow a
     * bind that set it.
     */
    public WorkBean workBean;

    public CollectionFamousItemHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.famous_round_8_job_item_layout);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (viewId == R.id.job_item) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workBean.getPartJobId())
                    .navigation(getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkCollectBean data, final int position) {
        // An entry without a partJob binds nothing, and the card keeps its previous contents.
        if (data != null && data.getPartJob() != null) {
            this.workBean = data.getPartJob();

            FamousJobItemView itemView = (FamousJobItemView)getView(R.id.job_item);

            itemView.setLogoUrl(workBean.getPartJobLogo());
            itemView.setTitle(workBean.getPartJobTitle());
            itemView.setPrice(workBean.getSalary());

            StringBuffer jobDesc = new StringBuffer();

            // For jobLineType 1, only an ENTERPRISE company's name is shown, else the text stays
            // empty. Other jobs prefer distance plus address detail, then distance plus building,
            // then either one alone. For example, "1.2km" and "A Road" give "1.2km │ A Road", and
            // all empty gives "".
            if (workBean.jobLineType == 1) {
                if (!TextUtils.isEmpty(workBean.getCompanyType()) && workBean.getCompanyType().equals("ENTERPRISE")) {
                    if (!TextUtils.isEmpty(workBean.companyName)) {
                        jobDesc.append(workBean.companyName);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(workBean.getDistance()) && !TextUtils.isEmpty(workBean.getAddressDetail())) {
                    jobDesc.append(workBean.getDistance()).append(" │ ").append(workBean.getAddressDetail());
                } else if (!TextUtils.isEmpty(workBean.getDistance()) && !TextUtils.isEmpty(workBean.getAddressBuilding())) {
                    jobDesc.append(workBean.getDistance()).append(" │ ").append(workBean.getAddressBuilding());
                } else if (!TextUtils.isEmpty(workBean.getDistance())) {
                    jobDesc.append(workBean.getDistance());
                } else if (!TextUtils.isEmpty(workBean.getAddressDetail())) {
                    jobDesc.append(workBean.getAddressDetail());
                } else if (!TextUtils.isEmpty(workBean.getAddressBuilding())) {
                    jobDesc.append(workBean.getAddressBuilding());
                }
            }
            itemView.setJobDesc(jobDesc.toString());
            itemView.setTags(workBean.labels);

            // Registering job_item makes taps reach onViewClick.
            setOnClick(R.id.job_item);

            // Tracking payload for this card: the job id, business type 1 (the practice holder
            // uses 3) and the distance.
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.businessId = workBean.getPartJobId();
            jumpEntity.businessType = 1;
            jumpEntity.distance = workBean.getDistance();
            if (getHolderCallback() instanceof FamousItemCallback) {
                this.callback = (FamousItemCallback) getHolderCallback();
            }

            if (callback != null) {
                TrackPositionIdEntity trackPositionIdEntity = callback.getTrackerPositionId();
                if (trackPositionIdEntity != null) {
                    // position + 1 makes the reported slot one-based, so the first row reports 1.
                    registerHolderView(new TraceData(trackPositionIdEntity.positionFir, trackPositionIdEntity.positionSec
                            , position + 1, jumpEntity));
                }

                // The listener is replaced on each bind and reads the workBean field, so it
                // deletes the job bound at the time of the press.
                this.itemView.findViewById(R.id.job_item).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.deleteCollection(workBean);
                        // Returning true consumes the long press, so releasing the press does
                        // not also deliver the normal click, which opens the detail page.
                        return true;
                    }
                });
            }
        }


    }

    /**
     * Implemented by the list host to supply the tracking position ids and to handle delete
     * requests.
     */
    public interface FamousItemCallback extends LoadMoreMarker {
        TrackPositionIdEntity getTrackerPositionId();

        void deleteCollection(WorkBean workBean);
    }
}

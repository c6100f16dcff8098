/*
 * Turns a RankJobsEntity into numbered text rows inflated into ll_rank, each opening
 * /jobs/workdetail with its partJobId. Every row is also registered with the data engine for
 * tracing under its own generated id, with a first trace value that the holder callback can
 * supply.
 */
package com.obdatix.customer.homepage.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.RankJobsEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.homepage.R;

import e.g0.b.f.listener.LoadMoreMarker;
import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ranking of jobs on an anchor tab: one row a job, in rank order; a click opens the job.
 */
public class FpRankHolder extends DataEngineMuliteHolder<RankJobsEntity> {

    public LinearLayout rankLayout;

    public FpRankHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_rank);
        rankLayout = (LinearLayout) getView(R.id.ll_rank);
    }

    @Override
    public void onBindViewHolder(@NotNull RankJobsEntity data, int position) {
        // The holder is reused across binds, so old rows are cleared first; a null job list then
        // leaves the layout empty.
        rankLayout.removeAllViews();
        if (data.getJobs() == null) {
            return;
        }
        // Default used unless the callback implements FpRankHolderCallback.
        long tracePositionFir = 3001L;
        if (getHolderCallback() instanceof FpRankHolderCallback) {
            tracePositionFir = ((FpRankHolderCallback) getHolderCallback()).tracePositionFir();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.getJobs().size(); i++) {
            final WorkEntity job = data.getJobs().get(i);
            TextView item = (TextView) inflater.inflate(R.layout.home_fp_rank_item, rankLayout, false);
            // Rank is the index plus one, so the first job reads "1  " followed by its title.
            item.setText((i + 1) + "  " + job.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", job.getPartJobId()).navigation();
                }
            });
            // Rows inflated from one layout would share an id, so each gets a generated one before
            // registerPartHolderView keys on it.
            item.setId(View.generateViewId());
            rankLayout.addView(item);
            // The last argument is the same 1-based rank shown in the row's label.
            TraceData traceData = new TraceData(tracePositionFir, 1018L, i + 1L);
            traceData.businessType = 1;
            traceData.businessId = job.getPartJobId();
            registerPartHolderView(item.getId(), traceData);
        }
    }

    public interface FpRankHolderCallback extends LoadMoreMarker {
        long tracePositionFir();
    }
}

/*
 * Refresh row: a click posts a JobRefreshEvent on EventBus2 for whatever subscribes to it, and the
 * bound String is never read. The row is registered for tracing only when the holder callback
 * implements TrackEntityProvider, which supplies the position ids.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.homepage.R;

import app.eventbus.EventBus2;
import shared.common.home.model.event.JobRefreshEvent;
import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpJobRefreshHolder extends DataEngineMuliteHolder<String> {
    public TraceData trace;

    public FpJobRefreshHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_job_refresh);
        trace = new TraceData();
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // No id check is made, so any click reported to this holder posts the event.
        EventBus2.getInstance().post(new JobRefreshEvent());
    }

    @Override
    public void onBindViewHolder(@NotNull String entity, int position) {
        setOnClick(R.id.tvRefresh);
        // Without a TrackEntityProvider callback the refresh view is never registered for tracing,
        // but the click still works.
        if (getHolderCallback() instanceof TrackEntityProvider) {
            TrackEntityProvider provider = (TrackEntityProvider) getHolderCallback();
            // The position is 1-based as a long: position 4 is traced as 5.
            trace.setTracePositon(provider.trackEntity(), position + 1L);
            registerPartHolderView(R.id.tvRefresh, trace);
        }
    }

    /**
     * The holder callback may implement this to supply the position ids used when tracing the
     * refresh row.
     */
    public interface TrackEntityProvider extends LoadMoreMarker {
        TrackPositionIdEntity trackEntity();
    }
}

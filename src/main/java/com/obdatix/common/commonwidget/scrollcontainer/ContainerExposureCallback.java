/*
 * Links exposure tracking to event reporting. When the tracker reports views as shown, each view
 * id is looked up in the owning VerticalContainer's TraceData map, and an exposure event is sent
 * for every entry found.
 */
package com.obdatix.common.commonwidget.scrollcontainer;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import e.g0.b.tracker.ExposureTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ContainerExposureCallback implements ExposureTracker.ExposureCallback {
    public final VerticalContainer container;

    public ContainerExposureCallback(VerticalContainer container) {
        this.container = container;
    }

    @Override
    public void showViews(@NotNull List<Integer> viewIds) {
        for (int id : viewIds) {
            // The ids are the generated view ids that VerticalContainer uses as map keys; an id
            // with no TraceData is skipped.
            TraceData data = (TraceData) container.getTraceDatas().get(id);
            if (data != null) {
                TraceDataUtil.INSTANCE.traceExposureEvent(data);
            }
        }
    }

    @Override
    public void onScrollToTrace() {

    }
}

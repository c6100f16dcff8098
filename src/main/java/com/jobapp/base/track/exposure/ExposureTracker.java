/*
 * Passes each horizontal scroll change on to getTraceHolder().onScrollChanged() without the
 * positions. The method is final, so subclasses cannot change this.
 */
package com.jobapp.base.track.exposure;

import com.obdatix.common.component.scrollview.QtsHorizontalScrollView;
import com.obdatix.common.dataengine.listener.ScrollTracelistener;

/**
 * QtsHorizontalScrollView滚动时检查登记的view的曝光
 */
public abstract class ExposureTracker extends ScrollTracelistener implements QtsHorizontalScrollView.OnScrollListener {

    @Override
    public final void onScrollChanged(int scrollX, int oldScrollX) {
        getTraceHolder().onScrollChanged();
    }
}

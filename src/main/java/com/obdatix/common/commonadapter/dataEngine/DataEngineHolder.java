package com.obdatix.common.commonadapter.dataEngine;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import app.util.ScreenUtil2;
import app.util.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 整个item上报一次曝光和点击埋点的holder
 */
public abstract class DataEngineHolder<T> extends ItemViewHolder<T> {

    /**
     * The item's tracking data, set by registerHolderView on bind.
     */
    @Nullable
    private TraceData holderTraceData;

    /**
     * True once the item's exposure has been reported; reset when it leaves the window or the
     * page comes back.
     */
    private boolean exposed;

    public DataEngineHolder(@NotNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定整个item的埋点数据，新的数据会重新上报曝光
     */
    public final void registerHolderView(@NotNull TraceData traceData) {
        holderTraceData = traceData;
        exposed = false;
        checkAndReport();
    }

    /**
     * Runs on the UI thread after layout. Exposure needs a positive positionFir and a visible item.
     */
    private void checkAndReport() {
        ThreadUtils.INSTANCE.ui(new Runnable() {
            @Override
            public void run() {
                TraceData traceData = holderTraceData;
                if (exposed || traceData == null || traceData.getPositionFir() <= 0) {
                    return;
                }
                if (ScreenUtil2.INSTANCE.checkViewIsInWindow(itemView)) {
                    exposed = true;
                    TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
                }
            }
        });
    }

    /**
     * 重新准备曝光数据，下次检查时再次上报
     */
    public void onPrepareData$qts_common_release() {
        exposed = false;
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        checkAndReport();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        exposed = false;
    }

    @Override
    public void onScrollConsume() {
        super.onScrollConsume();
        checkAndReport();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        onPrepareData$qts_common_release();
        onScrollConsume();
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // A click reports on any non-zero positionFir, like the part views of DataEngineMuliteHolder.
        if (holderTraceData != null && holderTraceData.getPositionFir() != 0) {
            TraceDataUtil.INSTANCE.traceClickEvent(holderTraceData);
        }
    }
}

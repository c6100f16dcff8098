/*
 * Reports exposure and click trace events separately for several child views inside one list item.
 * signViewDatas maps each child view id to its TraceData and keeps it until removePartHolderView
 * drops it. viewIds holds the ids still waiting for an exposure report. Attaching and preparing
 * data refill viewIds from every registered id. Attach, scroll and registerForReport then run a
 * check that reports each pending view once it is in the window. Detaching empties the pending
 * set, so a later attach reports again.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import app.util.ScreenUtil2;
import app.util.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支持对一个item中的多个子view分别上报曝光和点击埋点
 */
public abstract class DataEngineMuliteHolder<T> extends DataEngineHolder<T> {

    public final SparseArray<TraceData> signViewDatas = new SparseArray<>();
    /**
     * Pending ids. An id leaves this set the first time its view is found in the window, so each
     * view is reported at most once per refill.
     */
    public HashSet<Integer> viewIds = new HashSet<>();

    public DataEngineMuliteHolder(@NotNull Context context, @Nullable ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public DataEngineMuliteHolder(@NotNull View itemView) {
        super(itemView);
    }

    /**
     * 控件曝光且没有可上报的埋点数据时回调
     *
     * @param viewId 控件的id
     */
    public void callbackExposure(int viewId) {

    }

    /**
     * Posts the check through ThreadUtils.ui. Any exception inside is caught and ignored, which
     * ends the current pass early.
     */
    private void checkViewAndReport() {
        ThreadUtils.INSTANCE.ui(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewIds.isEmpty()) {
                        return;
                    }

                    boolean isReported;
                    // An explicit iterator lets ids be removed while the set is being walked.
                    for (Iterator<Integer> iterator = viewIds.iterator(); iterator.hasNext(); ) {
                        isReported = false;
                        int viewId = iterator.next();
                        View view = DataEngineMuliteHolder.this.getView(viewId);
                        if (view == null) {
                            // A missing view is skipped, and its id stays pending for the next
                            // check.
                            continue;
                        }
                        if (ScreenUtil2.INSTANCE.checkViewIsInWindow(view)) {
                            // The id is removed before the trace data is checked, so
                            // callbackExposure also fires only once per refill.
                            iterator.remove();
                            TraceData traceData = signViewDatas.get(viewId);
                            // Only a positive positionFir is reported. For example, data with
                            // positionFir 0, or no data at all, falls through to callbackExposure.
                            if (traceData != null && traceData.getPositionFir() > 0) {
                                TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
                                isReported = true;
                            }
                            if (!isReported) {
                                callbackExposure(viewId);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        // The pending set is refilled before the check, so a reattached item reports its visible
        // child views again.
        onPrepareData$qts_common_release();
        checkViewAndReport();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        // While detached, scroll checks find an empty set and do nothing.
        viewIds.clear();
    }

    @Override
    public void onPrepareData$qts_common_release() {
        super.onPrepareData$qts_common_release();
        try {
            if (signViewDatas.size() == 0) return;
            // The set is rebuilt from every registered key, whether already reported or not. For
            // example, keys {10, 20} give {10, 20}.
            viewIds.clear();
            for (int i = 0, len = signViewDatas.size(); i < len; i++) {
                viewIds.add(signViewDatas.keyAt(i));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onScrollConsume() {
        super.onScrollConsume();
        checkViewAndReport();
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (signViewDatas.size() == 0) return;
        TraceData traceData = signViewDatas.get(viewId);
        // Clicks need only a non-zero positionFir, so a negative value still reports a click,
        // though it never reports exposure.
        if (traceData != null && traceData.getPositionFir() != 0) {
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
        }
    }

    public final void registerForReport(@IdRes @NotNull int... viewsId) {
        for (int viewId : viewsId) {
            // Id 0 and ids without registered data are skipped, so registerPartHolderView has to
            // be called first.
            if (viewId != 0 && signViewDatas.get(viewId) != null) {
                viewIds.add(viewId);
            }
        }
        checkViewAndReport();
    }

    /**
     * 绑定view的埋点数据
     *
     * @param viewId    控件id
     * @param traceData 埋点数据
     */
    public final void registerPartHolderView(@IdRes int viewId, @NotNull TraceData traceData) {
        signViewDatas.put(viewId, traceData);
    }

    public final void removePartHolderView(@IdRes int viewId) {
        signViewDatas.remove(viewId);
    }
}

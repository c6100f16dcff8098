/*
 * Shows a list of HottipJumpEntity items in a horizontal grid of FpHotTipItemHolder cells. The
 * RecyclerView is set up on the first non-empty bind, and every bind with a new list pushes the
 * data into the shared adapter and registers the grid for tracing. The justBound flag makes the
 * first exposure callback after a bind skip the adapter's page-resume refresh.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.HottipJumpEntity;

import app.util.ListUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpHotTipHolder extends DataEngineMuliteHolder<ArrayList<HottipJumpEntity>> {
    public RecyclerView tipsView;
    public final CommonSimpleAdapter<HottipJumpEntity> adapter;
    public ArrayList<HottipJumpEntity> tips;

    /**
     * Set by each bind and cleared by the next callbackExposure, so only that first exposure after
     * new data skips adapter.onPageResume.
     */
    public boolean justBound = false;

    public FpHotTipHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_hot_tips);
        adapter = new CommonSimpleAdapter<>(FpHotTipItemHolder.class, context);
    }

    @Override
    public void onBindViewHolder(@NotNull ArrayList<HottipJumpEntity> entity, int position) {
        // An empty list, or the same list instance as before, returns without reloading the
        // adapter or setting justBound.
        if (ListUtils.isEmpty(entity) || entity == tips) {
            return;
        }

        tips = entity;
        if (tipsView == null) {
            tipsView = getView(R.id.rv_hot_tips);
            // A span count of 2 with horizontal orientation lays the tips out in two rows that
            // scroll sideways.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
            tipsView.setLayoutManager(manager);
            tipsView.setAdapter(adapter);
            tipsView.setHasFixedSize(true);
        }

        justBound = true;
        adapter.setDatas(entity);

        // A new, empty TraceData is registered for the grid view on each bind.
        TraceData traceData = new TraceData();
        registerPartHolderView(R.id.rv_hot_tips, traceData);
    }

    @Override
    public void callbackExposure(int visibility) {
        super.callbackExposure(visibility);
        // Later exposures call onPageResume on the adapter; the one right after a bind does not,
        // and every call clears the flag.
        if (!justBound) {
            adapter.onPageResume();
        }
        justBound = false;
    }
}
